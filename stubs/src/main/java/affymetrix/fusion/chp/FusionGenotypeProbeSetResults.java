// Stand-in for the array vendor's Fusion SDK, written for this project: one genotyping result,
// filled by FusionCHPLegacyData.getGenotypingResults.
package affymetrix.fusion.chp;

public class FusionGenotypeProbeSetResults {

	byte call;
	float confidence;
	float pAA;
	float pAB;
	float pBB;
	float pNoCall;

	/**
	 * Call code 6 "AA", 7 "BB", 8 "AB", any other code (11 is no call) "NC".
	 */
	public String getAlleleCallString() {
		switch (call) {
		case 6:
			return "AA";
		case 7:
			return "BB";
		case 8:
			return "AB";
		default:
			return "NC";
		}
	}

	public float getConfidence() {
		return confidence;
	}

	public float getPValue_AA() {
		return pAA;
	}

	public float getPValue_AB() {
		return pAB;
	}

	/** -1 when the file's entries are 13 bytes (no BB p-value stored). */
	public float getPValue_BB() {
		return pBB;
	}

	/** -1 when the file's entries are 13 bytes (no no-call p-value stored). */
	public float getPValue_NoCall() {
		return pNoCall;
	}
}
