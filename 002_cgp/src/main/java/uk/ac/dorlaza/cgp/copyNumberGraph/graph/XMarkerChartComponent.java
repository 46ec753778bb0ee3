package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/**
 *
 * A plot component with no Y value - can have many different user designed tracks
 *
 */
public class XMarkerChartComponent implements XYPlotComponent{
	/**
	 * Held by reference: setTrackList stores the caller's list itself, so later changes to it show
	 * in the next plot.
	 */
	private List<XYTrack> tracks=null;
	private String title = null;
	private String markerSetName=null;
	private float bottomAxisSpace=12f; //height for marker names axis
	private float leftAxisSpace=50f;  //indent to line up the plot with the other components
	private PlotOrientation plotOrientation = PlotOrientation.VERTICAL;
	private GenomicScale genomicScale = null;
	/**
	 * Weight 0 here, where XAxisComponent defaults to 1; the chart sizes plots relative to each
	 * other.
	 */
	private int weight=0;
	private int width=0;
	private int height=0;

	public XMarkerChartComponent(){
		tracks = new ArrayList<XYTrack>();
	}

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getChart()
	 */
    public JFreeChart getChart() {
        return new JFreeChart(title, getPlot());
    }

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getPlot()
	 */
    public XYPlot getPlot() {
        //plot configuration code goes here
        XYPlot plot = new XYPlot();

        int noOfTracks = tracks.size();

        int noOfSeries=0;
        for (int i=0; i<noOfTracks; i++){
        	XYTrack track = tracks.get(i);
        	//add data to plot
        	XYDataset dataset = track.getXYDataset();
        	// Dataset and renderer share index i, so each track's renderer draws only that track's
        	// series.
        	XYItemRenderer renderer = track.getXyItemRenderer();
        	plot.setDataset(i, dataset);
        		//get as many series as in datasets
    			noOfSeries= noOfSeries+dataset.getSeriesCount();
        	plot.setRenderer(i, renderer);
        }

        //GET X start and end range
        Range xRange = getStartStop();

        ValueAxis rangeAxis;
        rangeAxis = new NumberAxis(markerSetName);
        rangeAxis.setTickMarksVisible(false);
        rangeAxis.setTickLabelsVisible(false);
        // The range axis spans 0 to the total series count over all tracks; tracks with 3 and 2
        // series give 0..5.
        rangeAxis.setUpperBound(noOfSeries);
        rangeAxis.setLowerBound(0);


        plot.setRangeAxis(rangeAxis);

        ValueAxis domainAxis = new NumberAxis();
        if (xRange != null) {
        	domainAxis.setUpperBound(xRange.getUpperBound());
        	domainAxis.setLowerBound(xRange.getLowerBound());
        }
        domainAxis.setTickMarksVisible(false);
        domainAxis.setTickLabelsVisible(false);

        plot.setDomainAxis(domainAxis);
        AxisSpace axisSpace = new AxisSpace();
        axisSpace.setBottom(bottomAxisSpace); //leave space for marker labels
        axisSpace.setLeft(leftAxisSpace); //indent to accommodate y axis space on other views
        plot.setFixedRangeAxisSpace(axisSpace);

        plot.setOrientation(plotOrientation);
        plot.setRangeGridlinesVisible(false);
        plot.setWeight(weight);

        return plot;
    }


	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getStartStop()
	 */
	public Range getStartStop() {
		// -1 is the no-data sentinel and matches what an empty IntensityXYTrack reports.
		double xStart=-1;
        double xEnd=-1;
		int noOfTracks = tracks.size();
        //overall start and end across all tracks
        for (int i=0; i<noOfTracks; i++){
        	XYTrack track = tracks.get(i);
        	double trackStart = track.getMinXStart();
        	if (trackStart==-1) continue; // a track with no points has no range
        	// The first track with points seeds the start, so it is not lost to the -1 initial
        	// value; tracks starting at 100 and 250 give 100.
        	if (xStart==-1) xStart=trackStart;
        	else xStart = Math.min(trackStart, xStart);
        	xEnd = Math.max(track.getMaxXEnd(), xEnd);
        }

        if (xStart==-1){
        	return null;//no data
        }

        // Range requires xStart not above xEnd, or it throws IllegalArgumentException.
        return new Range(xStart, xEnd);
	}


	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#setTrackList(java.util.List)
	 */
	public void setTrackList(List<XYTrack> trackList) {
		// Must not be null, since getPlot and getStartStop call size() on it.
		this.tracks=trackList;
    }


	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getTrackList()
	 */
	public List<XYTrack> getTrackList() {
		return tracks;
    }

	/**
	 * Allow user to manipulate added tracks
	 *  */
	public int trackCount() {
		return tracks.size();
	}
	/**
	 * Allow user to manipulate added tracks
	 *  */
	public XYTrack getXYTrack(int index){
		return tracks.get(index);
	}

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getGenomicScale()
	 */
	public GenomicScale getGenomicScale() {
        return genomicScale;
    }

	/**
	 * @param genomicScale the genomicScale to set
	 */
	public void setGenomicScale(GenomicScale genomicScale) {
        this.genomicScale = genomicScale;
    }

    /**
     * orientation of plot in chart - vertical or horizontal
     * @return plot orientation
     */
    public PlotOrientation getPlotOrientation() {
        return plotOrientation;
    }
    /**
     * orientation of plot in chart - vertical or horizontal
     * @param plotOrientation the plotOrientation to set
     */
    public void setPlotOrientation(PlotOrientation plotOrientation) {
        this.plotOrientation = plotOrientation;
    }

	/**
	 * @return the weight
	 */
	public int getWeight() {
		return weight;
	}

	/**
	 * @param weight the weight to set
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the width
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public void setHeight(int height) {
		this.height = height;
	}
}
