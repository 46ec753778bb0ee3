// Stand-in for the array vendor's Fusion SDK, written for this project: one group (block) of a
// CDF probe set.
package affymetrix.fusion.cdf;

public class FusionCDFProbeGroupInformation {

	String name;
	int direction;
	int start;

	/** An empty group, to be filled by FusionCDFProbeSetInformation.getGroup. */
	public FusionCDFProbeGroupInformation() {
	}

	public FusionCDFProbeGroupInformation(String name, int direction, int start) {
		this.name = name;
		this.direction = direction;
		this.start = start;
	}

	public String getName() {
		return name;
	}

	public int getDirection() {
		return direction;
	}

	/** Position of the group's first atom. */
	public int getStart() {
		return start;
	}
}
