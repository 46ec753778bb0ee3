package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;

/**
 * Stores information about a given cell/position on a Affymetrix CEL file
 */
public class AffymetrixCellInfoBean implements Serializable {

	/**
	 * Until set, the id and allele are null, quartet is 0 and both flags are false.
	 */
	private String affySNPId = null;
	private String allele = null;
	private boolean perfectMatch = false;
	private int quartet = 0;
	private boolean sense = false;

	/**
	 * The allele that this cell/position maps to
	 *
	 * @return allele
	 */
	public String getAllele() {
		return allele;
	}

	/**
	 * The allele that this cell/position maps to
	 *
	 * @param allele
	 */
	public void setAllele(String allele) {
		this.allele = allele;
	}

	/**
	 * The Affymetrix ID of the SNP associated with this cell/position
	 *
	 * @return affySNPId
	 */
	public String getAffySNPId() {
		return affySNPId;
	}

	/**
	 * The Affymetrix ID of the SNP associated with this cell/position
	 *
	 * @param affySNPId
	 */
	public void setAffySNPId(String affySNPId) {
		this.affySNPId = affySNPId;
	}

	/**
	 * whether this cell/position is the perfect match or not
	 *
	 * @return perfectMatch
	 */
	public boolean isPerfectMatch() {
		return perfectMatch;
	}

	/**
	 * whether this cell/position is the perfect match or not
	 *
	 * @param perfectMatch
	 */
	public void setPerfectMatch(boolean perfectMatch) {
		this.perfectMatch = perfectMatch;
	}

	/**
	 * The quartet index in the CDF of this cell/position
	 *
	 * @return quartet
	 */
	public int getQuartet() {
		return quartet;
	}

	/**
	 * The quartet index in the CDF of this cell/position
	 *
	 * @param quartet
	 */
	public void setQuartet(int quartet) {
		this.quartet = quartet;
	}

	/**
	 * If the cell/position sense equals the forward reference genome or not.
	 *
	 * @return sense
	 */
	public boolean isSense() {
		return sense;
	}

	/**
	 * If the cell/position sense equals the reference genome or not.
	 *
	 * @param sense
	 */
	public void setSense(boolean sense) {
		this.sense = sense;
	}

	/**
	 * Prints the class name, then one "name: value" line per field, each ending in a newline.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(getClass().getName() + ":\n");

		if (affySNPId == null) {
			sb.append("affySNPId: null\n");
		}
		else {
			sb.append("affySNPId: " + affySNPId + "\n");
		}

		// The allele is printed under the label alleleA. Concatenation prints an unset allele as
		// "null" rather than failing.
		sb.append("alleleA: " + allele + "\n");
		sb.append("perfectMatch: " + perfectMatch + "\n");
		sb.append("quartet: " + quartet + "\n");
		sb.append("sense: " + sense + "\n");

		return sb.toString();
	}

}
