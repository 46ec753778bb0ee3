// Stand-in for the array vendor's Fusion SDK, written for this project: reads XDA genotyping CHP
// files only (no Command Console files).
package affymetrix.fusion.chp;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FusionCHPDataReg {

	private static final int XDA_MAGIC = 65;
	private static final int GENOTYPING = 1;

	/**
	 * Reads an XDA CHP file (magic 65) of assay type 1 (genotyping) into a FusionCHPLegacyData.
	 * Null when the file cannot be read, has another magic number, holds another assay type
	 * (expression, resequencing and universal results are not read by this stand-in), has an entry
	 * size other than 13 or 21, or is too short for its probe sets.
	 */
	public static FusionCHPData read(String path) {
		try {
			ByteBuffer bb = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
			if (bb.getInt() != XDA_MAGIC) {
				return null;
			}
			bb.getInt(); // version
			bb.getShort(); // columns
			bb.getShort(); // rows
			int numProbeSets = bb.getInt();
			bb.getInt(); // QC units
			int assayType = bb.getInt();
			for (int s = 0; s < 5; s++) { // prog id, parent CEL, chip type, algorithm name, algorithm version
				skipString(bb);
			}
			for (int p = 0; p < 2; p++) { // algorithm parameters, then summary statistics
				int pairs = bb.getInt();
				for (int i = 0; i < pairs; i++) {
					skipString(bb); // name
					skipString(bb); // value
				}
			}
			int zones = bb.getInt();
			bb.getFloat(); // smooth factor
			for (int z = 0; z < zones; z++) {
				bb.getFloat(); // centre x
				bb.getFloat(); // centre y
				bb.getFloat(); // background
			}
			if (assayType != GENOTYPING) {
				return null;
			}

			int entrySize = bb.getInt();
			if ((entrySize != 13 && entrySize != 21) || numProbeSets < 0
					|| (long) numProbeSets * entrySize > bb.remaining()) {
				return null;
			}
			FusionCHPLegacyData data = new FusionCHPLegacyData(numProbeSets);
			for (int i = 0; i < numProbeSets; i++) {
				data.calls[i] = bb.get();
				data.confidence[i] = bb.getFloat();
				data.pAA[i] = bb.getFloat();
				data.pAB[i] = bb.getFloat();
				if (entrySize == 21) {
					data.pBB[i] = bb.getFloat();
					data.pNoCall[i] = bb.getFloat();
				} else {
					data.pBB[i] = -1;
					data.pNoCall[i] = -1;
				}
			}
			return data;
		} catch (IOException | BufferUnderflowException | IllegalArgumentException e) {
			return null;
		}
	}

	// int32 length, then that many bytes; a bad length throws IllegalArgumentException.
	private static void skipString(ByteBuffer bb) {
		int len = bb.getInt();
		bb.position(bb.position() + len);
	}
}
