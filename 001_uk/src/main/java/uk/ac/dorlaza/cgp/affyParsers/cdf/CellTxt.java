/*
 * Extends Cell with further per-cell fields: probe, feature and qualifier strings, two positions,
 * a base character, a codon index and codon, and a region type and region. Each is stored and
 * returned exactly as given, with no checks.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

public class CellTxt extends Cell {
	
	/**
	 * Strings start as null, ints as -1 and the char as 'n', following Cell's convention for
	 * values not yet set.
	 */
	private String probe = null;
	
	private String feat = null;
	
	private String qual = null;
	
	private int exPos = -1;
	
	private int pos = -1;
	
	private char baseC = 'n';
	
	private int codonInd = -1;
	
	private int codon = -1;
	
	private int regionType = -1;
	
	private int region = -1;
	
	public CellTxt(){}

	public char getBaseC() {
		return baseC;
	}

	public void setBaseC(char baseC) {
		this.baseC = baseC;
	}

	public int getCodon() {
		return codon;
	}

	public void setCodon(int codon) {
		this.codon = codon;
	}

	public int getCodonInd() {
		return codonInd;
	}

	public void setCodonInd(int codonInd) {
		this.codonInd = codonInd;
	}

	public int getExPos() {
		return exPos;
	}

	public void setExPos(int exPos) {
		this.exPos = exPos;
	}

	public String getFeat() {
		return feat;
	}

	public void setFeat(String feat) {
		this.feat = feat;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getProbe() {
		return probe;
	}

	public void setProbe(String probe) {
		this.probe = probe;
	}

	public String getQual() {
		return qual;
	}

	public void setQual(String qual) {
		this.qual = qual;
	}

	public int getRegion() {
		return region;
	}

	public void setRegion(int region) {
		this.region = region;
	}

	public int getRegionType() {
		return regionType;
	}

	public void setRegionType(int regionType) {
		this.regionType = regionType;
	}

	
}
