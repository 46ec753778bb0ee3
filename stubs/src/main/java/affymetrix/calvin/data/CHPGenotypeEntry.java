// Stand-in for the array vendor's Fusion SDK, written for this project: a plain genotype result
// holder.
package affymetrix.calvin.data;

public class CHPGenotypeEntry {

	private final String probeSetName;
	private final byte call;
	private final float confidence;
	private final float aaCall;
	private final float abCall;
	private final float bbCall;
	private final float noCall;

	/**
	 * call is the code 6 AA, 7 BB, 8 AB, anything else no call; the four floats are the
	 * probabilities (p-values) of AA, AB, BB and no call.
	 */
	public CHPGenotypeEntry(String probeSetName, byte call, float confidence, float aaCall, float abCall,
			float bbCall, float noCall) {
		this.probeSetName = probeSetName;
		this.call = call;
		this.confidence = confidence;
		this.aaCall = aaCall;
		this.abCall = abCall;
		this.bbCall = bbCall;
		this.noCall = noCall;
	}

	public String getProbeSetName() {
		return probeSetName;
	}

	public byte getCall() {
		return call;
	}

	public float getConfidence() {
		return confidence;
	}

	public float getAACall() {
		return aaCall;
	}

	public float getABCall() {
		return abCall;
	}

	public float getBBCall() {
		return bbCall;
	}

	public float getNoCall() {
		return noCall;
	}
}
