// Stand-in for the array vendor's Fusion SDK, written for this project: one CDF probe set (unit).
package affymetrix.fusion.cdf;

import java.util.Collections;
import java.util.List;

public class FusionCDFProbeSetInformation {

	int direction;
	int numCells;
	int numLists;
	int numCellsPerList;
	int probeSetType;
	List<FusionCDFProbeGroupInformation> groups = Collections.emptyList();

	/** An empty probe set, to be filled by FusionCDFData.getProbeSetInformation. */
	public FusionCDFProbeSetInformation() {
	}

	public FusionCDFProbeSetInformation(int direction, int numCells, int numLists, int numCellsPerList, int probeSetType,
			List<FusionCDFProbeGroupInformation> groups) {
		this.direction = direction;
		this.numCells = numCells;
		this.numLists = numLists;
		this.numCellsPerList = numCellsPerList;
		this.probeSetType = probeSetType;
		this.groups = groups;
	}

	public int getDirection() {
		return direction;
	}

	public int getNumCells() {
		return numCells;
	}

	public int getNumLists() {
		return numLists;
	}

	public int getNumCellsPerList() {
		return numCellsPerList;
	}

	public int getProbeSetType() {
		return probeSetType;
	}

	public int getNumGroups() {
		return groups.size();
	}

	/** Copies group i into group; IndexOutOfBoundsException outside 0..getNumGroups()-1. */
	public void getGroup(int i, FusionCDFProbeGroupInformation group) {
		FusionCDFProbeGroupInformation g = groups.get(i);
		group.name = g.name;
		group.direction = g.direction;
		group.start = g.start;
	}
}
