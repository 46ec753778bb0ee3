package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.LogarithmicAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;

/**
 * Class which is designed to fold together several xy graph tracks for a single piece of graphic. It adds the capability of displaying the graph on a logarithmic scale.
 */
public class IntensityXYChartComponent implements XYPlotComponent{

	private List<XYTrack> tracks;
	private String title;
  /** default true */
  private boolean linear;
  private int weight;
  private int width;
  private int height;

  private float upperPlotBound;
	private float lowerPlotBound;
  private float bottomAxisSpace; //The space to leave on the bottom to allow for labels
	private float leftAxisSpace; //The space to leave on the left to allow for labels
	private String valueType;
	private PlotOrientation plotOrientation;
	private GenomicScale genomicScale;

	public IntensityXYChartComponent(){
		this.tracks = null;
		this.title = null;
    this.linear = true;
    // A weight of 0 is the default; the combined plot uses it as this component's share of height.
    this.weight=0;//by default set it to zero
    this.width=0;
    this.height = 0;

    this.upperPlotBound = 5f;
    this.lowerPlotBound =  - 0.5f;
    this.bottomAxisSpace = 12;
    this.leftAxisSpace = 50;
    this.valueType = "";
    this.plotOrientation = PlotOrientation.VERTICAL;
    this.genomicScale = null;

		tracks = new ArrayList<XYTrack>();
	}

	/**
	 * Get the JFreeChart of this component
	 */
	public JFreeChart getChart() {
		return new JFreeChart(title, getPlot());
	}

	/**
	 * Get the XYPlot of this chart.
	 */
	public XYPlot getPlot() {
		// A new plot is built on every call. Dataset and renderer index i both belong to track i.
		XYPlot plot = new XYPlot();
		XYTrack track;
		XYDataset dataset;
		XYItemRenderer renderer;
		for(int i=0;i < tracks.size() ; i++){

			track = tracks.get(i);
			dataset = track.getXYDataset();
			renderer = track.getXyItemRenderer();
			plot.setDataset(i, dataset);
			plot.setRenderer(i, renderer);
		}

    ValueAxis rangeAxis = null;

    if(linear){//if we specify a linear plot
      rangeAxis = new NumberAxis(getValueType());
    }
    else{//display using a logarithmic axis
      // The log axis label gets "(log2)" appended to the value type.
      rangeAxis = new LogarithmicAxis(getValueType() + "(log2)");
    }

		// Fixed bounds replace auto-ranging; the defaults are -0.5 to 5.
		rangeAxis.setUpperBound(upperPlotBound);
		rangeAxis.setLowerBound(lowerPlotBound);

		plot.setRangeAxis(rangeAxis);

    plot.setWeight(weight);


    AxisSpace axisSpace = new AxisSpace();
    // A fixed left width of 50 keeps the y axes of stacked plots equally wide, so their data areas
    // align.
    axisSpace.setLeft(leftAxisSpace);

    plot.setFixedRangeAxisSpace(axisSpace);
		plot.setOrientation(plotOrientation);
		return plot;
	}

	/**
	 * This function will return the minimum start position and the position furthest to the right. This rangecan be any trak not necesarrily anyspicufic track.
	 */
	public Range getStartStop() {

		// -1 marks "no start yet". Example: tracks spanning 100–900 and 40–1200 give Range(40,
		// 1200).
		double xStart=-1;
		double xEnd=-1;

		int noOftracks = tracks.size();

		for(int i=0; i < noOftracks ; i++){
			XYTrack track = tracks.get(i);
			double trackStart = track.getMinXStart();
			if(trackStart == -1){
				continue;// a track with no points has no range
			}
			if(xStart == -1){
				xStart=trackStart;
			}
			else{
				xStart=Math.min(trackStart,xStart);
			}
			xEnd=Math.max(track.getMaxXEnd(),xEnd);
		}

		// Returns null when no track has points.
		if(xStart == -1){//if there is no start position then there is no range
			return null;
		}
		else{
			return new Range(xStart,xEnd);
		}
	}

	public void setTrackList(List<XYTrack> tracks) {
		this.tracks = tracks;
	}

	/**
	 * This returns the live list, so a generator's clear() empties these tracks' series through
	 * it.
	 */
	public List<XYTrack> getTrackList() {
		return tracks;
	}

	public int trackCount() {
		return tracks.size();
	}

	public XYTrack getXYTrack(int index) {
		return tracks.get(index);
	}

	public List<XYTrack> getTracks() {
		return tracks;
	}

	public float getBottomAxisSpace() {
		return bottomAxisSpace;
	}

	public void setBottomAxisSpace(float bottomAxisSpace) {
		this.bottomAxisSpace = bottomAxisSpace;
	}

	public float getLeftAxisSpace() {
		return leftAxisSpace;
	}

	public void setLeftAxisSpace(float leftAxisSpace) {
		this.leftAxisSpace = leftAxisSpace;
	}

  public boolean isLinear() {
    return linear;
  }

  public void setLinear(boolean linear) {
    this.linear = linear;
  }

  public float getLowerPlotBound() {
		return lowerPlotBound;
	}

	public void setLowerPlotBound(float lowerPlotBound) {
		this.lowerPlotBound = lowerPlotBound;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public float getUpperPlotBound() {
		return upperPlotBound;
	}

	public void setUpperPlotBound(float upperPlotBound) {
		this.upperPlotBound = upperPlotBound;
	}

	public PlotOrientation getPlotOrientation() {
		return plotOrientation;
	}

	public void setPlotOrientation(PlotOrientation plotOrientation) {
		this.plotOrientation = plotOrientation;
	}

	public GenomicScale getGenomicScale() {
		return genomicScale;
	}

	public void setGenomicScale(GenomicScale genomicScale) {
		this.genomicScale = genomicScale;
	}

  public int getWeight() {
    return weight;
  }

  public void setWeight(int weight) {
    this.weight = weight;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public String getValueType() {
    return valueType;
  }

  public void setValueType(String valueType) {
    this.valueType = valueType;
  }


}
