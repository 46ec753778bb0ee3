package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.ui.RectangleInsets;

/**
 * Generates a combined graph containing multiple plots
 * This graph is not sutied to single web line graphs as it has one fixed x axis.
 *
 */
public class CombinedPlotWebGraphImageGenerator implements ImageGenerator{

	private List<XYPlotComponent> plotList;
	private GenomicScale genomicScale;
	private String title;
	private boolean displayLegend = false;
  private boolean displayXaxis = true;
  private boolean displayLables = true;
  private String xLabel = "Position ";
  private boolean createThumb = false;
  private int numberOfImages = 1;
  private ValueAxis xAxis;
  private Color backgroundPaint = null;

  private int width = 1000;
  private int height = 450;

	public CombinedPlotWebGraphImageGenerator(){
		this(GenomicScale.MB);
	}

	public CombinedPlotWebGraphImageGenerator(GenomicScale genomicScale){
		this.genomicScale = genomicScale;
		this.title = "";
	}

	public void setPlotComponentList(List<XYPlotComponent> plotList) {
		this.plotList = plotList;
	}

	/**
	 * Builds a fresh combined chart on each call around the shared x axis that init() creates, so
	 * init() must run first. That way every subplot uses the bounds computed there.
	 */
	public JFreeChart getChart(){

      CombinedDomainXYPlot cplot = new CombinedDomainXYPlot(xAxis);
      
      
      XYPlot plot;
      // This is the shared xAxis instance, so the visibility and label set here stay on it for
      // later charts.
      ValueAxis domainAxis = cplot.getDomainAxis();
      domainAxis.setTickMarksVisible(displayXaxis);
      domainAxis.setTickLabelsVisible(displayXaxis);
      if(displayXaxis){//if we display the xAxis then we set the label and make it visable. If displayXaxis is false then we are producing a thumb nail
        domainAxis.setLabel(xLabel + genomicScale.getLabel());
        domainAxis.setVisible(true);
      }
      else{//hide axis
        domainAxis.setVisible(false);
      }
      

      for (XYPlotComponent xYPlotComponent : plotList) {

        plot = xYPlotComponent.getPlot();
        // When displayLables is false, every range axis of every subplot is hidden, not just the
        // first.
        for(int i=0;i<plot.getRangeAxisCount();i++){
          plot.getRangeAxis(i).setVisible(displayLables);
        }
        // Weights are relative: subplots weighted 1 and 3 get a quarter and three quarters of the
        // height.
        cplot.add(plot,xYPlotComponent.getWeight());
      }

      // The title is passed as null, so the title field never appears in the image.
      return new JFreeChart(null, cplot);
	}

	/**
	 * Display the image as a png image. This can be controlled by the available methods which set the attributes used for display
	 */
	public void pngImageStream(OutputStream o) throws IOException {

    JFreeChart chart = getChart();
    if(backgroundPaint != null){
      chart.setBackgroundPaint(backgroundPaint);
    }
    if(!displayLegend){
      chart.removeLegend();
    }

    // Insets are top, left, bottom, right: 4px everywhere except the left edge.
    chart.setPadding( new RectangleInsets(4d,0d,4d,4d) );
    ChartRenderingInfo info = new ChartRenderingInfo();

    ChartUtilities.writeChartAsPNG(o, chart, width, height,info);

	}

	/**
	 * Export the chart as a png with the map
	 */
	public String pngImageStream(OutputStream o,String mapName) throws IOException {

    JFreeChart chart = getChart();
    if(backgroundPaint != null){
      chart.setBackgroundPaint(backgroundPaint);
    }
    if(!displayLegend){
      chart.removeLegend();
    }
    chart.setPadding( new RectangleInsets(4d,0d,4d,4d) );
    ChartRenderingInfo info = new ChartRenderingInfo();

    ChartUtilities.writeChartAsPNG(o, chart, width, height,info);

    // The map is read from the rendering info filled in by the write above, so it must come after
    // writeChartAsPNG.
    return ChartUtilities.getImageMap(mapName, info);
	}

