package uk.ac.dorlaza.cgp.copynumberimageapplet.parsers;

/**
 * Checked exception raised when a copy-number data file cannot be read or parsed.
 */
public class ParserException extends Exception {

	public ParserException(Throwable t) {
		super(t);
	}
}
