/*
 * Holds one QC-unit probe read by the binary parser: x and y coordinates, a length, a
 * perfect-match value and a background flag, each widened from unsigned storage to int.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;

public class Probe implements Serializable{
	
	private int xCoord = -1;
	
	private int yCoord = -1;
	
	private int probLength = -1;
	
	private int perfectMatch = -1;
	
	private int backgroundProbFlag = -1;
	
	/**
	 * CdfXdaBinaryParser.getQcUnit never sets this, so it stays -1 unless a caller sets it.
	 */
	private int index = -1;

	public Probe (){}
	
	public int getPerfectMatch() {
		return perfectMatch;
	}

	public void setPerfectMatch(int perfect) {
		this.perfectMatch = perfect;
	}

	public int getProbLength() {
		return probLength;
	}

	public void setProbLength(int probLength) {
		this.probLength = probLength;
	}

	

	public int getXCoord() {
		return xCoord;
	}

	public void setXCoord(int coord) {
		xCoord = coord;
	}

	public int getYCoord() {
		return yCoord;
	}

	public void setYCoord(int coord) {
		yCoord = coord;
	}

	public int getBackgroundProbFlag() {
		return backgroundProbFlag;
	}

	public void setBackgroundProbFlag(int backgroundProbFlag) {
		this.backgroundProbFlag = backgroundProbFlag;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	
}
