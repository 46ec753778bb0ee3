package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.util.List;

/**
 * The interface for Affymetrix CDF parsers
 */
public interface CdfParser {

	/**
	 * Initialise this CDF object. Should be run before any interaction takes place with this class
	 *
	 * @exception CDFParserException The exception that occurred during the initialisation of this class
	 */
	public void initialise() throws CDFParserException;
	
	/**
	 * The associated QC unit mapped to this CDF
	 *
	 * @param i The index of the QC unit, which should match the index of the QC unit array
	 * @return Returns a unit for the relevant index at which it should be in the QC unit array
	 */
	public QcUnit getQcUnit(int i) throws CDFParserException;
	
	/**
	 * The associated unit mapped to this CDF
	 *
	 * @param name The name of the unit, which should match the name in the probeset list
	 * @return Returns a unit for the relevant unit name in the probeset list
	 */
	public Unit getUnit(String name) throws CDFParserException;
	
	/**
	 * The associated unit mapped to this CDF
	 *
	 * @param index The index of the unit, which should match the index of the probeset list
	 * @return Returns a unit for the relevant index at which it should be in the probe set list
	 */
	public Unit getUnit(int index) throws CDFParserException;
	
	/**
	 * Release any resources associated with this class
	 */
	public void close();
	
	/**
	 * The number of units mapped to this CDF
	 *
	 * @return The number of units mapped to this CDF
	 */
	public int getUnitCount() throws CDFParserException;
	
	/**
	 * The number of QC units mapped to this CDF
	 *
	 * @return The number of QC units mapped to this CDF
	 */
	public int getQcUnitCount() throws CDFParserException;

	/**
	 * The number of columns
	 *
	 * @return columns the number of columns
	 */
	public int getColumns() throws CDFParserException;

	/**
	 * The number of rows
	 *
	 * @return rows the number of rows
	 */
	public int getRows() throws CDFParserException;

	/**
	 * The associated version of the CDF file
	 *
	 * @return version
	 */
	public String getVersion() throws CDFParserException;

	/**
	 * The associated probe sets mapped to this CDF
	 *
	 * @return probeSets
	 */
	public List getProbeSets() throws CDFParserException;
}
