/*
 * Checked exception the CEL parsers and matrix factories throw for unreadable input; each
 * constructor passes its message and cause straight to ParserException.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;

public class CELParserException extends ParserException {

	public CELParserException() {
		super();
	}

	/**
	 * @param message
	 */
	public CELParserException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public CELParserException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public CELParserException(String message, Throwable cause) {
		super(message, cause);
	}

}
