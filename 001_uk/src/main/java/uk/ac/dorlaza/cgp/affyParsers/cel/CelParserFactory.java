package uk.ac.dorlaza.cgp.affyParsers.cel;

import java.io.InputStream;

/**
 * Builds CEL parsers from an input stream that can be reset.
 */
public interface CelParserFactory {

	/**
	 * This method should reset the CelParserFactories InputStream object
	 * Usually this should be done by making a call to the CelParsers close method
	 * @param is
	 */
	public void setInputStream(InputStream is);
	
	public CelParser getParser() throws CELParserException;
	
}
