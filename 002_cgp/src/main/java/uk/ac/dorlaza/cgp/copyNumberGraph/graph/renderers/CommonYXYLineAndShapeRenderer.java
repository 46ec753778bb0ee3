package uk.ac.dorlaza.cgp.copyNumberGraph.graph.renderers;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRendererState;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYDataset;

/**
 * Line and shape renderer that can draw a series as separate horizontal segments instead of one
 * connected line. In segment mode the items come in (start,y),(stop,y) pairs, so item 2k is
 * joined to item 2k+1 and never to item 2k+2. Shapes are drawn as usual by the superclass.
 */
public class CommonYXYLineAndShapeRenderer extends XYLineAndShapeRenderer {
	private boolean drawLineAsSegments = false;

	public CommonYXYLineAndShapeRenderer(boolean lines, boolean shapes) {
		super(lines, shapes);
	}

	/**
	 * The superclass draws the line from item-1 to item. In segment mode only odd items close a
	 * pair, so the line into an even item (the gap between two segments) is skipped.
	 * Note the pairing is by item index, so the series must keep its items in pair order.
	 */
	protected void drawPrimaryLine(XYItemRendererState state, Graphics2D g2, XYPlot plot,
			XYDataset dataset, int pass, int series, int item, ValueAxis domainAxis,
			ValueAxis rangeAxis, Rectangle2D dataArea) {
		if (drawLineAsSegments && item % 2 == 0) {
			return;
		}
		super.drawPrimaryLine(state, g2, plot, dataset, pass, series, item, domainAxis,
				rangeAxis, dataArea);
	}

	/**
	 * Segment mode only applies while drawSeriesLineAsPath is false (the default), as the path
	 * mode of the superclass does not go through drawPrimaryLine.
	 * @param drawLineAsSegments true to draw separate segments, false for a connected line
	 */
	public void setDrawLineAsSegments(boolean drawLineAsSegments) {
		this.drawLineAsSegments = drawLineAsSegments;
	}
}
