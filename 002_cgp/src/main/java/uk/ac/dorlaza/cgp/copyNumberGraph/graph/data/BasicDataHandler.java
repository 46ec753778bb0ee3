/*
 * Plots one numeric column as a single series on a track. init finds the header column whose name
 * matches the track name, ignoring case, then clears the track and registers the series under that
 * name. Each evaluate call parses that column from a row and adds it at the row's position.
 * setHeaders and setXYTrack must be called before init, which throws if no column matched,
 * including when either was not set.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph.data;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries;

public class BasicDataHandler  implements DataHandler{
	private Log log = LogFactory.getLog(this.getClass());
	public XYTrack xyTrack = null;
	public String[] header = null;
	public XySeries series = null;
	public int valueIndex = -1;
	
	public void evaluate(String[] line) {
		// not required
	}

	public void evaluate(Number pos, String[] line) {
		// Rows add nothing while no column index is set.
		if (this.valueIndex != -1){
			Double value = Double.parseDouble(line[valueIndex]);
			series.add(pos, value);
		}
	}

	public XYTrack getXYTrack() {
		return this.xyTrack;
	}

	public void setHeaders(String[] line) {
		this.header = line;
	}

	public void setXYTrack(XYTrack obj) {
		this.xyTrack = obj;
	}

	public void init() {
		if (this.header != null && this.xyTrack != null){
			for (int i = 0 ; i < this.header.length ; i++){
				// If several headers match, the last one wins.
				if (this.header[i].equalsIgnoreCase(this.xyTrack.getName())){
					this.valueIndex = i;
				}
			}
			this.xyTrack.clear();
			// The series gets the track name as its key only when a column was found.
			this.series = new XySeries("");
			if (this.valueIndex != -1){
				this.series.setKey(this.xyTrack.getName());
				this.xyTrack.addXYSeries(series);
			}
			else if (this.log.isDebugEnabled()){
				this.log.debug("Track name " + this.xyTrack.getName() + " could not be found in headers.");
			}
		}
		if (this.valueIndex == -1){
			throw new RuntimeException("Could not set the value index for datahandler...");
		}
	}

	public void fin() {
	}
}
