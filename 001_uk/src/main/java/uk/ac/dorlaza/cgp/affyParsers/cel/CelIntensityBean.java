package uk.ac.dorlaza.cgp.affyParsers.cel;

import java.io.Serializable;

/**
 * Intensity of one cell: the mean, the standard deviation and the pixel count.
 */
public class CelIntensityBean implements Serializable {

	private static final long serialVersionUID = -97809185691416599L;
	
	private float mean;
	
	private float sdev;
	
	private short pix;

	/**
	 * Only the mean is known here, so sdev and pix are both set to -1.
	 */
	public CelIntensityBean(float mean){
		this(mean, -1, (new Short("-1")).shortValue());
	}
	
	public CelIntensityBean(float mean, float sdev, short pix){
		this.mean = mean;
		this.sdev = sdev;
		this.pix = pix;
	}
	/**
	 * @return Returns the mean.
	 */
	public float getMean() {
		return mean;
	}

	/**
	 * @param mean The mean to set.
	 */
	public void setMean(float mean) {
		this.mean = mean;
	}
	/**
	 * @return Returns the pix.
	 */
	public short getPix() {
		return pix;
	}
	/**
	 * @param pix The pix to set.
	 */
	public void setPix(short pix) {
		this.pix = pix;
	}
	/**
	 * @return Returns the sdev.
	 */
	public float getSdev() {
		return sdev;
	}
	/**
	 * @param sdev The sdev to set.
	 */
	public void setSdev(float sdev) {
		this.sdev = sdev;
	}

	
	
}
