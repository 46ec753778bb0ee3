package uk.ac.dorlaza.cgp.affyParsers.cdf;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;

/**
 * An exception raised when an error occurs while parsing a CDF file
 */
public class CDFParserException extends ParserException {

	/**
	 * Every constructor passes its message and cause unchanged to ParserException.
	 */
	public CDFParserException() {
		super();
	}

	public CDFParserException(String s) {
		super(s);
	}

	public CDFParserException(Throwable t) {
		super(t);
	}

	public CDFParserException(String s, Throwable t) {
		super(s, t);
	}
}
