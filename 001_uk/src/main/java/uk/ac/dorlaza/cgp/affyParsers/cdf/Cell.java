/*
 * Holds one probe cell of a unit block: its atom number, x and y coordinates, an index position
 * and two base characters.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;

public class Cell implements Serializable{


	/**
	 * Every field starts at -1 or 'n', so a cell that a parser never filled can be recognised.
	 */
	private int atomNum = -1;

	private int xCoord = -1;

	private int yCoord = -1;

	private int indexPos = -1;

	private char baseProbe = 'n';

	private char baseTarget = 'n';



	public Cell (){}

	public int getAtomNum() {
		return atomNum;
	}

	public void setAtomNum(int atomNum) {
		this.atomNum = atomNum;
	}

	public char getBaseProbe() {
		return baseProbe;
	}

	/**
	 * The binary parser passes an unsigned byte cast to char here.
	 */
	public void setBaseProbe(char baseProbe) {
		this.baseProbe = baseProbe;
	}

	public int getIndexPos() {
		return indexPos;
	}

	public void setIndexPos(int indexPos) {
		this.indexPos = indexPos;
	}


	public char getBaseTarget() {
		return baseTarget;
	}

	public void setBaseTarget(char baseTarget) {
		this.baseTarget = baseTarget;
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

}
