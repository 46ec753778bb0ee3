package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Shape;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.IntervalXYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.renderers.CommonYXYLineAndShapeRenderer;

/**
 *
 * Just a list of data series with a colour
 */
public class IntensityXYTrack implements XYTrack {
	/**
	 * Fields set once here apply to every series in the track when getXyItemRenderer builds its
	 * renderer.
	 */
	private String name = null;
	private Color color = null;
	private BasicStroke brushStroke = null;
	private Shape shape = null;
    private boolean displayLine=true;
	private boolean discontinuousLine=true;
	private List<XySeries> seriesList = new ArrayList<XySeries>();
	/**
	 * Parallel to seriesList: entry i is the colour for series i, and null means fall back to the
	 * track colour.
	 */
	private List<Color> seriesColorList = new ArrayList<Color>();

	public IntensityXYTrack(){
		this.color = Color.BLACK;
		this.displayLine=true;
		// The constructor overrides the field default, so a new track draws a continuous line
		// until setDiscontinuousLine(true).
		this.discontinuousLine=false;
		this.brushStroke = new BasicStroke(2.0f);  //default
	}

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#clear()
	 */
    public void clear() {
    	seriesList.clear();
    	seriesColorList.clear();
    }

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#getXYDataset()
	 */
    public IntervalXYDataset getXYDataset() {
        XYSeriesCollection xyDataset = new XYSeriesCollection();

        Iterator iterator = seriesList.iterator();
		while (iterator.hasNext()) {
			XySeries series = (XySeries) iterator.next();
			xyDataset.addSeries(series);
		}
        return xyDataset;
    }
	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#addXYSeries(uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries)
	 */
	public void addXYSeries(XySeries xySeries) {
		seriesList.add(xySeries);
		// The null placeholder keeps both lists the same length so the indexes stay matched.
		seriesColorList.add(null);
    }
	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#addXYSeries(uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries, java.awt.Color)
	 */
    public void addXYSeries(XySeries xySeries, Color color) {
		seriesList.add(xySeries);
		seriesColorList.add(color);
    }

    /**
     * @return the brushStroke
     */
    public BasicStroke getBrushStroke() {
        return brushStroke;
    }
    /**
     * @param brushStroke the brushStroke to set
     */
    public void setBrushStroke(BasicStroke brushStroke) {
        this.brushStroke = brushStroke;
    }

    /**
     * @return the color(can be overridden by plot-specific colouring)
     */
    public Color getColor() {
        return color;
    }
    /**
     * @param color the color to set (can be overridden by plot-specific colouring)
     */
    public void setColor(Color color) {
        this.color = color;
    }

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#getName()
	 */
    public String getName() {
        return name;
    }
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#getXyItemRenderer()
	 */
    public XYItemRenderer getXyItemRenderer() {
		// Renderer series index i matches dataset series i, because getXYDataset adds series in
		// list order.
		CommonYXYLineAndShapeRenderer xyItemRenderer= new CommonYXYLineAndShapeRenderer(true, true);
        for (int i=0; i< seriesList.size(); i++) {
        	Color seriesColor = seriesColorList.get(i);
            if (seriesColor==null) seriesColor=color;
        	xyItemRenderer.setSeriesPaint(i, seriesColor);
        	
        	// With no shape set, point markers are hidden and only the line shows.
        	if (shape==null){
				xyItemRenderer.setSeriesShapesVisible(i, false);
			}else{
				xyItemRenderer.setSeriesShape(i, shape);  //draw shape
			}
			xyItemRenderer.setSeriesStroke(i, brushStroke);
			xyItemRenderer.setSeriesLinesVisible(i, displayLine); //draw line
			// draw separate segments, not continuous line
			xyItemRenderer.setDrawLineAsSegments(discontinuousLine);
		}
		return xyItemRenderer;
    }

	/**
	 * @return the discontinuousLine
	 */
	public boolean isDiscontinuousLine() {
		return discontinuousLine;
	}

	/**
	 * @param discontinuousLine the discontinuousLine to set
	 */
	public void setDiscontinuousLine(boolean discontinuousLine) {
		this.discontinuousLine = discontinuousLine;
	}

	/**
	 * @return the displayLine
	 */
	public boolean isDisplayLine() {
		return displayLine;
	}

	/**
	 * @param displayLine the displayLine to set
	 */
	public void setDisplayLine(boolean displayLine) {
		this.displayLine = displayLine;
	}
	/**
	 * @return the minXStart
	 */
	public double getMinXStart() {
		// Returns -1 when no series has items; XMarkerChartComponent reads -1 as no data.
		double start=-1;
		int noSeries = seriesList.size();
		for (int i=0; i<noSeries ; i++){
			XYSeries series = seriesList.get(i);
			int itemCount = series.getItemCount();
			if(itemCount>0) {
				// Relies on the series being sorted by x, so item 0 holds its lowest x.
				double trackStart = series.getX(0).doubleValue();
				if (start==-1) start = trackStart;
				else start = Math.min(trackStart, start);
			}
		}
		return start;
	}
	/**
	 * @return the maxXEnd
	 */
	public double getMaxXEnd() {
		// End starts at 0, so the result is never below 0 and is 0 when there is no data.
		double end=0;
		int noSeries = seriesList.size();
		for (int i=0; i<noSeries ; i++){
			XYSeries series = seriesList.get(i);
			int itemCount = series.getItemCount();
			if(itemCount>0){
				end = Math.max(series.getX(itemCount-1).doubleValue(), end);
			}
		}
		return end;
	}
	
	/**
	 * @return the minYStart
	 */
	public double getMinYStart() {
		// Y bounds are fixed at 0 here and are not part of XYTrack.
		return 0;
	}
	/**
	 * @return the maxYEnd
	 */
	public double getMaxYEnd() {
		return 0;
	}

	/**
	 * @return the shape
	 */
	public Shape getShape() {
		return shape;
	}

	/**
	 * @param shape the shape to set
	 */
	public void setShape(Shape shape) {
		this.shape = shape;
	}
}
