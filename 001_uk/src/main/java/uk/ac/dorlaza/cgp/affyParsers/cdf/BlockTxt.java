package uk.ac.dorlaza.cgp.affyParsers.cdf;

/**
 * Stores information about a given block that maps to an allele in the Affymetrix CDF, associated with the old version format.
 */
public class BlockTxt extends Block {

	/**
	 * Starts at -1 until set, the same unset marker used by the fields of Block.
	 */
	private int lastAtomPos = -1;

	/**
	 * The last position of the block
	 * 
	 * @return lastAtomPos
	 */
	public int getLastAtomPos() {
		return lastAtomPos;
	}

	/**
	 * The last position of the block
	 * 
	 * @param lastAtomPos
	 */
	public void setLastAtomPos(int lastAtomPos) {
		this.lastAtomPos = lastAtomPos;
	}

}
