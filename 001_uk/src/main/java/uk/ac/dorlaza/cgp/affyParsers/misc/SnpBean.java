/*
 * Holds identifiers for one SNP (its number, text ids, chip-type id, flank sequence, two allele
 * strings and an optional SnpAttributeBean) as a Serializable bean, filled through setters. The
 * parsers in this package set only affyNumber. Other fields stay at their initial values until a
 * caller sets them.
 */
package uk.ac.dorlaza.cgp.affyParsers.misc;

import java.io.Serializable;

/**
 * A simple bean class whose fields store details about a SNP
 **/
public class SnpBean implements Serializable
{
	
	/**
	 * A value of -1 means the number has not been set. PSIParser and MappingCsvParser fill it with
	 * the digits they extract from each line.
	 */
	private int affyNumber = -1;
	private String affyId = null;
	private String rsId = null;
	private String tscId = null;
	/**
	 * This field is a long, unlike affyNumber. It also starts at -1, which means unset.
	 */
	private long idChipType = -1;
	private String flankSequence = null;
	
	private String alleleA = null;
	private String alleleB = null;
	
	// other attribute information
	private SnpAttributeBean snpAttributeBean = null;
	
	
	
	
	public int getAffyNumber() {
		return affyNumber;
	}
	public void setAffyNumber(int affyNumber) {
		this.affyNumber = affyNumber;
	}
	public String getAffyId() {
		return affyId;
	}
	public void setAffyId(String affySnpId) {
		this.affyId = affySnpId;
	}
	public String getRsId() {
		return rsId;
	}
	public void setRsId(String dbSnp) {
		this.rsId = dbSnp;
	}
	public long getIdChipType() {
		return idChipType;
	}
	public void setIdChipType(long idChipType) {
		this.idChipType = idChipType;
	}
	public String getTscId() {
		return tscId;
	}
	public void setTscId(String tscId) {
		this.tscId = tscId;
	}
	public String getFlankSequence() {
		return flankSequence;
	}
	public void setFlankSequence(String flankSequence) {
		this.flankSequence = flankSequence;
	}
	/**
	 * Each field goes on its own line, with "null" for unset strings. affyId is labelled
	 * "affySnpId" and rsId is labelled "dbSnp". idChipType and snpAttributeBean are not printed.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName() + ":\n");
		sb.append("affyNumber: " + affyNumber + "\n");
		if(affyId == null) sb.append("affySnpId: null\n");
		else sb.append("affySnpId: " + affyId + "\n");
		if(rsId == null) sb.append("dbSnp: null\n");
		else sb.append("dbSnp: " + rsId + "\n");
		if(tscId == null) sb.append("tcsId: null\n");
		else sb.append("tscId: " + tscId  + "\n");
		if(flankSequence == null) sb.append("flankSequence: null\n");
		else sb.append("flankSequence: " + flankSequence  + "\n");
		if(alleleA == null) sb.append("alleleA: null\n");
		else sb.append("alleleA: " + alleleA  + "\n");
		if(alleleB == null) sb.append("alleleB: null\n");
		else sb.append("alleleB: " + alleleB  + "\n");
		return sb.toString();
	}

	
	
	
	public String getAlleleA() {
		return alleleA;
	}
	public void setAlleleA(String alleleA) {
		this.alleleA = alleleA;
	}
	public String getAlleleB() {
		return alleleB;
	}
	public void setAlleleB(String alleleB) {
		this.alleleB = alleleB;
	}
	/**
	 * This returns the stored reference itself, so changes made through it show up in this bean.
	 * It is null until setSnpAttributeBean is called.
	 */
	public SnpAttributeBean getSnpAttributeBean() {
		return snpAttributeBean;
	}
	public void setSnpAttributeBean(SnpAttributeBean snpAttributeBean) {
		this.snpAttributeBean = snpAttributeBean;
	}
}
