package uk.ac.dorlaza.cgp.copyNumberGraph.graph.renderers;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CrosshairState;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.PlotRenderingInfo;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * Draws each item as a vertical marker line at its x value, one unit high on the range axis and
 * never joined to other items. The item's y value is the bottom of its row: y 2 gives a line from
 * 2 to 3, so on XMarkerChartComponent's 0..n range axis each row index 0..n-1 gets its own strip.
 * Rows come from y rather than the series index, because every track has its own renderer and
 * its series indexes restart at 0.
 */
public class XMarkerLineRenderer extends AbstractXYItemRenderer {

	public void drawItem(Graphics2D g2, XYItemRendererState state, Rectangle2D dataArea,
			PlotRenderingInfo info, XYPlot plot, ValueAxis domainAxis, ValueAxis rangeAxis,
			XYDataset dataset, int series, int item, CrosshairState crosshairState, int pass) {
		double x = dataset.getXValue(series, item);
		double y = dataset.getYValue(series, item);
		RectangleEdge xEdge = plot.getDomainAxisEdge();
		RectangleEdge yEdge = plot.getRangeAxisEdge();
		double transX = domainAxis.valueToJava2D(x, dataArea, xEdge);
		double transY0 = rangeAxis.valueToJava2D(y, dataArea, yEdge);
		double transY1 = rangeAxis.valueToJava2D(y + 1, dataArea, yEdge);

		Line2D line = state.workingLine;
		if (plot.getOrientation() == PlotOrientation.HORIZONTAL) {
			line.setLine(transY0, transX, transY1, transX);
		} else {
			line.setLine(transX, transY0, transX, transY1);
		}
		g2.setPaint(getItemPaint(series, item));
		g2.setStroke(getItemStroke(series, item));
		g2.draw(line);
	}
}
