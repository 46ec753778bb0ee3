/*
 * Renders chart components to PNG and checks the pictures by colour, not by exact pixels. Helpers
 * build line tracks and chart components, decode the PNG output, and find where a colour shows
 * through a blend test, a bounding box and a per-column count. The tests cover a combined
 * generator that stacks components over one shared x axis, an individual generator that writes one
 * image per component plus an axis strip, line, point, segment and stepped area tracks, and marker
 * tracks drawn as one row per y value.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.data.Range;
import org.junit.Test;

public class GraphImageGeneratorsTest {

	/** An IntensityXYTrack with one series of x,y pairs. */
	static IntensityXYTrack line(Color c, boolean segments, double... xy) {
		// With segments true the track is a discontinuous line, so items pair up into separate
		// segments rather than one connected line.
		IntensityXYTrack t = new IntensityXYTrack();
		t.setColor(c);
		t.setDiscontinuousLine(segments);
		XySeries s = new XySeries(c.toString());
		for (int i = 0; i < xy.length; i += 2) {
			s.add(xy[i], xy[i + 1]);
		}
		t.addXYSeries(s);
		return t;
	}

	/**
	 * Height 120 is what sets each component image's height in the individual generator test.
	 */
	static IntensityXYChartComponent component(XYTrack... tracks) {
		IntensityXYChartComponent c = new IntensityXYChartComponent();
		c.setTrackList(new ArrayList<XYTrack>(Arrays.asList(tracks)));
		c.setWeight(1);
		c.setHeight(120);
		return c;
	}

	static List<XYPlotComponent> list(XYPlotComponent... c) {
		return new ArrayList<XYPlotComponent>(Arrays.asList(c));
	}

	static BufferedImage image(ByteArrayOutputStream o) throws IOException {
		return ImageIO.read(new ByteArrayInputStream(o.toByteArray()));
	}

	/**
	 * init must run before pngImageStream; image 0 is the full combined chart.
	 */
	static BufferedImage combined(XYPlotComponent... c) throws IOException {
		CombinedPlotWebGraphImageGenerator g = new CombinedPlotWebGraphImageGenerator();
		g.setPlotComponentList(list(c));
		g.init();
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		g.pngImageStream(0, o);
		return image(o);
	}

	/** True when the pixel is colour c (at least 45% of it) blended with white. */
	static boolean is(BufferedImage img, int x, int y, Color c) {
		// Antialiased edges mix the colour with white; a is the largest mix fraction over the
		// channels, and each channel must lie within 30 of that mix. For example, (255,128,128)
		// against red gives a = 127/255, about 0.5, and expected green and blue near 127.5, so it
		// counts as red.
		int rgb = img.getRGB(x, y);
		int[] p = { rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255 };
		int[] cc = { c.getRed(), c.getGreen(), c.getBlue() };
		double a = 0;
		for (int k = 0; k < 3; k++) {
			// The Math.max with 1 keeps channels where c is 255 from dividing by zero.
			a = Math.max(a, (255.0 - p[k]) / Math.max(1, 255 - cc[k]));
		}
		for (int k = 0; k < 3; k++) {
			if (Math.abs(p[k] - (255 - a * (255 - cc[k]))) > 30) {
				return false;
			}
		}
		return a >= 0.45;
	}

	/** minX, minY, maxX, maxY of the pixels of colour c, or null if there are none. */
	static int[] box(BufferedImage img, Color c) {
		// The box starts empty, with minimums at MAX_VALUE and maximums at -1, so the first
		// matching pixel sets all four bounds.
		int[] b = { Integer.MAX_VALUE, Integer.MAX_VALUE, -1, -1 };
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				if (is(img, x, y, c)) {
					b = new int[] { Math.min(b[0], x), Math.min(b[1], y), Math.max(b[2], x), Math.max(b[3], y) };
				}
			}
		}
		// b[2] is still -1 only if no pixel matched.
		return b[2] < 0 ? null : b;
	}

	/**
	 * Counts the pixels of colour c in column x, which shows whether a line or fill crosses that
	 * x.
	 */
	static int column(BufferedImage img, Color c, int x) {
		int n = 0;
		for (int y = 0; y < img.getHeight(); y++) {
			n += is(img, x, y, c) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void combinedGeneratorStacksComponentsOnOneAxis() throws IOException {
		CombinedPlotWebGraphImageGenerator g = new CombinedPlotWebGraphImageGenerator();
		g.setPlotComponentList(list(component(line(Color.RED, false, 100, 1, 500, 1)),
				component(line(Color.BLUE, false, 50, 2, 300, 2))));
		g.init();
		JFreeChart chart = g.getChart();
		// The shared domain is the union of both components' x ranges, 50 to 500.
		assertEquals(new Range(50, 500), chart.getXYPlot().getDomainAxis().getRange());
		assertEquals(2, ((CombinedDomainXYPlot) chart.getPlot()).getSubplots().size());

		ByteArrayOutputStream o = new ByteArrayOutputStream();
		g.pngImageStream(0, o);
		BufferedImage img = image(o);
		// Image 0 is the full stacked chart, expected at 1000 by 450 pixels.
		assertEquals(1000, img.getWidth());
		assertEquals(450, img.getHeight());
		int[] red = box(img, Color.RED);
		int[] blue = box(img, Color.BLUE);
		assertTrue("first component on top", red[3] < blue[1]);
		// one x axis for both: red starts at 100, a ninth of the way from blue's 50 to red's 500
		assertEquals(blue[0] + (red[2] - blue[0]) / 9.0, red[0], 3);

		o = new ByteArrayOutputStream();
		// Index 1 gives a 250 by 150 image that still holds the red line.
		g.pngImageStream(1, o);
		img = image(o);
		assertEquals(250, img.getWidth());
		assertEquals(150, img.getHeight());
		assertNotNull(box(img, Color.RED));

		o = new ByteArrayOutputStream();
		// This overload returns an HTML image map whose id and name are the given string.
		String map = g.pngImageStream(o, "cn");
		assertTrue(map, map.startsWith("<map id=\"cn\" name=\"cn\">"));
		assertNotNull(box(image(o), Color.BLUE));
	}

	@Test
	public void individualGeneratorWritesOneImagePerComponentAndAnAxisStrip() throws IOException {
		IndividualWebGraphGenerator g = new IndividualWebGraphGenerator();
		g.setWidth(600);
		g.setPlotComponentList(list(component(line(Color.RED, false, 100, 1, 500, 1)),
				component(line(Color.BLUE, false, 50, 2, 300, 2))));
		g.init();
		// One image per component plus the x-axis strip as the last image, named "Xaxis".
		assertEquals(3, g.getNumberOfImages());
		assertEquals("Xaxis", g.getImageName(2));
		BufferedImage[] img = new BufferedImage[3];
		ByteArrayOutputStream o = null;
		for (int i = 0; i < 3; i++) {
			o = new ByteArrayOutputStream();
			g.pngImageStream(i, o);
			img[i] = image(o);
			assertEquals(600, img[i].getWidth());
			// Component images take the width set on the generator and the height 120 set on each
			// component, and the axis strip is 45 pixels high.
			assertEquals(i == 2 ? 45 : 120, img[i].getHeight());
		}
		int[] red = box(img[0], Color.RED);
		int[] blue = box(img[1], Color.BLUE);
		// The images share one x scale, so the same one-ninth relation as in the combined chart
		// holds across two separate images.
		assertEquals(blue[0] + (red[2] - blue[0]) / 9.0, red[0], 3);
		assertNull(box(img[1], Color.RED));
		assertNotNull("axis labels", box(img[2], Color.BLACK));

		// a scale set after construction reaches the axis strip's label
		IndividualWebGraphGenerator kb = new IndividualWebGraphGenerator();
		kb.setWidth(600);
		kb.setGenomicScale(GenomicScale.KB);
		kb.setPlotComponentList(list(component(line(Color.RED, false, 100, 1, 500, 1)),
				component(line(Color.BLUE, false, 50, 2, 300, 2))));
		kb.init();
		ByteArrayOutputStream kbAxis = new ByteArrayOutputStream();
		kb.pngImageStream(2, kbAxis);
		// After the loop, o holds image 2 of g, the axis strip at the default scale, so the KB
		// strip must differ from it.
		assertFalse(Arrays.equals(o.toByteArray(), kbAxis.toByteArray()));

		// x running backwards gives a lower bound above the upper one
		XySeries back = new XySeries("back", false);
		back.add(500, 1);
		back.add(100, 1);
		IntensityXYTrack t = new IntensityXYTrack();
		t.addXYSeries(back);
		g.setPlotComponentList(list(component(t)));
		try {
			g.init();
			fail();
		} catch (RuntimeException expected) {
			// The error message must name the bound of 500 that comes out above the other.
			assertTrue(expected.getMessage(), expected.getMessage().contains("500"));
		}
	}

	@Test
	public void lineTracksDrawPointsConnectedLinesAndSegments() throws IOException {
		// A point track: no line, only a 5 by 5 square drawn at each of x 100, 250 and 400.
		IntensityXYTrack points = line(Color.GREEN, false, 100, 2.5, 250, 2.5, 400, 2.5);
		points.setDisplayLine(false);
		points.setShape(new Rectangle(-2, -2, 5, 5));
		// Red makes two segments, 100 to 200 and 300 to 400, and blue is one connected line over
		// the same x values.
		BufferedImage img = combined(component(line(Color.RED, true, 100, 0.5, 200, 0.5, 300, 1.5, 400, 1.5),
				line(Color.BLUE, false, 100, 3, 200, 3, 300, 4, 400, 4), points));
		int[] red = box(img, Color.RED);
		// Red spans 100 to 400, so a sixth of its width in is x 150, inside the first segment, and
		// the midpoint is x 250, in the gap.
		int x150 = red[0] + (red[2] - red[0]) / 6;
		int x250 = (red[0] + red[2]) / 2;
		assertTrue(column(img, Color.RED, x150) > 0);
		assertEquals("no line between segments", 0, column(img, Color.RED, x250));
		assertTrue(column(img, Color.BLUE, x250) > 0);
		assertTrue(column(img, Color.GREEN, x250) > 0);
		// Five pixels right of x 150 lies between the points at 100 and 250, so no green may show
		// there.
		assertEquals("points only", 0, column(img, Color.GREEN, x150 + 5));
	}

	@Test
	public void areaTrackFillsSteps() throws IOException {
		// The area track's first series is empty; only the second series sets its range and shape.
		IntensityAreaXYTrack area = new IntensityAreaXYTrack();
		area.setColor(Color.ORANGE);
		area.addXYSeries(new XySeries("none"));
		XySeries s = new XySeries("cn");
		s.add(100, 2);
		s.add(300, 1);
		s.add(500, 1);
		area.addXYSeries(s);
		// a track without points next to it takes no part in the range
		IntensityXYChartComponent c = component(new IntensityXYTrack(), area);
		assertEquals(new Range(100, 500), c.getStartStop());
		BufferedImage img = combined(c);
		int[] b = box(img, Color.ORANGE);
		// A quarter of the way in is x 200, where the step is at 2, and three quarters in is x
		// 400, where it is at 1. The higher step must fill more than 1.5 times as many pixels as
		// the lower one.
		int high = column(img, Color.ORANGE, b[0] + (b[2] - b[0]) / 4);
		int low = column(img, Color.ORANGE, b[0] + (b[2] - b[0]) * 3 / 4);
		assertTrue(high + " " + low, low > 20 && high > low * 3 / 2);
	}

	@Test
	public void markerTracksDrawOneStripPerRow() throws IOException {
		// A marker's y is its row, so track a draws in row 0 and track b in row 1.
		XYMarkerTrack a = new XYMarkerTrack();
		XySeries sa = new XySeries("a");
		sa.add(150, 0); // 150 and 350 are the domain's edges
		sa.add(200, 0);
		sa.add(350, 0);
		a.addXYSeries(sa, Color.BLUE);
		XYMarkerTrack b = new XYMarkerTrack();
		XySeries sb = new XySeries("b");
		sb.add(250, 1);
		b.addXYSeries(sb, Color.MAGENTA);
		XMarkerChartComponent m = new XMarkerChartComponent();
		m.setWeight(1);
		m.setTrackList(new ArrayList<XYTrack>());
		// An empty track list must still give a chart rather than fail.
		assertNotNull("no tracks", m.getChart());
		// a line track without points takes no part in the range
		m.setTrackList(new ArrayList<XYTrack>(Arrays.asList(new IntensityXYTrack(), a, b)));
		assertEquals(new Range(150, 350), m.getStartStop());
		BufferedImage img = combined(m);
		int[] blue = box(img, Color.BLUE);
		int[] magenta = box(img, Color.MAGENTA);
		// The magenta marker is a vertical line no more than about 2 pixels wide and over 50
		// pixels tall.
		assertTrue("vertical line", magenta[2] - magenta[0] <= 2 && magenta[3] - magenta[1] > 50);
		// Blue's rightmost pixel lies left of magenta at 250, so the marker at 350 on the domain's
		// upper edge must not show in blue.
		assertTrue(blue[2] < magenta[0]);
		// Row 1 lies above row 0, with at most one pixel of overlap where the two strips meet.
		assertTrue("row 1 above row 0", magenta[3] <= blue[1] + 1);
	}
}
