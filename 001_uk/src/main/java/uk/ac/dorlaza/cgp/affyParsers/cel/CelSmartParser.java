/*
 * Wraps a CEL parser chosen from the input stream: it tries the binary XDA reader first and the
 * text reader if that fails, then passes every call to the chosen one. Initialisation runs at most
 * once, lazily, from whichever method is called first. The initialised flag stops later calls from
 * building another parser.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

import java.io.InputStream;
import java.util.HashMap;

public class CelSmartParser implements CelParser {

	private CelParser celParser = null;
	private InputStream is = null;
	private boolean initialised = false;
	
	public CelSmartParser(InputStream is){
		this.is = is;
	}
	
	public void initialise() throws CELParserException {
		if(!initialised){
			try{
				celParser = new CelXdaBinaryParser(is);
				celParser.initialise();
			}catch(CELParserException ae1){
				// fall back to the text format
				try{
					celParser = new CelTextParser(is);
					celParser.initialise();
				}catch(CELParserException e){
					// The message replaces both failures; neither exception is kept as the cause.
					throw new CELParserException("Unable to parse the CEL InputStream");
				}
			}
			
			if(celParser == null) throw new CELParserException("SmartCelParser contains a null CelParser object after initialisation");
			initialised = true;
		}
	}

	public CelIntensityBean getNext() throws CELParserException {
		if(!initialised) initialise();
		return celParser.getNext();
	}

	public HashMap getHeaderInfo() throws CELParserException {
		if(!initialised) initialise();
		return celParser.getHeaderInfo();
	}

	public int getCols() throws CELParserException {
		if(!initialised) initialise();
		return celParser.getCols();
	}

	public int getRows() throws CELParserException {
		if(!initialised) initialise();
		return celParser.getRows();
	}
	
	/**
	 * Does nothing before initialisation, because no parser exists yet.
	 */
	public void close(){
		if(celParser != null) celParser.close();
	}

}
