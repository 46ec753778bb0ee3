/*
 * A checked exception with the four usual Throwable constructors, which the converter catches to
 * report input errors.
 */
package uk.ac.dorlaza.cgp.affyPublic.exceptions;

public class AffyPublicException extends Exception {

    public AffyPublicException() {
        super();
    }

    public AffyPublicException(String msg) {
        super(msg);
    }

    public AffyPublicException(Throwable ex) {
        super(ex);
    }

    public AffyPublicException(String msg, Throwable ex) {
        super(msg, ex);
    }

}
