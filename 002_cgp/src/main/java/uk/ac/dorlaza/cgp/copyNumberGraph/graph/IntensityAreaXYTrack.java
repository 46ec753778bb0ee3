/*
 * Holds a list of XySeries, each with an optional colour, and turns them into a JFreeChart dataset
 * and a step-area renderer whose series indices match. Both addXYSeries methods append to the two
 * lists together, so entry i of seriesColorList belongs to series i. getXyItemRenderer relies on
 * that pairing and falls back to the track colour where an entry is null. getMinXStart and
 * getMaxXEnd report the x extent from each series' first and last item, which a chart component
 * uses to size its shared x axis.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYStepAreaRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Displays a continuous function much like a spline but not a smooth one.
 *
 */
public class IntensityAreaXYTrack implements XYTrack {

	private String name;

	private Color color;
	private BasicStroke brushStroke;
	private Shape shape;
	private boolean displayLine;
	private boolean discontinuousLine;

	private List<XySeries> seriesList;
	private List<Color> seriesColorList;

	public IntensityAreaXYTrack(){
		this.name = null;
		this.color = null;
		this.brushStroke = null;
		this.shape = null;
		this.displayLine=true;
		this.discontinuousLine=true;
		seriesList=new ArrayList<XySeries>();
		seriesColorList = new ArrayList<Color>();
//		Shape
		this.shape = new Rectangle(1,1);
//		Colour
		this.color = Color.BLACK;
//		Styles
    this.displayLine=true;//otherwise we don't really see much
    this.discontinuousLine=false;//Otherwise we may not display data
    this.brushStroke=new BasicStroke(1);//using stroke width of 1

	}

	/**
	 * Both lists are cleared together so series i and colour i stay paired.
	 */
	public void clear() {
		seriesList.clear();
		seriesColorList.clear();
	}

	public IntervalXYDataset getXYDataset() {

		XYSeriesCollection xyDataset = new XYSeriesCollection();
		for (XySeries xySeries : seriesList) {
			xyDataset.addSeries(xySeries);
		}
		return xyDataset;
	}

	public void addXYSeries(XySeries xySeries) {
		seriesList.add(xySeries);
		// A null colour keeps the two lists the same length; getXyItemRenderer later swaps it for
		// the track colour.
		seriesColorList.add(null);
	}
	public void addXYSeries(XySeries xySeries,Color color) {
		seriesList.add(xySeries);
		seriesColorList.add(color);
	}

	public BasicStroke getBrushStroke() {
		return brushStroke;
	}

	public void setBrushStroke(BasicStroke brushStroke) {
		this.brushStroke = brushStroke;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public XYItemRenderer getXyItemRenderer() {
		XYStepAreaRenderer xyItemRenderer = new XYStepAreaRenderer();

		Color seriesColor;
		// Series index i here matches dataset series i from getXYDataset, since both walk
		// seriesList in order; for example with colours [null, RED] and track colour BLACK, series
		// 0 is painted BLACK and series 1 RED.
		for(int i=0;i < seriesList.size();i++){
			seriesColor = seriesColorList.get(i);
			if(seriesColor == null){
				seriesColor = this.color;
			}
			xyItemRenderer.setSeriesPaint(i, seriesColor);
			xyItemRenderer.setSeriesShape(i, this.shape);
			xyItemRenderer.setSeriesStroke(i, this.brushStroke);
		}

		return xyItemRenderer;
	}

	public boolean isDiscontinuousLine() {
		return discontinuousLine;
	}

	public void setDiscontinuousLine(boolean discontinuousLine) {
		this.discontinuousLine = discontinuousLine;
	}

	public boolean isDisplayLine() {
		return displayLine;
	}

	public void setDisplayLine(boolean displayLine) {
		this.displayLine = displayLine;
	}

  public double getMinXStart() {

    // -1 marks that no item has been seen yet and is what is returned when every series is empty,
    // which getStartStop in IntensityXYChartComponent reads as a track with no points.
    double start = -1;
    int noSeries = seriesList.size();
    for(int i=0; i < noSeries ; i++){

      XYSeries series = seriesList.get(i);
      int itemCount = series.getItemCount();
      if(itemCount > 0){
        double trackStart = series.getX(0).doubleValue();
        if(start == -1){
          start = trackStart;
        }
        else{
          start = Math.min(trackStart,start);
        }
      }
    }
    return start;
  }

  public double getMaxXEnd() {
    // Starting at 0 means the result is never below 0; series ending at 120 and 80 give 120.
    double end = 0;

    int noSeries = seriesList.size();
    for(int i=0; i < noSeries ; i++){

      XYSeries series = seriesList.get(i);
      int itemCount = series.getItemCount();
      if(itemCount > 0){
        end = Math.max(series.getX(itemCount-1).doubleValue(),end);
      }
    }
    return end;
  }

  public double getMinYStart() {
    return 0;
  }

  public double getMaxYEnd() {
    return 0;
  }
}
