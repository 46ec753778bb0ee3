// Stand-in for the array vendor's Fusion SDK, written for this project: an in-memory list of
// named probe sets (it reads no CDF files).
package affymetrix.fusion.cdf;

import java.util.List;

public class FusionCDFData {

	private final List<String> names;
	private final List<FusionCDFProbeSetInformation> probeSets;

	/**
	 * names.get(i) is the name of probeSets.get(i); the lists must be the same length.
	 */
	public FusionCDFData(List<String> names, List<FusionCDFProbeSetInformation> probeSets) {
		if (names.size() != probeSets.size()) {
			throw new IllegalArgumentException(names.size() + " names for " + probeSets.size() + " probe sets");
		}
		this.names = names;
		this.probeSets = probeSets;
	}

	/** Name of probe set index, or null when index is outside the list. */
	public String getProbeSetName(int index) {
		return index >= 0 && index < names.size() ? names.get(index) : null;
	}

	/** Copies probe set index into info; IndexOutOfBoundsException outside the list. */
	public void getProbeSetInformation(int index, FusionCDFProbeSetInformation info) {
		FusionCDFProbeSetInformation p = probeSets.get(index);
		info.direction = p.direction;
		info.numCells = p.numCells;
		info.numLists = p.numLists;
		info.numCellsPerList = p.numCellsPerList;
		info.probeSetType = p.probeSetType;
		info.groups = p.groups;
	}
}
