package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

/**
 * Genomic scales for positions. MB is a megabase scale, KB a kilobase scale and
 * BASES defines a base by base scale
 */
public enum GenomicScale {

	/**
	 * The scale converts bases to the unit: 2,500,000 bases × 0.000001 gives 2.5 MB.
	 */
	MB(0.000001,"(MB)"), KB(0.001,"(KB)"), BASES(1d, "(Bases)");

	/**
	 * A label for the gneomic scale (e.g. (MB))
	 */
	private String label;
  private double scale;

	private GenomicScale(double scale,String label){
		this.scale=scale;
		this.label=label;
	}

	public String getLabel(){
		return label;
	}

  public double getScale() {
    return scale;
  }
}
