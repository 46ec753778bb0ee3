package uk.ac.dorlaza.cgp.affyParsers.misc;

import java.io.Serializable;

/**
 * A simple bean class whose fields store details about a SNP
 **/
public class SnpAttributeBean implements Serializable
{
	
	/**
	 * Holds the rs id, tsc id and location of a SNP; each field is null until set.
	 */
	private String rsId = null;
	private String tscId = null;
	private Loci loci = null;
	
	
	public String getRsId() {
		return rsId;
	}
	public void setRsId(String rsId) {
		this.rsId = rsId;
	}
	public String getTscId() {
		return tscId;
	}
	public void setTscId(String tscId) {
		this.tscId = tscId;
	}
	public Loci getLoci() {
		return loci;
	}
	public void setLoci(Loci loci) {
		this.loci = loci;
	}
}
