/*
 * Builds a CelMatrix by giving the file's absolute path to the Fusion CEL reader, reading it and
 * wrapping the result, so cell lookups are answered by the Fusion data.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

import affymetrix.fusion.cel.FusionCELData;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CelFusionIntensMatrixFactory implements CelIntensityMatrixFactory {

	private Log log = LogFactory.getLog(this.getClass());
	
	private File file = null;
	
	public CelFusionIntensMatrixFactory(){
		
	}
	
	public CelFusionIntensMatrixFactory(File file){
		this.file = file;
	}
	
	/**
	 * Returns null when no file is set, which is the state the no-argument constructor leaves
	 * until setFile is called.
	 */
	public CelMatrix getCelIntensityMatrix() throws CELParserException {
		CelFusionMatrixBean retMatrix = null;
		if (file != null){
			FusionCELData cel = new FusionCELData();
			cel.setFileName(file.getAbsolutePath());
			if(log.isInfoEnabled()){
				log.info("Started generating CelIntensityMatrixBean");
			}
			cel.read();
			
			retMatrix = new CelFusionMatrixBean(cel);
			if(log.isInfoEnabled()){
				log.info("Finished generating CelIntensityMatrixBean");
			}
		}
		return retMatrix;
		
	}
	
	/**
	 * @return the file
	 */
	public File getFile() {
		return file;
	}

	/**
	 * @param file the file to set
	 */
	public void setFile(File file) {
		this.file = file;
	}

}
