package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;

/**
 * x axis Plot component specific for the XYBlock plot type
 *
 */
public class XAxisComponent implements XYPlotComponent{

	/**
	 * Same left indent as XMarkerChartComponent, so the axis lines up with the plots above it.
	 */
	private float leftAxisSpace=50f;
	private PlotOrientation plotOrientation = PlotOrientation.VERTICAL;
	private GenomicScale genomicScale = null;
	private double xStart=0.0;
	private double xEnd =0.0;
	private String title = "Xaxis";
	private int weight=1;
	private int width=0;
	private int height=45; //including label

	public XAxisComponent(GenomicScale genomicScale){
		this.genomicScale = genomicScale;
	}


	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getChart()
	 */
    public JFreeChart getChart() {
        // Each call builds a new chart around a freshly configured plot.
        return new JFreeChart(getPlot());
    }

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getPlot()
	 */
    public XYPlot getPlot() {
    	//plot configuration code goes here
        XYPlot plot = new XYPlot();

        //RANGE AXIS
        ValueAxis rangeAxis;
        // Range axis pinned to 0..0 with hidden ticks and labels, so this component shows only the
        // domain axis.
        rangeAxis = new NumberAxis();
        rangeAxis.setUpperBound(0);
        rangeAxis.setLowerBound(0);
        rangeAxis.setTickLabelsVisible(false);
        rangeAxis.setTickMarksVisible(false);

        // genomicScale must be set before this call; its label gives the axis units.
        ValueAxis domainAxis = new NumberAxis("Position " + genomicScale.getLabel());


        plot.setRangeAxis(rangeAxis);
        plot.setDomainAxis(domainAxis);
        AxisSpace axisSpace = new AxisSpace();
        axisSpace.setLeft(leftAxisSpace);
        // A fixed range axis space keeps the plot's left edge in step with the other components.
        plot.setFixedRangeAxisSpace(axisSpace);

        plot.setWeight(weight);
        plot.setOrientation(plotOrientation);

    	return plot;
    }


	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getStartStop()
	 */
	public Range getStartStop() {
		//any start stop can be equally valid depending on renderering
		return null;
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

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#getTrackList()
	 */
	public List<XYTrack> getTrackList() {
		// A new empty list on every call, so adding to it changes nothing here.
		return new ArrayList<XYTrack>();
	}

	/**
	 * @return the xStart
	 */
	public double getXStart() {
		return xStart;
	}


	/**
	 * @param start the xStart to set
	 */
	public void setXStart(double start) {
		xStart = start;
	}


	/**
	 * @return the xEnd
	 */
	public double getXEnd() {
		return xEnd;
	}


	/**
	 * @param end the xEnd to set
	 */
	public void setXEnd(double end) {
		xEnd = end;
	}


	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYPlotComponent#setTrackList(java.util.List)
	 */
	public void setTrackList(List<XYTrack> trackList) {
		//no tracks to set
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
