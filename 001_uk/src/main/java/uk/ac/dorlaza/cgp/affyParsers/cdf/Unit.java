package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;

/**
 * CDF unit record. Every int field reads -1 and the name and block list read null until a parser
 * sets them, so -1 means never set.
 */
public class Unit implements Serializable{

	//Unit
	private int type = -1;
	
	private int direction = -1;
	
	private int numAtoms = -1;
	
	private int numCells = -1;
	
	private int unitNum = -1;
	
	//Atom
	private int numCellsPerAtoms = -1;
	
	//Name
	private String affy_name = null;
	
	/**
	 * Blocks that belong to this unit, in the order the array is set.
	 */
	private Block[] blockList = null;

	/**
	 * @return Returns the blockList.
	 */
	public Block[] getBlockList() {
		return blockList;
	}

	/**
	 * @param blockList The blockList to set.
	 */
	public void setBlockList(Block[] blockList) {
		this.blockList = blockList;
	}

	/**
	 * @return Returns the direction.
	 */
	public int getDirection() {
		return direction;
	}

	/**
	 * @param direction The direction to set.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * @return Returns the numAtoms.
	 */
	public int getNumAtoms() {
		return numAtoms;
	}

	/**
	 * @param numAtoms The numAtoms to set.
	 */
	public void setNumAtoms(int numAtoms) {
		this.numAtoms = numAtoms;
	}

	/**
	 * @return Returns the numCells.
	 */
	public int getNumCells() {
		return numCells;
	}

	/**
	 * @param numCells The numCells to set.
	 */
	public void setNumCells(int numCells) {
		this.numCells = numCells;
	}

	/**
	 * @return Returns the numCellsPerAtoms.
	 */
	public int getNumCellsPerAtoms() {
		return numCellsPerAtoms;
	}

	/**
	 * @param numCellsPerAtoms The numCellsPerAtoms to set.
	 */
	public void setNumCellsPerAtoms(int numCellsPerAtoms) {
		this.numCellsPerAtoms = numCellsPerAtoms;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type The type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return Returns the unitNum.
	 */
	public int getUnitNum() {
		return unitNum;
	}

	/**
	 * @param unitNum The unitNum to set.
	 */
	public void setUnitNum(int unitNum) {
		this.unitNum = unitNum;
	}


	/**
	 * @return the affy_name
	 */
	public String getAffy_name() {
		return affy_name;
	}

	/**
	 * @param affy_name the affy_name to set
	 */
	public void setAffy_name(String affy_name) {
		this.affy_name = affy_name;
	}



}
