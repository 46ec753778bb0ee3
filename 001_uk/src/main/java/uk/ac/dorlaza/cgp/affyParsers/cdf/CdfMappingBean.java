package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each cell coordinate to its cell info and gathers measured values into one SNPDataBean per
 * SNP id.
 */
public class CdfMappingBean implements Serializable {

	private AffymetrixCellInfoBean[][] cellPositions = null;
	private String arrayName = null;
	private Map mappingSNP = new HashMap();

	/**
	 * Leaves cellPositions null. Storing or reading a cell throws NullPointerException until
	 * resetMappingArray is called.
	 */
	public CdfMappingBean() {
		super();
	}

	public CdfMappingBean(int columns, int rows) {
		super();
		resetMappingArray(columns, rows);
	}

	/**
	 * The name of the array these mappings refer too
	 *
	 * @return arrayName
	 */
	public String getArrayName() {
		return arrayName;
	}

	/**
	 * The name of the array these mappings refer too
	 *
	 * @param arrayName
	 */
	public void setArrayName(String arrayName) {
		this.arrayName = arrayName;
	}

	/**
	 * The cell information indexed by x and y position
	 *
	 * @return cellPositions
	 */
	public AffymetrixCellInfoBean[][] getCellPositions() {
		return cellPositions;
	}

	/**
	 * The cell information indexed by x and y position
	 *
	 * @param cellPositions
	 */
	public void setCellPositions(AffymetrixCellInfoBean[][] cellPositions) {
		this.cellPositions = cellPositions;
	}

	/**
	 * The SNP data keyed by Affymetrix SNP id
	 *
	 * @return mappingSNP
	 */
	public Map getMappingSNP() {
		return mappingSNP;
	}

	/**
	 * The SNP data keyed by Affymetrix SNP id
	 *
	 * @param mappingSNP
	 */
	public void setMappingSNP(Map mappingSNP) {
		this.mappingSNP = mappingSNP;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(getClass().getName() + ":\n");

		if (arrayName == null) {
			sb.append("arrayName: null\n");
		}
		else {
			sb.append("arrayName: " + arrayName + "\n");
		}

		if (cellPositions == null) {
			sb.append("cellPositions: null\n");
		}
		else {
			// Prints the array's identity form, not its contents.
			sb.append("cellPositions: " + cellPositions + "\n");
		}

		if (mappingSNP == null) {
			sb.append("mappingSNP: null\n");
		}
		else {
			sb.append("mappingSNP: " + mappingSNP + "\n");
		}

		return sb.toString();
	}

	/**
	 * Reset the mappings to the given columns and rows size
	 *
	 * @param columns
	 * @param rows
	 */
	public void resetMappingArray(int columns, int rows) {
		// Discards every stored cell mapping. Cells are indexed [x][y], so x must be below the
		// chip's columns and y below its rows.
		cellPositions = new AffymetrixCellInfoBean[columns][rows];

	}

	public void storeMappingDetails(int x, int y, String affySNPId, boolean perfectMatch, String allele, boolean sense, int quartet) {
		AffymetrixCellInfoBean input = new AffymetrixCellInfoBean();
		input.setAffySNPId(affySNPId);
		input.setPerfectMatch(perfectMatch);
		input.setAllele(allele);
		input.setSense(sense);
		input.setQuartet(quartet);
		storeMappingDetails(x, y, input);
	}

	public void storeMappingDetails(int x, int y, AffymetrixCellInfoBean input) {
		// Replaces any bean already stored at this position.
		cellPositions[x][y] = input;
	}

	public void storeSNPData(int x, int y, double value) {
		AffymetrixCellInfoBean info = cellPositions[x][y];

		// Values for cells with no stored mapping are dropped without notice.
		if (info != null) {
			// All cells with the same SNP id add to one bean. A null id collects under the HashMap
			// null key.
			SNPDataBean snpData = ((SNPDataBean) mappingSNP.get(info.getAffySNPId()));
			if (snpData == null) {
				snpData = new SNPDataBean();
				snpData.storeSNPData(info, value);
				mappingSNP.put(info.getAffySNPId(), snpData);
			}
			else {
				snpData.storeSNPData(info, value);
			}
		}
	}

	public void clearSNPMap() {
		// Removes the gathered values but keeps the cell mappings, so the same layout can take
		// another data set.
		mappingSNP.clear();
	}

	public AffymetrixCellInfoBean getCelInfo(int x, int y) {
		return cellPositions[x][y];
	}

}
