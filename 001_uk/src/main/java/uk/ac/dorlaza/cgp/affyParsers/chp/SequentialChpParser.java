package uk.ac.dorlaza.cgp.affyParsers.chp;

/**
 * Reads a CHP file one unit at a time. initialise is called before getNext and the count
 * accessors.
 */
public interface SequentialChpParser
{
	/**
	 * Implementations must use this method to initialise them selfs. This method should also carry out any one off
	 * operations which are require after the constructor, and would have been placed in the constuctor if the method
	 * did note throw an exception.
	 * 
	 * @throws CHPParserException
	 */
	public void initialise() throws CHPParserException;

	/**
	 * Get the next item of data from the file
	 * 
	 * @throws CHPParserException
	 */
	public Unit getNext() throws CHPParserException;

	/**
	 * Returns the header information details from the file
	 * 
	 * @throws CHPParserException
	 */
	public ChpHeaderInfo getHeaderInfo() throws CHPParserException;

	/**
	 * return the number of units present in the dataset
	 */
	public int getUnits();

	/**
	 * Return the number of QC units in the data set
	 */
	public int getQcUnits();

	/**
	 * Return the type of the data set
	 */
	public int getType();

	/**
	 * Close file, streams etc
	 */
	public void close();

}
