/*
 * Checked exception for errors while reading a CAB archive; it can carry a message, a cause, both
 * or neither.
 */
package uk.ac.dorlaza.cgp.affyParsers.megacz;

/**
 * Checked exception raised while reading a CAB archive.
 */
public class CABException extends Exception {
      public CABException() {
        super();
      }

      public CABException(String message) {
        super(message);
      }
      public CABException(Throwable t) {
        super(t);
      }
      public CABException(String message, Throwable t) {
        super(message,t);
      }
}
