package uk.ac.dorlaza.cgp.affyParsers.cel;

import affymetrix.fusion.cel.FusionCELData;
import affymetrix.fusion.cel.FusionCELFileEntryType;

import java.io.Serializable;

/**
 * 
 * This is basically a wrapper around the fusion library's CEL data.
 */
public class CelFusionMatrixBean implements CelMatrix, Serializable {
	
	private static final long serialVersionUID = -6939271237611604445L;
	FusionCELData fusionCELData;
	
	public CelFusionMatrixBean(FusionCELData fusionCELData){
		this.fusionCELData = fusionCELData; 
	}
	
	// Entries are read from the fusion data, so nothing can be added.
	public boolean add(CelIntensityBean celIntensityBean, int x, int y) {
		return false;
	}

	/**
	 * Builds a new bean on every call with index -1, so repeated calls for one cell give distinct
	 * but equal-valued objects.
	 */
	public CelIntensityBean getCelIntensityBean(int x, int y) {
			FusionCELFileEntryType fcet = new FusionCELFileEntryType();
			fusionCELData.getEntry(x, y, fcet);
			return new CelIntensityBeanFull(x, y, fcet.getIntensity(), fcet.getStdv(), fcet.getPixels(), -1);
	}

	public int getColumns(){
		return fusionCELData.getCols();
	}

	public int getRows(){
		return fusionCELData.getRows();
	}

}
