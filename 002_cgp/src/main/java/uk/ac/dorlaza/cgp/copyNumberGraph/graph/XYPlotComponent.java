package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

/**
 *
 * An JFreeChart Xy Plot - each of the plots is put together in a plotComponent
 * and the JFreeChart plot is a wrapping class for all of these components
 *
 * Different track/plot types must implement this interface so that can be managed uniformly
 *
 */
public interface XYPlotComponent {
	/**
	 * Title of the plot
    */
    public String getTitle();
    /**
     * Plot configured (using data in the tracks) and ready to be added to the Chart
     * @return the Jfree Plot
     */
    public XYPlot getPlot();
    /**
     * @return If you want to display one chart independent of the other tracks
     */
    public JFreeChart getChart();
    /**
     * @param trackList the tracks to be displayed by this plot component
     */
    public void setTrackList(List<XYTrack> trackList);
    /**
     * @return the tracks to be displayed by this plot component
     */
    public List<XYTrack> getTrackList();
    /**
     * @return the genomic scale information and scaling component
     */
    public GenomicScale getGenomicScale();
    /**
     * @param scaleInfo the component that can scale to determine the range of this plot
     */
    public void setGenomicScale(GenomicScale scaleInfo);

    /**
     * orientation of plot in chart - vertical or horizontal
     * @return plot orientation
     */
    public PlotOrientation getPlotOrientation();
    /**
     * orientation of plot in chart - vertical or horizontal
     * @param plotOrientation the plotOrientation to set
     */
    public void setPlotOrientation(PlotOrientation plotOrientation);
    /**
     * The weighting to let the PLotChart know how much space this plot should occupy.
     *
     * Each of the individual plot components has its own range allowing relative range sized be be shown.
     *
     * @return the weighting
     */
    public int getWeight();
    /**
     * The weighting to let the PLotChart know how much space this plot should occupy.
     *
     * Each of the individual plot components has its own range allowing relative range sized be be shown.
     *
     * @param weight the weighting
     */
    public void setWeight(int weight);
    /**
     * indicate the size preference
     * @param width
     */
    public void setWidth(int width);
    /**
     * indicate the size preference
     * @param height
     */
    public void setHeight(int height);
    /**
     * indicate the size preference
     * @return width
     */
    public int getWidth();
    /**
     * indicate the size preference
     * @return height
     */
    public int getHeight();
    /**
     * Range object that encapsulates the x axis start and stop of a plot.
     *
     * Could be null if plot range should be defined by another plot
     *
     * @return the startStop
     */
    public Range getStartStop();
}
