/*
 * Contract for handlers that turn table rows into track series: set the track and headers, init,
 * evaluate each row, then fin.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph.data;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack;

public interface DataHandler {
	public void setXYTrack(XYTrack obj);
	public XYTrack getXYTrack();
	public void setHeaders(String[] line);
	public void evaluate(Number pos, String[] line);
	public void evaluate(String[] line);
	public void init();
	public void fin();
	
}
