/*
 * Exception type for an unsupported compression type; its four constructors forward the empty,
 * message, cause or message-and-cause form unchanged to CABException.
 */
package uk.ac.dorlaza.cgp.affyParsers.megacz;

public class UnsupportedCompressionTypeException extends CABException {
      public UnsupportedCompressionTypeException() {
        super();
      }

      public UnsupportedCompressionTypeException(String message) {
        super(message);
      }
      public UnsupportedCompressionTypeException(Throwable t) {
        super(t);
      }
      public UnsupportedCompressionTypeException(String message, Throwable t) {
        super(message,t);
      }
}
