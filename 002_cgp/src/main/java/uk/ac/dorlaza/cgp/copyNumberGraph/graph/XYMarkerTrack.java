/*
 * Keeps an ordered list of series and a parallel list of optional per-series colours. Callers add
 * series, then the chart code asks for the dataset and renderer. The series go into one
 * XYSeriesCollection in list order, and an XMarkerLineRenderer gets paints by the same index.
 * getMinXStart and getMaxXEnd read each series' first and last x values to give the track's x
 * extent.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.renderers.XMarkerLineRenderer;

/**
 *
 * Just a list of data series with a colour
 */
public class XYMarkerTrack implements XYTrack {
	private String name = null;
	private Color color = null;
	private BasicStroke brushStroke = null;
	private List<XySeries> seriesList = new ArrayList<XySeries>();
	/**
	 * One entry per series, at the same index as in seriesList, where null means fall back to the
	 * track colour; both adders and clear keep the two lists in step, and getXyItemRenderer relies
	 * on that.
	 */
	private List<Color> seriesColorList = new ArrayList<Color>();

	public XYMarkerTrack(){
		color = Color.BLACK;
		brushStroke = new BasicStroke(1.0f);  //default pen width
	}

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#clear()
	 */
    public void clear() {
    	seriesList.clear();
    	seriesColorList.clear();
    }

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#addXYSeries(uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries)
	 */
	public void addXYSeries(XySeries xySeries) {
		seriesList.add(xySeries);
		// The null placeholder keeps the colour list aligned, so this series is painted with the
		// track colour.
		seriesColorList.add(null);
    }
	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#addXYSeries(uk.ac.dorlaza.cgp.copyNumberGraph.graph.XySeries, java.awt.Color)
	 */
    public void addXYSeries(XySeries xySeries, Color color) {
		seriesList.add(xySeries);
		seriesColorList.add(color);
    }
	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#getMinXStart()
	 */
    public double getMinXStart() {
    	double start=-1;
		int noSeries = seriesList.size();
		for (int i=0; i<noSeries ; i++){
			XYSeries series = seriesList.get(i);
			int itemCount = series.getItemCount();
			if(itemCount>0) {
				double trackStart = series.getX(0).doubleValue();
				// The first non-empty series seeds start so the -1 sentinel is never taken as the
				// minimum; first x values of 100 and 250 give 100.
				if (start==-1) start = trackStart;
				else start = Math.min(trackStart, start);
			}
		}
		// With no points at all the result is 0 rather than -1.
		return start==-1 ? 0 : start;
	}
	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#getMaxXEnd()
	 */
    public double getMaxXEnd() {
    	// Starting at 0 means an empty track, or one whose last x values are all negative, reports
    	// 0; last x values of 500 and 900 give 900.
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

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#getXYDataset()
	 */
    public XYDataset getXYDataset() {
        XYSeriesCollection xyDataset = new XYSeriesCollection();

        Iterator iterator = seriesList.iterator();
		while (iterator.hasNext()) {
			XySeries series = (XySeries) iterator.next();
			xyDataset.addSeries(series);
		}
        return xyDataset;
    }


	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack#getXyItemRenderer()
	 */
    public XYItemRenderer getXyItemRenderer() {
    	XMarkerLineRenderer xyItemRenderer = new XMarkerLineRenderer();
        for (int i=0; i< seriesList.size(); i++) {
        	Color seriesColor = seriesColorList.get(i);
            // Index i here is the same series index as in getXYDataset, because both walk
            // seriesList in order.
            if (seriesColor==null) seriesColor=color;
        	xyItemRenderer.setSeriesPaint(i, seriesColor);
		}
		return xyItemRenderer;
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
}
