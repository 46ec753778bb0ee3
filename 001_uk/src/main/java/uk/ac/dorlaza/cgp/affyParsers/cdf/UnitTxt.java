package uk.ac.dorlaza.cgp.affyParsers.cdf;

/**
 * Text-format unit. It adds a mutation type that stays -1 until set.
 */
public class UnitTxt extends Unit {
	
	private int mutationType = -1;

	/**
	 * @return the mutationType
	 */
	public int getMutationType() {
		return mutationType;
	}

	/**
	 * @param mutationType the mutationType to set
	 */
	public void setMutationType(int mutationType) {
		this.mutationType = mutationType;
	}
	
	
}
