// Stand-in for the array vendor's Fusion SDK, written for this project: one CEL cell as
// FusionCELData.getEntry fills it.
package affymetrix.fusion.cel;

public class FusionCELFileEntryType {

	float intensity;
	float stdv;
	short pixels;

	public float getIntensity() {
		return intensity;
	}

	public float getStdv() {
		return stdv;
	}

	public short getPixels() {
		return pixels;
	}
}
