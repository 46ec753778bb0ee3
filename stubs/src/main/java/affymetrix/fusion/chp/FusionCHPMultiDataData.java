// Stand-in for the array vendor's Fusion SDK, written for this project. The stand-in reads no
// Command Console (multi-data) CHP files, so no instance ever comes from FusionCHPDataReg.
package affymetrix.fusion.chp;

import affymetrix.calvin.data.MultiDataType;
import affymetrix.calvin.data.ProbeSetMultiDataGenotypeData;

import java.util.List;

public class FusionCHPMultiDataData extends FusionCHPData {

	private final List<ProbeSetMultiDataGenotypeData> genotypes;

	FusionCHPMultiDataData(List<ProbeSetMultiDataGenotypeData> genotypes) {
		this.genotypes = genotypes;
	}

	/**
	 * Does nothing: the stand-in has no Command Console reader to register.
	 */
	public static void registerReader() {
	}

	/**
	 * The data itself when it is multi-data, otherwise null. As FusionCHPDataReg only returns XDA
	 * data, this is null for everything it reads.
	 */
	public static FusionCHPMultiDataData fromBase(FusionCHPData data) {
		return data instanceof FusionCHPMultiDataData ? (FusionCHPMultiDataData) data : null;
	}

	public int getEntryCount(MultiDataType type) {
		return type == MultiDataType.Genotype ? genotypes.size() : 0;
	}

	public ProbeSetMultiDataGenotypeData getGenotypeEntry(MultiDataType type, int index) {
		return type == MultiDataType.Genotype ? genotypes.get(index) : null;
	}
}