	/**
	 * Index 1 is a 250x150 thumbnail; any other index uses the configured width and height.
	 */
	public void pngImageStream(int index, OutputStream o) throws IOException {
      JFreeChart chart = getChart();
		  if(backgroundPaint != null){//if we have a custom background paint set then set this as the background of the jchart
        chart.setBackgroundPaint(backgroundPaint);
      }
      int localWidth = this.width;
      int localHieght = this.height;
      if(index == 1){//if we are displaying the thumbnail then lets edit a few display options
        // The combined plot is an XYPlot, so the cast holds. Its domain axis is the shared xAxis,
        // so the hidden ticks and null label persist into later getChart() calls.
        XYPlot xyPlot = (XYPlot) chart.getPlot();
        ValueAxis domainAxis = xyPlot.getDomainAxis();
        domainAxis.setTickMarksVisible(false);
        domainAxis.setTickLabelsVisible(false);
        domainAxis.setLabel(null);
        localWidth = 250;
        localHieght= 150;
      }


      if(!displayLegend){//if we are not displcaying the legend then we remove it
        chart.removeLegend();
      }
      chart.setPadding( new RectangleInsets(4d,0d,4d,4d) );
      ChartRenderingInfo info = new ChartRenderingInfo();
      ChartUtilities.writeChartAsPNG(o, chart, localWidth, localHieght,info);
	}

	public List<XYTrack> getAvailableXyTracks() {

		List<XYTrack> tracks = new ArrayList<XYTrack>();
		for (XYPlotComponent xyPlotComponent : plotList) {
				tracks.addAll(xyPlotComponent.getTrackList());
		}

		return tracks;
	}

	/**
	 * Empty the Track lists of each plot component, this is important to call before deleteing references to XYPlotComponents
	 */
	public void clear(){
		List<XYTrack> tracks;
		for (XYPlotComponent xyPlotComponent : plotList) {
			tracks = xyPlotComponent.getTrackList();
			for (XYTrack xyTrack : tracks) {
				xyTrack.clear();
			}
		}
	}

	public GenomicScale getGenomicScale() {
		return genomicScale;
	}

	public void setGenomicScale(GenomicScale genomicScale) {
		this.genomicScale = genomicScale;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Get whether a legend is to be included in the final graphs
	 */
	public boolean isLegend() {
		return displayLegend;
	}
	/**
	 * Sets whether a legend is to be included in the final graphs
	 */
	public void setLegend(boolean legend) {
		this.displayLegend = legend;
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

  public boolean isDisplayXaxis() {
    return displayXaxis;
  }

  public void setDisplayXaxis(boolean displayXaxis) {
    this.displayXaxis = displayXaxis;
  }

  public boolean isDisplayLegend() {
    return displayLegend;
  }

  public void setDisplayLegend(boolean displayLegend) {
    this.displayLegend = displayLegend;
  }

  public String getImageName(int index) {

    if(index == 1){//if the index is for the "thumbnail"
      return "Thumbnail";
    }
    return title;
  }

  public int getNumberOfImages() {
    return numberOfImages;
  }
  /**
   * Initalise the class before generating the images
   */
  public void init() {

    // Only two images when a thumbnail is wanted. A repeated init() leaves the count at 2.
    if(createThumb){//If a thumnail is to be generated the two image are produced
      numberOfImages = 2;
    }

    // A new axis on each init() drops bounds left over from an earlier run.
    xAxis = new NumberAxis();
    if(xAxis != null){
      xAxis.setUpperBound(0d);
    }

    // count only counts plots that have a range. Plots returning null are skipped and never become
    // the "first" plot.
    int count=0;
    for (XYPlotComponent xyComponent : plotList) {
      Range xRange = xyComponent.getStartStop();
      // Scale and width are pushed to every component, even those without a range.
      xyComponent.setGenomicScale(genomicScale);
      xyComponent.setWidth(this.getWidth());

      if(xAxis != null && xRange != null){//only widen the XAxis when the plot has a range
        double upper = Math.max(xAxis.getUpperBound(),xRange.getUpperBound());
        double lower = Math.min(xAxis.getLowerBound(),xRange.getLowerBound());
        // Aborts init() with a RuntimeException, leaving the axis partly updated.
        if(upper < lower){//Just checking
          throw new RuntimeException("Cannot have a lower XAxis bound greater than an upper bound: " + lower + " " + upper);
        }
        xAxis.setUpperBound(upper);
        if(count == 0){//if this is the first plot
          // The first ranged plot sets the lower bound directly, ignoring the axis's starting
          // lower bound. Later plots only widen it. Example: ranges [100,500] then [50,300] give
          // an axis of 50 to 500.
          xAxis.setLowerBound(xRange.getLowerBound());
        }
        else{//if this is not the first plot
          xAxis.setLowerBound(lower);
        }
        count ++;
      }
    }

  }




  /**
   * If this is set false then the labels for the y axis are not displayed this is useful for thumbnails
   */
  public boolean isDisplayLables() {
    return displayLables;
  }

  public void setDisplayLables(boolean displayLables) {
    this.displayLables = displayLables;
  }

  public Color getBackgroundPaint() {
    return backgroundPaint;
  }

  public void setBackgroundPaint(Color backgroundPaint) {
    this.backgroundPaint = backgroundPaint;
  }
  
}
