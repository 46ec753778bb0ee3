package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds eight sets of SNP values. Each starts as an empty TreeSet, which keeps its elements
 * sorted, so everything added to one set must be comparable with the rest.
 */
public class SNPDataBean implements Serializable{

	private Set aam = new TreeSet();
	private Set aap = new TreeSet();
	private Set abm = new TreeSet();
	private Set abp = new TreeSet();
	private Set sam = new TreeSet();
	private Set sap = new TreeSet();
	private Set sbm = new TreeSet();
	private Set sbp = new TreeSet();
	/**
	 * @return Returns the aam.
	 */
	public Set getAam() {
		return aam;
	}
	/**
	 * @param aam The aam to set.
	 */
	public void setAam(Set aam) {
		this.aam = aam;
	}
	/**
	 * @return Returns the aap.
	 */
	public Set getAap() {
		return aap;
	}
	/**
	 * @param aap The aap to set.
	 */
	public void setAap(Set aap) {
		this.aap = aap;
	}
	/**
	 * @return Returns the abm.
	 */
	public Set getAbm() {
		return abm;
	}
	/**
	 * @param abm The abm to set.
	 */
	public void setAbm(Set abm) {
		this.abm = abm;
	}
	/**
	 * @return Returns the abp.
	 */
	public Set getAbp() {
		return abp;
	}
	/**
	 * @param abp The abp to set.
	 */
	public void setAbp(Set abp) {
		this.abp = abp;
	}
	/**
	 * @return Returns the sam.
	 */
	public Set getSam() {
		return sam;
	}
	/**
	 * @param sam The sam to set.
	 */
	public void setSam(Set sam) {
		this.sam = sam;
	}
	/**
	 * @return Returns the sap.
	 */
	public Set getSap() {
		return sap;
	}
	/**
	 * @param sap The sap to set.
	 */
	public void setSap(Set sap) {
		this.sap = sap;
	}
	/**
	 * @return Returns the sbm.
	 */
	public Set getSbm() {
		return sbm;
	}
	/**
	 * @param sbm The sbm to set.
	 */
	public void setSbm(Set sbm) {
		this.sbm = sbm;
	}
	/**
	 * @return Returns the sbp.
	 */
	public Set getSbp() {
		return sbp;
	}
	/**
	 * @param sbp The sbp to set.
	 */
	public void setSbp(Set sbp) {
		this.sbp = sbp;
	}
	
	/**
	 * Any set can be replaced with null through its setter, so each one is checked and printed as
	 * "null" rather than dereferenced.
	 */
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()+":\n");
		if(aam == null)	sb.append("aam: null\n");
		else			sb.append("aam: "+aam+"\n");
		if(aap == null)	sb.append("aap: null\n");
		else			sb.append("aap: "+aap+"\n");
		if(abm == null)	sb.append("abm: null\n");
		else			sb.append("abm: "+abm+"\n");
		if(abp == null)	sb.append("abp: null\n");
		else			sb.append("abp: "+abp+"\n");
		if(sam == null)	sb.append("sam: null\n");
		else			sb.append("sam: "+sam+"\n");
		if(sap == null)	sb.append("sap: null\n");
		else			sb.append("sap: "+sap+"\n");
		if(sbm == null)	sb.append("sbm: null\n");
		else			sb.append("sbm: "+sbm+"\n");
		if(sbp == null)	sb.append("sbp: null\n");
		else			sb.append("sbp: "+sbp+"\n");
			
		return sb.toString();
	}
	
	/**
	 * Uses the AffymetrixCellInfoBean to assist in the storing of SNP value in the correct place
	 * Function Call : storeSNPData(perfMatch, allele, sense, quartet, snpVal);
	 *
	 */
	public void storeSNPData(AffymetrixCellInfoBean info, double snpValue){
		storeSNPData(info.isPerfectMatch(), info.getAllele(), info.isSense(), info.getQuartet(), snpValue );
	}
	/**
	 * Uses the arguements passed to store snp values in the correct quartet for the correct allele information
	 *
	 */
	public void storeSNPData(boolean perfectMatch, String allele, boolean sense, int quartet, double snpValue){
		Set s = null;
		//perfectMatch = PM, perfectMatch=false=MM
		//Allele is A or B: allele A is the one the unit's first block names (see CdfSmartParser.generateMappingBean)
		//quartet is A,C,G,T 1,2,3,4 respectivly - for the other Allele
		//sense is raw sequence data Sense=true Antisense = false 
		boolean isAlleleA = allele.equalsIgnoreCase("A");
		if(sense) s = isAlleleA ? (perfectMatch ? sap : sam) : (perfectMatch ? sbp : sbm);
		else s = isAlleleA ? (perfectMatch ? aap : aam) : (perfectMatch ? abp : abm);
		s.add(new AffymetrixQuartetBean(quartet, snpValue));
		
		
	}

}
