package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;

/**
 * Stores information about a given cell/position on a Affymetrix CDF file in terms of quartet
 */
public class AffymetrixQuartetBean implements Serializable,Comparable {

	/**
	 * Both fields start at zero; quartet 0 also stands for a cell not mapped to a SNP.
	 */
	private int quartet = 0;
	private double value = 0;

	/**
	 * Default public no-arg constructor, creates an empty bean
	 */
	public AffymetrixQuartetBean() {
		super();
	}

	/**
	 * Full args constructor, fill a new bean with the relevant quartet and value
	 * 
	 * @param quartet
	 * @param value
	 */
	public AffymetrixQuartetBean(int quartet,double value) {
		this.quartet = quartet;
		this.value = value;
	}

	/**
	 * The quartet in this particular cell/position, may be zero if not mapped to a snp
	 * 
	 * @return
	 */
	public int getQuartet() {
		return quartet;
	}

	/**
	 * The quartet in this particular cell/position, may be zero if not mapped to a snp
	 * 
	 * @param
	 */
	public void setQuartet(int quartet) {
		this.quartet = quartet;
	}

	/**
	 * The value ( or strength ) of this given cell/position given the quartet it maps to
	 * 
	 * @return
	 */
	public double getValue() {
		return value;
	}

	/**
	 * The value ( or strength) of this given cell/position given the quartet it maps to
	 * 
	 * @param
	 */
	public void setValue(double value) {
		this.value = value;
	}

	/**
	 * Prints out a relevant toString for this class
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(getClass().getName() + ":\n");
		sb.append("quartet: " + quartet + "\n");
		sb.append("value: " + value + "\n");

		return sb.toString();
	}

	/**
	 * Compares this object with the specified object for order.  Returns a
	 * negative integer, zero, or a positive integer as this object is less
	 * than, equal to, or greater than the specified object.
	 *
	 * @param o the Object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object
	 *         is less than, equal to, or greater than the specified object.
	 * @throws ClassCastException if the specified object's type prevents it
	 *                            from being compared to this Object.
	 */
	public int compareTo(Object o) {
		// Ordering uses quartet only and ignores value. Beans with equal quartets and different
		// values compare as 0, so a sorted set keeps just one of them. The result is always
		// exactly -1, 0 or 1.
		int ret;
		
		// A non-bean argument throws ClassCastException. A null argument throws
		// NullPointerException at getQuartet.
		AffymetrixQuartetBean input = (AffymetrixQuartetBean)o;
		if(quartet < input.getQuartet()) {
			ret = -1;
		}
		else if(quartet == input.getQuartet()) {
			ret = 0;
		}
		else {
			ret = 1;
		}
		return ret;
	}
}
