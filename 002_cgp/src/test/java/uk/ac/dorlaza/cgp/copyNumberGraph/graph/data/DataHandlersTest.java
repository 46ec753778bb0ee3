/*
 * Checks four data handlers by driving each through headers, track, init, one evaluate per row and
 * fin, then comparing the series they fill with "x:y" strings. The expected values show heights
 * drawn mirrored about 0.5, and rows split into normal and LOH series by a flag column.
 */
package uk.ac.dorlaza.cgp.copyNumberGraph.graph.data;

import static org.junit.Assert.*;

import java.util.Locale;

import org.jfree.data.Range;
import org.jfree.data.xy.XYSeries;
import org.junit.Test;

import uk.ac.dorlaza.cgp.copyNumberGraph.graph.IntensityXYChartComponent;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.IntensityXYTrack;
import uk.ac.dorlaza.cgp.copyNumberGraph.graph.XYTrack;

public class DataHandlersTest {

	static IntensityXYTrack track(String name) {
		IntensityXYTrack t = new IntensityXYTrack();
		t.setName(name);
		return t;
	}

	/** The first row is the header; each later row is split on commas and placed at its first column. */
	static void feed(DataHandler h, XYTrack t, String... rows) {
		// Headers and track are set before init, and fin follows the last row.
		h.setHeaders(rows[0].split(","));
		h.setXYTrack(t);
		h.init();
		for (int i = 1; i < rows.length; i++) {
			String[] line = rows[i].split(",");
			h.evaluate(Double.valueOf(line[0]), line);
		}
		h.fin();
	}

	/** The series as "x:y" pairs, y rounded to 2 places. */
	static String items(XYSeries s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.getItemCount(); i++) {
			// Locale.ROOT keeps a dot as decimal point whatever the default locale; trim drops the
			// first pair's leading space.
			b.append(String.format(Locale.ROOT, " %.0f:%.2f", s.getX(i).doubleValue(), s.getY(i).doubleValue()));
		}
		return b.toString().trim();
	}

	@Test
	public void basicHandlerPlotsTheColumnNamedAfterTheTrack() {
		IntensityXYTrack t = track("cn");
		BasicDataHandler h = new BasicDataHandler();
		feed(h, t, "POS,BAF,CN", "100,0.1,1.5", "200,0.2,2.5");
		assertEquals(1, t.getXYDataset().getSeriesCount());
		// The track name "cn" picks the CN column, and the series is keyed by the track name.
		assertEquals("cn", h.series.getKey());
		assertEquals("100:1.50 200:2.50", items(h.series));

		try {
			// A track named after no header column makes the handler throw a RuntimeException.
			feed(new BasicDataHandler(), track("LOGR"), "POS,CN", "100,1");
			fail();
		} catch (RuntimeException expected) {
			assertTrue(expected.getMessage().startsWith("Could not set the value index"));
		}
	}

	@Test
	public void subSeriesHandlerSplitsRowsByFlag() {
		IntensityXYTrack t = track("cn");
		SubSeriesDataHandler h = new SubSeriesDataHandler();
		// Flags 0 and -1 keep rows 100 and 400 in the main series; flags 2 and 1 send rows 200 and
		// 300 to the LOH series.
		feed(h, t, "POS,LOH,CN", "100,0,1", "200,2,3", "300,1,4", "400,-1,5");
		assertEquals("100:1.00 400:5.00", items(h.series));
		assertEquals("200:3.00 300:4.00", items(h.series_loh));
		assertEquals(2, t.getXYDataset().getSeriesCount());
	}

	@Test
	public void segmentHandlerMergesRunsIntoMirroredSegments() {
		IntensityXYTrack t = track("seg");
		SegmentDataHandler h = new SegmentDataHandler();
		feed(h, t, "POS,SEG,LOH", "100,0.2,0", "200,0.2,0", "300,0.4,1", "400,0.4,1", "500,0,0", "600,0,0");
		// Consecutive rows with equal SEG merge into one segment drawn twice, at 0.5 plus and
		// minus the value: 0.2 gives 0.70 and 0.30 over 100..200.
		assertEquals("100:0.70 200:0.70 100:0.30 200:0.30 500:0.50 600:0.50", items(h.series1));
		assertEquals("300:0.90 400:0.90 300:0.10 400:0.10", items(h.series1_loh));

		// without LOH rows the LOH series, added first, stays empty; the track still has a range
		IntensityXYTrack plain = track("seg");
		feed(new SegmentDataHandler(), plain, "POS,SEG,LOH", "100,0.2,0", "200,0.3,0");
		IntensityXYChartComponent c = new IntensityXYChartComponent();
		c.getTrackList().add(plain);
		// The empty LOH series does not stop the component from finding the range of the other
		// points.
		assertEquals(new Range(100, 200), c.getStartStop());
	}

	@Test
	public void alleleSegmentHandlerDrawsEachSegmentInTheSetOfItsFlag() {
		IntensityXYTrack t = track("angle");
		AlleleSegmentDataHandler h = new AlleleSegmentDataHandler();
		feed(h, t, "POS,MIDDLE_FITTED_ANGLE_HIGHT,LOH,OUTER_FITTED_ANGLE_HIGHT",
				"100,0.1,0,0.3", "200,0.1,0,0.3", "300,0.2,1,0.4", "400,0.1,0,0.2", "500,0.1,0,0.2");
		assertEquals(8, t.getXYDataset().getSeriesCount());
		// Outer 0.3 gives 0.5 + 0.3 = 0.80, and middle 0.1 gives 0.60 and 0.40; the first segment
		// reaches 300, the next segment's first x.
		assertEquals("100:0.80 300:0.80 400:0.70 500:0.70", items(h.series1));
		assertEquals("100:0.60 300:0.60 400:0.60 500:0.60", items(h.series2));
		assertEquals("100:0.40 300:0.40 400:0.40 500:0.40", items(h.series3));
		assertEquals("100:0.20 300:0.20 400:0.30 500:0.30", items(h.series4));
		assertEquals("300:0.90 400:0.90", items(h.series1_loh));
		assertEquals("300:0.30 400:0.30", items(h.series3_loh));
	}
}
