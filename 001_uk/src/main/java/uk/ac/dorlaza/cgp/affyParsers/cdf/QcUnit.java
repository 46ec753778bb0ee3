/*
 * Holds one QC unit: its type and its probe array, which stays null until a parser sets a sized
 * array.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;

public class QcUnit implements Serializable{
	
	
	private int type = -1;
	
	private Probe[] probeList = null;
	

	public QcUnit (){}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Probe[] getProbeList() {
		return probeList;
	}

	public void setProbeList(Probe[] probeList) {
		this.probeList = probeList;
	}
}
