package uk.ac.dorlaza.cgp.affyParsers.mapping;

import java.util.List;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;

/**
 * This represents an object that can be used to read the chip intensities
 * it represents a convienient representation of the abstract data object
 *  
 */
public interface IntensityReader {
	

	/**
	 * Returns the next non-null bean if available, returns a null otherwise
	 */
	public FeatureIntensityBean next() throws ParserException;
	
	/**
	 * This is a random access method and is presided bey the getProbeNames() method
	 * @param probeName
	 * @throws ParserException
	 */
	public FeatureIntensityBean getProbeIntensity(String probeName) throws ParserException;
	/**
	 * This is a random access method and is presided bey the getProbeNames() method
	 * @param index
	 * @throws ParserException
	 */
	public FeatureIntensityBean getProbeIntensity(int index) throws ParserException; 
	
	/**
	 * Return a list of strings
	 * This is suggested to be used with the getProbeIntensity() method
	 * @return List of Strings that are claimed to be valid(have intensities) for this object
	 * @throws ParserException
	 */
	public List getProbeNames() throws ParserException;
	
	/**
	 * This is used to determin whether the underlying object is of a size that can be handled
	 * by using a full random access itterator or the sequencial next() method
	 */
	public boolean isRandomAccess();
	
	/**
	 * Tells whether the sequential next() still has entries to give. Once this is false, next()
	 * returns null. It may read the underlying data first, which is why it can throw
	 * ParserException.
	 */
	public boolean hasRemaining() throws ParserException;
	
	/**
	 * This method is used to set the index number of the next bean to be fetched or returned
	 * using the random-access method
	 */
	public void setCurrentIndex(int index);
	
	/**
	 * This method is used to get the index number of the next bean to be fetched or returned
	 * using the random-access method
	 */
	public int getIndex() ;
	
	/**
	 * This should be the same as the close used in Streams and is to free up any resources 
	 * associated with the data objects
	 */
	public void close();
}
