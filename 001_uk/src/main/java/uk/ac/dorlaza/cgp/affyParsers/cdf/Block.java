package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;

/**
 * Stores information about a given block that maps to an allele in the Affymetrix CDF
 */
public class Block implements Serializable {

	/**
	 * Every int starts at -1 and the references start at null, so -1 means the value was never
	 * set.
	 */
	private int numAtoms = -1;
	private int numCellsPerAtom = -1;
	private int direction = -1;
	private int firstAtomPos = -1;
	private int secondAtomPos = -1;
	private String blockName = null;
	private Cell[] cellList = null;

	/**
	 * The name of the allele that this block maps to
	 * 
	 * @return blockName
	 */
	public String getBlockName() {
		return blockName;
	}

	/**
	 * The name of the allele that this block maps to
	 * 
	 * @param blockName
	 */
	public void setBlockName(String blockName) {
		this.blockName = blockName;
	}

	/**
	 * The array of cells that covers this block
	 * 
	 * @return cellList
	 */
	public Cell[] getCellList() {
		// Returns the held array itself, so a caller's changes to its elements show in this block.
		return cellList;
	}

	/**
	 * The array of cells that covers this block
	 * 
	 * @param cellList
	 */
	public void setCellList(Cell[] cellList) {
		// Stores the given array reference as is; later changes by the caller show here.
		this.cellList = cellList;
	}

	/**
	 * The direction of the block relative to the forward reference allele
	 * 
	 * @return direction
	 */
	public int getDirection() {
		// generateMappingBean treats direction 1 as sense and any other value, including the unset
		// -1, as not sense.
		return direction;
	}

	/**
	 * The direction of the block relative to the forward reference allele
	 * 
	 * @param direction
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * The first position of the block
	 * 
	 * @return firstAtomPos
	 */
	public int getFirstAtomPos() {
		return firstAtomPos;
	}

	/**
	 * The first position of the block
	 * 
	 * @param firstAtomPos
	 */
	public void setFirstAtomPos(int firstAtomPos) {
		this.firstAtomPos = firstAtomPos;
	}

	/**
	 * The number of atoms in this block
	 * 
	 * @return numAtoms
	 */
	public int getNumAtoms() {
		return numAtoms;
	}

	/**
	 * The number of atoms in this block
	 * 
	 * @param numAtoms
	 */
	public void setNumAtoms(int numAtoms) {
		this.numAtoms = numAtoms;
	}

	/**
	 * The number of cells for this atom
	 * 
	 * @return numCellsPerAtom
	 */
	public int getNumCellsPerAtom() {
		return numCellsPerAtom;
	}

	/**
	 * The number of cells for this atom
	 * 
	 * @param numCellsPerAtom
	 */
	public void setNumCellsPerAtom(int numCellsPerAtom) {
		this.numCellsPerAtom = numCellsPerAtom;
	}

	/**
	 * The second position of the block
	 * 
	 * @return secondAtomPos
	 */
	public int getSecondAtomPos() {
		return secondAtomPos;
	}

	/**
	 * The second position of the block
	 * 
	 * @param secondAtomPos
	 */
	public void setSecondAtomPos(int secondAtomPos) {
		this.secondAtomPos = secondAtomPos;
	}

}
