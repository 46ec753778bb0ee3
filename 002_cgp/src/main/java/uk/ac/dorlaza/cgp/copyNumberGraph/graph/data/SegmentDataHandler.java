/*
 * Collapses runs of consecutive rows with equal value and flag into segments, and draws each one
 * as horizontal bars mirrored about centreValue. init finds the value column, named like the
 * track, and the flag column, named by flagHeaderString, then registers a flag series in lohColor
 * and a plain series. evaluate keeps a single activeSegment open and either extends or closes it.
 * writeSegmentToSeries draws each closed segment, and fin draws the last one. setHeaders,
 * setXYTrack and any setLohColor or setFlagHeaderString calls must come before init.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph.data;

import java.awt.Color;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries;

public class SegmentDataHandler implements DataHandler {
	private Double lastValue = null;
	private boolean openLoh = false;
	
	// variables used in the remaining methods
	public XYTrack xyTrack = null;
	public String[] header = null;
	public XySeries series1 = null;
	public XySeries series1_loh = null;
	private Color lohColor = Color.red;
	public int segmentValueIndex = -1;
	public int lohIndex = -1;
	public float centreValue = 0.5f;
	public String flagHeaderString = "LOH";
	private int segementCounter = -1;
	private int loh_segementCounter = -1;
	private int lineReadCounter = 0;
	private int loh_series_removal_count = 0;
	private int series_removal_count = 0;
	private int loh_series_addition_count = 0;
	private int series_addition_count = 0;
	private boolean new_segment = true;
	private boolean new_loh_segment = true;
	private Log log = LogFactory.getLog(this.getClass());
	
	private class Segment
	{
		double x1;
		double x2;
		double y;
		boolean loh;
		public Segment(double x1, double x2, double y, boolean loh){
			this.x1 = x1;
			this.x2 = x2;
			this.y = y;
			this.loh = loh;
		}
		
		public double getX1() {
			return x1;
		}

		public void setX1(double x1) {
			this.x1 = x1;
		}

		public double getX2() {
			return x2;
		}

		public void setX2(double x2) {
			this.x2 = x2;
		}


		public double getY() {
			return y;
		}

		public void setY(double y) {
			this.y = y;
		}

		public boolean isLoh() {
			return loh;
		}

		public void setLoh(boolean loh) {
			this.loh = loh;
		}

	}
	private Segment activeSegment = null;
	
	public void evaluate(String[] line) {
		// no need to evaluate on this pass
	}

	
	public void evaluate(Number pos, String[] line) {
		Double currentValue = Double.valueOf(line[segmentValueIndex]);
		Integer loh = Integer.valueOf(line[this.lohIndex]);
		boolean lohb = false;
		// Only a flag of exactly 1 counts as flagged; 0, 2 or any other integer goes to the plain
		// series.
		if (loh == 1){
			lohb = true;
		}
		try {
			double posVal = pos.doubleValue();
			double currVal = currentValue;
			if (activeSegment == null){
				// The first row opens a zero-length segment, with x1 and x2 both at its position.
				activeSegment = new Segment(posVal, posVal, currVal, lohb);
			}
			else {
				// Values are compared as exact doubles, so any difference at all starts a new
				// segment.
				boolean matchingValues = currVal == activeSegment.getY();
				boolean matchingLoH = lohb == activeSegment.isLoh();
				
				// continue
				if (matchingValues && matchingLoH){
					// Extending only moves the end to this row's position.
					activeSegment.setX2(posVal);
				}
				// finished - write to series and start again
				else {
					// The closed segment ends at the last row that matched, not at this row. For
					// example, rows at 100 and 200 with value 1 and a row at 300 with value 2 give
					// a bar from 100 to 200, and the next segment starts at 300, leaving the span
					// between 200 and 300 undrawn.
					writeSegmentToSeries(this.activeSegment);
					// The same object is reset to a zero-length segment here rather than replaced,
					// so it must be written out before these setters run.
					activeSegment.setX1(posVal);
					activeSegment.setX2(posVal);
					activeSegment.setY(currVal);
					activeSegment.setLoh(lohb);
				}
			}
		}
		catch (RuntimeException e){
			throw e;
		}
	}

	public void fin() {
		
		// add the last segment to the series
		writeSegmentToSeries(this.activeSegment);
		// Clearing the segment makes a later evaluate open a fresh one instead of extending the
		// segment just written.
		this.activeSegment = null;
	}
	
	private void writeSegmentToSeries(Segment segment){
		this.xyTrack.getName();
		if (segment != null){
			// With centreValue 0.5 and y 0.2, bars are drawn at 0.7 and 0.3.
			double upper = centreValue + segment.getY();
			double lower = centreValue - segment.getY();
			if (segment.isLoh()){
				series1_loh.add(segment.getX1(), upper, false);
				series1_loh.add(segment.getX2(), upper, false);
				// When y is 0, both bars fall at centreValue, so only one is added.
				if (lower != upper){
					series1_loh.add(segment.getX1(), lower, false);
					series1_loh.add(segment.getX2(), lower, false);
				}
			}
			else {
				series1.add(segment.getX1(), upper, false);
				series1.add(segment.getX2(), upper, false);
				if (lower != upper){
					series1.add(segment.getX1(), lower, false);
					series1.add(segment.getX2(), lower, false);
				}
			}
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
				// If several headers match the track name, the last one is used.
				if (this.header[i].equalsIgnoreCase(this.xyTrack.getName())){
					this.segmentValueIndex = i;
				}
				if (this.header[i].equalsIgnoreCase(this.flagHeaderString)){
					this.lohIndex = i;
				}
			}
			// The flag series is keyed with the track name plus " (LOH)", so the two series keep
			// different keys.
			series1_loh = new XySeries(this.xyTrack.getName()+" (LOH)", false, true);
			xyTrack.addXYSeries(series1_loh, lohColor);
			series1 = new XySeries(this.xyTrack.getName(), false, true);
			xyTrack.addXYSeries(series1);
		}
	}


	public Color getLohColor() {
		return lohColor;
	}


	public void setLohColor(Color lohColor) {
		this.lohColor = lohColor;
	}


	public String getFlagHeaderString() {
		return flagHeaderString;
	}


	public void setFlagHeaderString(String flagHeaderString) {
		this.flagHeaderString = flagHeaderString;
	}
}
