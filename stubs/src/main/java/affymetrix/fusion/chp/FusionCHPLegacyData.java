// Stand-in for the array vendor's Fusion SDK, written for this project: genotyping results of an
// XDA CHP file, as read by FusionCHPDataReg.
package affymetrix.fusion.chp;

public class FusionCHPLegacyData extends FusionCHPData {

	private final FusionCHPHeader header;
	final byte[] calls;
	final float[] confidence;
	final float[] pAA;
	final float[] pAB;
	final float[] pBB;
	final float[] pNoCall;

	FusionCHPLegacyData(int numProbeSets) {
		header = new FusionCHPHeader(numProbeSets);
		calls = new byte[numProbeSets];
		confidence = new float[numProbeSets];
		pAA = new float[numProbeSets];
		pAB = new float[numProbeSets];
		pBB = new float[numProbeSets];
		pNoCall = new float[numProbeSets];
	}

	/**
	 * Does nothing: FusionCHPDataReg always knows the XDA format.
	 */
	public static void registerReader() {
	}

	/**
	 * The data itself when it is legacy (XDA) data, otherwise null (also for null).
	 */
	public static FusionCHPLegacyData fromBase(FusionCHPData data) {
		return data instanceof FusionCHPLegacyData ? (FusionCHPLegacyData) data : null;
	}

	public FusionCHPHeader getHeader() {
		return header;
	}

	/**
	 * Copies the results of probe set i into results. False, leaving results as they were, when i
	 * is outside 0..getNumProbeSets()-1. For files with 13-byte entries the BB and no-call
	 * p-values are not stored and are given as -1, and the AA/AB p-values hold RAS1/RAS2.
	 */
	public boolean getGenotypingResults(int i, FusionGenotypeProbeSetResults results) {
		if (i < 0 || i >= calls.length) {
			return false;
		}
		results.call = calls[i];
		results.confidence = confidence[i];
		results.pAA = pAA[i];
		results.pAB = pAB[i];
		results.pBB = pBB[i];
		results.pNoCall = pNoCall[i];
		return true;
	}
}
