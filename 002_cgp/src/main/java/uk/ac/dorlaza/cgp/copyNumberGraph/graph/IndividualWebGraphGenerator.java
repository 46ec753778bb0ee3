package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.ui.RectangleInsets;

/**
 * This represents a single image or graph produced from a list of XYPlotComponents.
 */

public class IndividualWebGraphGenerator implements ImageGenerator{

  private Log log = LogFactory.getLog(getClass());

  private List<XYPlotComponent> plotList;
  private ValueAxis xAxis;
  private GenomicScale genomicScale;
  private String title;
  private XAxisComponent xAxisComponent;
  private int width = 1500;
  private Color backgroundPaint = null;

  public IndividualWebGraphGenerator() {
    this(GenomicScale.MB);
  }

  public IndividualWebGraphGenerator(GenomicScale genomicScale) {
    // The list must be modifiable, because init() appends the axis component to it.
    plotList = new ArrayList<XYPlotComponent>();
    this.genomicScale = genomicScale;
    this.title = "";
    xAxisComponent = new XAxisComponent(genomicScale);
    // This one axis instance is set as the domain axis of every plot drawn, so all images share
    // the same x bounds.
    xAxis = xAxisComponent.getPlot().getDomainAxis();
  }

  public void setPlotComponentList(List<XYPlotComponent> plotList) {
    // init() adds the axis component to the given list itself, so the caller's list changes too.
    this.plotList = plotList;
  }

  public void init() {
    if (xAxis != null) {
      xAxis.setUpperBound(0d);
    }

    int count = 0;
    for (XYPlotComponent xyComponent : plotList) {
      Range xRange = xyComponent.getStartStop();
      xyComponent.setGenomicScale(genomicScale);
      xyComponent.setWidth(this.getWidth());

      if (xAxis != null && xRange != null) {
        //The lower bound starts from the first plot with a range
        double upper = Math.max(xAxis.getUpperBound(), xRange.getUpperBound());
        double lower = Math.min(xAxis.getLowerBound(), xRange.getLowerBound());
        if (upper < lower) {
          throw new RuntimeException("Cannot have a lower XAxis bound greater than an upper bound: " + lower + " " + upper);
        }
        xAxis.setUpperBound(upper);
        if (count == 0) {
          xAxis.setLowerBound(xRange.getLowerBound());
        }
        else {
          xAxis.setLowerBound(lower);
        }
        count++;
      }
    }

    // The contains check stops repeated init() calls from adding the axis component twice. It ends
    // up last, so its image is the last index.
    if (!plotList.contains(xAxisComponent)) {//if the XAxisComponent is not in the list then we can add it to the plot list
      plotList.add(xAxisComponent);
    }
  }

  public int getNumberOfImages() {

    // After init() this count includes the x axis component.
    return plotList.size();
  }

  /**
   * Return the name of the chart (i.e. the chart title)
   * @param index
   * @return A null string is returned if the string is not legitimate
   */
  public String getImageName(int index) {

    if(index < plotList.size()){
      return plotList.get(index).getTitle();
    }
    return null;
  }

  public void pngImageStream(int index, OutputStream o) throws IOException {
    if (o != null) {

      // An index outside the list throws IndexOutOfBoundsException.
      XYPlotComponent plotComponent = plotList.get(index);
      plotComponent.setWidth(width);
      
      XYPlot plot = plotComponent.getPlot();

      // Only the axis component's image shows the x axis. The others hide it but keep the same
      // bounds, so stacked images line up.
      if (plotComponent instanceof XAxisComponent) {//If we are passing a XAxis then lets set it to be displayed
        xAxis.setVisible(true);
      } else {
        xAxis.setVisible(false);
      }
      plot.setDomainAxis(xAxis);

      JFreeChart chart = new JFreeChart(plot);

      chart.setPadding(new RectangleInsets(2d, 0d, 4d, 4d));
      if(backgroundPaint != null){//if we have a custom background paint set then set this as the background of the jchart
        chart.setBackgroundPaint(backgroundPaint);
      }
      chart.removeLegend();
      // Width comes from the generator and height from each component. true encodes alpha; 0 is
      // the PNG compression level.
      ChartUtilities.writeChartAsPNG(o, chart,getWidth(), plotComponent.getHeight(), true, 0);

    }	 else if(log.isErrorEnabled()){//if no outputstream has been supplied then we can repot this as an error
      log.error("An attempt to write an object to a null OutputStream was made (index " + index + ")");
    }

  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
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
  public void clear() {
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
    xAxisComponent.setGenomicScale(genomicScale);
    xAxis = xAxisComponent.getPlot().getDomainAxis();
  }


  public Color getBackgroundPaint() {
    return backgroundPaint;
  }

  public void setBackgroundPaint(Color backgroundPaint) {
    this.backgroundPaint = backgroundPaint;
  }
}
