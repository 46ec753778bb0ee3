// Stand-in for the array vendor's Fusion SDK, written for this project: the part of a CHP header
// the project asks for.
package affymetrix.fusion.chp;

public class FusionCHPHeader {

	private final int numProbeSets;

	FusionCHPHeader(int numProbeSets) {
		this.numProbeSets = numProbeSets;
	}

	/**
	 * Number of probe sets (units) in the file, QC units not included.
	 */
	public int getNumProbeSets() {
		return numProbeSets;
	}
}
