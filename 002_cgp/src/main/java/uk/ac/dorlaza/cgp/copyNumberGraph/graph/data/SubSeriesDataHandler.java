/*
 * Splits one value column into two point series using a flag column. init finds the value column,
 * named like the track, and the flag column, named by flagHeaderString, then registers a plain
 * series and a series named with "(LOH)". evaluate adds each row's value at its position to the
 * flag series when the flag is positive, and to the plain series otherwise. setHeaders and
 * setXYTrack must come before init. The genomic scale is only stored and returned.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph.data;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.GenomicScale;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries;

public class SubSeriesDataHandler implements DataHandler {

	// variables used in the remaining methods
	public XYTrack xyTrack = null;
	public String[] header = null;
	public XySeries series = null;
	public XySeries series_loh = null;
	public int index = -1;
	public int flagIndex = -1;
	public String flagHeaderString = "LOH";
	private GenomicScale genomicScale = null;
	
	public void evaluate(String[] line) {
		// No op
	}

	
	public void evaluate(Number pos, String[] line) {
		// If init found no value column, index stays -1, and this array access throws.
		Double value = Double.parseDouble(line[this.index]);
		Integer flag = null;
		// flagIndex stays -1 when the headers have no flag column, and then every row goes to the
		// plain series.
		if (flagIndex > -1){
			flag = Integer.parseInt(line[this.flagIndex]);
			// Any positive flag, such as 1 or 2, selects the flag series; zero and negative values
			// do not.
			if (flag > 0){
				series_loh.add(pos, value);
			}
			else {
				series.add(pos, value);
			}
		}
		else {
			series.add(pos, value);
		}
	}

	public XYTrack getXYTrack() {
		return xyTrack;
	}

	public void setHeaders(String[] line) {
		this.header = line;
	}

	public void setXYTrack(XYTrack obj) {
		this.xyTrack = obj;
	}

	public void init() {
		// ATM this has to be called from outside the class once the required variables have been set
		if (this.header != null && this.xyTrack != null){
			for (int i = 0 ; i < this.header.length ; i++){
				if (this.header[i].equalsIgnoreCase(this.xyTrack.getName())){
					this.index = i;
				}
				if (this.header[i].equalsIgnoreCase(this.flagHeaderString)){
					this.flagIndex = i;
				}
			}
			// Both series are registered even when the flag column is absent, in which case the
			// flag series stays empty.
			series = new XySeries(this.xyTrack.getName());
			series_loh = new XySeries(this.xyTrack.getName()+"(LOH)");
			xyTrack.addXYSeries(series);
			xyTrack.addXYSeries(series_loh);
		}
	}

	public String getFlagHeaderString() {
		return flagHeaderString;
	}


	public void setFlagHeaderString(String flagHeaderString) {
		this.flagHeaderString = flagHeaderString;
	}


	public GenomicScale getGenomicScale() {
		return this.genomicScale;
	}


	public void setGenomicScale(GenomicScale scale) {
		this.genomicScale = scale;
	}


	public void fin() {
		
	}
}
