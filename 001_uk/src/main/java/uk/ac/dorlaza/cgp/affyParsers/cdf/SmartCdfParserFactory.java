/*
 * Chooses a CDF parser for one file by trying the binary XDA parser first and falling back to the
 * text parser when the binary one cannot initialise. The force-parse flag is passed unchanged to
 * whichever parser is built. setCdfFile can swap the file before the next getParser call.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmartCdfParserFactory implements CdfParserFactory {

	private File file = null;
	private boolean forceParse = false;
	private Log log = LogFactory.getLog(this.getClass());
	
	public SmartCdfParserFactory(File file){
		setCdfFile(file);
	}
	
	/**
	 * Returns null when no file is set. Otherwise it returns an initialised parser, or throws a
	 * CDFParserException whose cause is the binary failure when neither format initialises.
	 */
	public CdfParser getParser() throws CDFParserException {
		CdfParser cdfParse = null;
		if (file != null){
			try{
				if (log.isDebugEnabled()){
					log.debug("Attempting CdfBinaryParse");
				}
				cdfParse = new CdfXdaBinaryParser(file, this.forceParse);
				cdfParse.initialise();
				if (log.isDebugEnabled()){
					log.debug("Using CdfBinaryParse");
				}

			} catch (CDFParserException se){
				//try and open as a txt file
				if(cdfParse != null){
					// Releases the half-opened binary parser before the same file is tried as
					// text.
					cdfParse.close();
				}
				try{
					if (log.isDebugEnabled()){
						log.debug("Attempting CdfTxtParser");
					}
					cdfParse = new CdfTxtParser(file, this.forceParse);
					cdfParse.initialise();
					if (log.isDebugEnabled()){
						log.debug("Using CdfTxtParser");
					}
				} catch(CDFParserException e){
					if(cdfParse != null) cdfParse.close();
					throw new CDFParserException("Unable to parse file", se);
				}
			}
		}
		return cdfParse;
	}

	public void setCdfFile(File file) {
		this.file = file;
	}

	public boolean isForceParse() {
		return forceParse;
	}

	public void setForceParse(boolean forceParse) {
		this.forceParse = forceParse;
	}

}
