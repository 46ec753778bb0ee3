package uk.ac.dorlaza.cgp.affyParsers.chp;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;

/**
 * An exception raised when an error occurs while parsing a CHP or genotype file
 */
public class CHPParserException extends ParserException {

	public CHPParserException(String s) {
		super(s);
	}

	public CHPParserException(Throwable t) {
		super(t);
	}

	public CHPParserException(String s, Throwable t) {
		super(s, t);
	}
}
