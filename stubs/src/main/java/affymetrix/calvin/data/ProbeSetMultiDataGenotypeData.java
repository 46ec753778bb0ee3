// Stand-in for the array vendor's Fusion SDK, written for this project: one genotype result of a
// Command Console CHP file.
package affymetrix.calvin.data;

public class ProbeSetMultiDataGenotypeData {

	private final String name;
	private final byte call;
	private final float confidence;

	public ProbeSetMultiDataGenotypeData(String name, byte call, float confidence) {
		this.name = name;
		this.call = call;
		this.confidence = confidence;
	}

	public String getName() {
		return name;
	}

	/** Call code: 6 AA, 7 BB, 8 AB, anything else no call. */
	public byte getCall() {
		return call;
	}

	public float getConfidence() {
		return confidence;
	}
}
