/*
 * Streaming CEL reader: initialise reads the header, getNext returns one intensity bean per call,
 * and close releases the input.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

import java.util.HashMap;

public interface CelParser {

	public void initialise() throws CELParserException;
	
	public CelIntensityBean getNext() throws CELParserException;
	
	public HashMap getHeaderInfo() throws CELParserException;
	
	public int getCols() throws CELParserException;
	
	public int getRows() throws CELParserException;	
	
	public void close();
}
