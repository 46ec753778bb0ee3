package uk.ac.dorlaza.cgp.affyParsers;

/**
 * Base of the checked exceptions raised while parsing the array files.
 */
public class ParserException extends Exception {

	public ParserException() {
		super();
	}

	public ParserException(String s) {
		super(s);
	}

	public ParserException(Throwable t) {
		super(t);
	}

	public ParserException(String s, Throwable t) {
		super(s, t);
	}
}
