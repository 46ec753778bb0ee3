package uk.ac.dorlaza.cgp.affyParsers.cdf;

/**
 * Common interface for a factory that creates the appropriate CdfParser for a given Cdf file
 */
public interface CdfParserFactory {

	/**
	 * Returns a CdfParser for a given Cdf file
	 * 
	 * @return CdfParser the parser to parse the file with
	 * @exception CDFParserException
	 */
	public CdfParser getParser() throws CDFParserException;
}
