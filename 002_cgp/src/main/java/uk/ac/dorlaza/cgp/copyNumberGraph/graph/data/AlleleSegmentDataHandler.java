package uk.ac.dorlaza.cgp.copyNumberGraph.graph.data;

import java.awt.Color;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.GenomicScale;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries;

/**
 * Draws allele segment values as four series mirrored about centreValue (outer and inner, each
 * above and below), plus a second set of four drawn in lohColor for segments flagged LOH.
 */
public class AlleleSegmentDataHandler implements DataHandler {
	
	public class Segment
	{
		private Double outerValue = null;
		private Double innerValue = null;
		private boolean loh = false;
		private GenomicScale genomicScale = null;
		
		public Segment(Double outerValue, Double innerValue, boolean loh){
			this.outerValue = outerValue;
			this.innerValue = innerValue;
			this.loh = loh;
		}

		public Double getOuterValue() {
			return outerValue;
		}

		public Double getInnerValue() {
			return innerValue;
		}

		public boolean isLoh() {
			return loh;
		}
	}
	
	// variables used in the remaining methods
	public XYTrack xyTrack = null;
	public String[] header = null;
	public XySeries series1 = null;
	public XySeries series2 = null;
	public XySeries series3 = null;
	public XySeries series4 = null;
	public XySeries series1_loh = null;
	public XySeries series2_loh = null;
	public XySeries series3_loh = null;
	public XySeries series4_loh = null;
	private Color lohColor = Color.red;
	private Segment segment = null;
	private Number lastPos = null;
	public int outerFittedAngleHightIndex = -1;
	public int innerFittedAngleHightIndex = -1;
	public int lohIndex = -1;
	/**
	 * Baseline the series are mirrored about. For example, a centre of 0.5 and an outer value of
	 * 0.3 give points at 0.8 and 0.2.
	 */
	public float centreValue = 0.5f;
	
	public void evaluate(String[] line) {
		// no need to evaluate on this pass
	}

	
	public void evaluate(Number pos, String[] line) {
		// All three column indexes must be set before this runs, as -1 makes the array access
		// throw. Non-numeric text throws NumberFormatException.
		Double outerValue = Double.parseDouble(line[outerFittedAngleHightIndex]);
		Double innerValue = Double.parseDouble(line[innerFittedAngleHightIndex]);
		Integer loh = Integer.parseInt(line[lohIndex]);
		boolean lohb = false;
		// Only a flag of exactly 1 counts as LOH. Any other integer is treated as non-LOH.
		if (loh == 1){
			lohb = true;
		}
		if (segment != null){
			if (outerValue.equals(segment.getOuterValue()) && innerValue.equals(segment.getInnerValue()) && lohb == segment.isLoh()){
				// no op - can discard this, found loh / non-loh segment
			}
			else {
				// The previous segment is closed at this position and the new one opened at the
				// same position below, each in the set of series for its own flag. So every
				// segment is a start/stop pair of points (drawn as bars by a track in segment
				// mode); in a connected line two segments with the same flag meet in a step.
				addPoints(pos, segment);
				segment = null;
			}
		}
		if (segment == null){
			// now update the segment to the current values
			segment = new Segment(outerValue, innerValue, lohb);
			addPoints(pos, segment);
		}
		lastPos = pos;
	}

	/**
	 * Adds one point per series at pos with the segment's values, to the LOH set or the plain set
	 * by the segment's flag.
	 */
	private void addPoints(Number pos, Segment segment){
		if (segment.isLoh()){
			series1_loh.add(pos, centreValue + segment.getOuterValue());
			series4_loh.add(pos, centreValue - segment.getOuterValue());
			series2_loh.add(pos, centreValue + segment.getInnerValue());
			series3_loh.add(pos, centreValue - segment.getInnerValue());
		}
		else {
			series1.add(pos, centreValue + segment.getOuterValue());
			series4.add(pos, centreValue - segment.getOuterValue());
			series2.add(pos, centreValue + segment.getInnerValue());
			series3.add(pos, centreValue - segment.getInnerValue());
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

	/**
	 * setHeaders and setXYTrack must be called first, or no series are created. The four plain
	 * series are added to the track before the four LOH ones.
	 */
	public void init() {
		// ATM this has to be called from outside the class once the required variables have been set
		if (this.header != null && this.xyTrack != null){
			for (int i = 0 ; i < this.header.length ; i++){
				if (this.header[i].equalsIgnoreCase("OUTER_FITTED_ANGLE_HIGHT")){
					this.outerFittedAngleHightIndex = i;
				}
				if (this.header[i].equalsIgnoreCase("MIDDLE_FITTED_ANGLE_HIGHT")){
					this.innerFittedAngleHightIndex = i;
				}
				if (this.header[i].equalsIgnoreCase("LOH")){
					this.lohIndex = i;
				}
			}
			series1 = new XySeries(this.xyTrack.getName());
			series2 = new XySeries(this.xyTrack.getName());
			series3 = new XySeries(this.xyTrack.getName());
			series4 = new XySeries(this.xyTrack.getName());
			xyTrack.addXYSeries(series1);
			xyTrack.addXYSeries(series2);
			xyTrack.addXYSeries(series3);
			xyTrack.addXYSeries(series4);
			series1_loh = new XySeries(this.xyTrack.getName());
			series2_loh = new XySeries(this.xyTrack.getName());
			series3_loh = new XySeries(this.xyTrack.getName());
			series4_loh = new XySeries(this.xyTrack.getName());
			// lohColor is read here, so setLohColor only takes effect if called before init.
			xyTrack.addXYSeries(series1_loh, lohColor);
			xyTrack.addXYSeries(series2_loh, lohColor);
			xyTrack.addXYSeries(series3_loh, lohColor);
			xyTrack.addXYSeries(series4_loh, lohColor);
		}
	}


	public Color getLohColor() {
		return lohColor;
	}


	public void setLohColor(Color lohColor) {
		this.lohColor = lohColor;
	}


	public GenomicScale getGenomicScale() {
		return null;
	}


	public void setGenomicScale(GenomicScale obj) {
		
	}


	/**
	 * Closes the last segment at the last position read.
	 */
	public void fin() {
		if (segment != null){
			addPoints(lastPos, segment);
		}
		segment = null;
	}
}
