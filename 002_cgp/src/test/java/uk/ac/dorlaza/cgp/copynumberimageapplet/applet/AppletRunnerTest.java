/*
 * Starts the viewer and test applets through AppletRunner and checks what their content panes
 * show. The viewer reads a sample file written to a temporary folder given as a file: URL, and its
 * combined chart is checked plot by plot. The test applet reads an ftp URL that the ftp proxy
 * properties route to a local HTTP server.
 */
package uk.ac.dorlaza.cgp.copynumberimageapplet.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.xy.XYDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

public class AppletRunnerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs the applet through AppletRunner and returns what its content pane shows. */
	private static Object shown(String... args) throws Exception {
		// Disposing in finally keeps a failed assertion from leaving a window open.
		JFrame frame = AppletRunner.run(args);
		try {
			assertTrue(frame.isShowing());
			// The frame holds the applet, whose own content pane holds the component it built.
			return ((JApplet) frame.getContentPane().getComponent(0)).getContentPane().getComponent(0);
		} finally {
			frame.dispose();
		}
	}

	private List<?> viewerSubplots(String sample) throws Exception {
		ChartPanel panel = (ChartPanel) shown(ViewerApplet.class.getName(),
				"ftpServerURL=file:" + tmp.getRoot().getAbsolutePath(), "sample_id=" + sample, "chr=1");
		return ((CombinedDomainXYPlot) panel.getChart().getPlot()).getSubplots();
	}

	private static String points(Object plot, int dataset, int series) {
		XYDataset d = ((XYPlot) plot).getDataset(dataset);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < d.getItemCount(series); i++) {
			sb.append(d.getXValue(series, i)).append(',').append(d.getYValue(series, i)).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void viewerAppletShowsTheSampleChromosomeChart() throws Exception {
		tmp.newFolder("S1");
		FileWriter w = new FileWriter(new File(tmp.getRoot(), "S1/S1_1.txt"));
		// The leading 2 counts the segment lines (start, end, four values) before the point lines
		// (x and three values).
		w.write("2\n1000,5000,2,1,0.25,0.5\n6000,9000,1,0,0.125,0.375\n"
				+ "1500,1.5,0.75,0.25\n3000,2.5,0.625,0.5\n7000,0.5,0.875,1.0\n");
		w.close();
		List<?> plots = viewerSubplots("S1");
		Object main = plots.get(0), prob = plots.get(1), angle = plots.get(2);
		assertEquals("1500.0,1.5 3000.0,2.5 7000.0,0.5", points(main, 0, 0));
		assertEquals("1000.0,1.0 5000.0,1.0 6000.0,0.0 9000.0,0.0", points(main, 1, 0));
		assertEquals("1000.0,2.0 5000.0,2.0 6000.0,1.0 9000.0,1.0", points(main, 2, 0));
		assertEquals("1500.0,0.25 3000.0,0.5 7000.0,1.0", points(prob, 0, 0));
		// middle and outer fitted heights: high, LOH high, low, LOH low series
		assertEquals("1000.0,1.25 5000.0,1.25", points(angle, 0, 0));
		assertEquals("6000.0,0.875 9000.0,0.875", points(angle, 0, 3));
		assertEquals("6000.0,1.375 9000.0,1.375", points(angle, 1, 1));
		assertEquals("1000.0,0.5 5000.0,0.5", points(angle, 1, 2));
		assertEquals("1500.0,0.75 3000.0,0.625 7000.0,0.875", points(angle, 2, 0));
		// The axis spans the segments, 1000 to 9000, not just the points 1500 to 7000.
		assertEquals(new Range(1000, 9000), ((XYPlot) main).getDomainAxis().getRange());
	}

	@Test
	public void viewerAppletShowsAnEmptyChartWhenTheFileIsMissing() throws Exception {
		// A missing file still gives a chart, with an empty first dataset.
		assertEquals(0, ((XYPlot) viewerSubplots("none").get(0)).getDataset(0).getSeriesCount());
	}

	/** TestApplet's label with ftp URLs sent through an HTTP proxy at 127.0.0.1:port. */
	private static String testAppletLabel(int port) throws Exception {
		System.setProperty("ftp.proxyHost", "127.0.0.1");
		System.setProperty("ftp.proxyPort", "" + port);
		try {
			JPanel panel = (JPanel) shown(TestApplet.class.getName());
			return ((JLabel) panel.getComponent(0)).getText();
		} finally {
			// Clearing in finally lets later connections in the same JVM go direct.
			System.clearProperty("ftp.proxyHost");
			System.clearProperty("ftp.proxyPort");
		}
	}

	@Test
	public void testAppletShowsTheFirstLineOfTheServedFile() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// As ftp proxy, the server receives the ftp URL as an HTTP request for this path.
		server.createContext("/pub/data/zdev/hw.txt", ex -> {
			byte[] body = "hello world\nsecond line\n".getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			assertEquals("hello world", testAppletLabel(server.getAddress().getPort()));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void testAppletShowsTheErrorWhenNothingAnswers() throws Exception {
		// Binding port 0 and closing at once gives a port on which nothing listens.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		// The refused proxy makes the connection try the host itself, which .example never names.
		assertEquals("ftp.genomics.example", testAppletLabel(closed.getLocalPort()));
	}
}
