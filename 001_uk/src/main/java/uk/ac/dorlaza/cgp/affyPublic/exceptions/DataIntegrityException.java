package uk.ac.dorlaza.cgp.affyPublic.exceptions;

/**
 * Checked exception raised when loaded data is inconsistent, e.g. a feature without an affy id.
 */
public class DataIntegrityException extends Exception {

    public DataIntegrityException(String msg) {
        super(msg);
    }

}
