package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.awt.Color;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * A "track" is a dataset to be displayed/rendered together -
 * a plot can contain many different tracks of data
 *
 * This class would then manage the addition of new data and rendering settings
 *
 * The XYTrack interface allows different implementations of the same track method
 *
 */
public interface XYTrack {

	/**
	 * @return the data as an XYDataset
	 */
    public XYDataset getXYDataset();
    /**
	 * @return set the renderer pen colours, markers etc that dictate how to draw the rendering panel
	 */
	public XYItemRenderer getXyItemRenderer();
	/**
	 * @return the minimun x start position
	 */
	public double getMinXStart();
	/**
	 * @return the maximum x end position
	 */
	public double getMaxXEnd();
	/**
	 *@return user defined name
	 */
	public String getName();
	/**
	 * adds a series of data to the track
	 * @param xySeries to add to track
	 */
	public void addXYSeries(XySeries xySeries);
	/**
	 * adds a series of data to the track
	 * @param xySeries to add to track
	 * @param color any specific colour for this series
	 */
	public void addXYSeries(XySeries xySeries, Color color);
	/**
	 * clears the xy data series setting
	 */
	public void clear();
}
