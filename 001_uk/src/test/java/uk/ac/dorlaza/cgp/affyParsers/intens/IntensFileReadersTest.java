/*
 * Tests two tab-separated intensity readers on generated text. IntensParser reads quartet columns
 * per probe set into FeatureIntensityBeans. IntensityFileParserOLD reads all eight value types of
 * each quartet into SnpQuartetBeans. Each is checked on a valid line and on a line with fewer
 * values than columns; IntensParser also on an id it rejects, and the old parser on reading past
 * the end of the file.
 */
package uk.ac.dorlaza.cgp.affyParsers.intens;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.cel.CELParserException;
import uk.ac.dorlaza.cgp.affyParsers.mapping.FeatureIntensityBean;

public class IntensFileReadersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String[] TYPES = { "PA(Sense)", "PA(Antisense)", "PB(Sense)", "PB(Antisense)",
			"MA(Sense)", "MA(Antisense)", "MB(Sense)", "MB(Antisense)" };

	/** First line, then the header "Index, Probe Set, columns", then the data lines. */
	private static String intens(String columns, String... lines) {
		// The first line is a title; the column names follow "Index" and "Probe Set", each
		// preceded by a tab.
		StringBuilder sb = new StringBuilder("intens file\nIndex\tProbe Set" + columns + "\n");
		for (String l : lines) {
			sb.append(l).append("\n");
		}
		return sb.toString();
	}

	private static IntensParser parser(String text) {
		return new IntensParser(new ByteArrayInputStream(text.getBytes()));
	}

	/** Quartet1..Quartet10 PA(Sense) with values 1..10, then Quartet1 PB(Sense). */
	private static String tenQuartets(String id) {
		StringBuilder cols = new StringBuilder();
		StringBuilder vals = new StringBuilder("1\t" + id);
		for (int q = 1; q <= 10; q++) {
			cols.append("\tQuartet").append(q).append(" - PA(Sense)");
			vals.append("\t").append(q);
		}
		// Values 1 to 10 then 50: the PA(Sense) values sum to 55, and adding the PB value gives
		// the 105 that getTotalPm must report.
		return intens(cols + "\tQuartet1 - PB(Sense)", vals + "\t50");
	}

	@Test
	public void intensParserGetAllReadsEveryQuartet() throws Exception {
		IntensParser p = parser(tenQuartets("SNP_A-100"));
		List all = p.getAll();
		assertEquals(1, all.size());
		FeatureIntensityBean fib = (FeatureIntensityBean) all.get(0);
		assertEquals("SNP_A-100", fib.getAffySnpId());
		assertEquals(10, fib.getNumberOfSenseAFeatures());
		// Quartet10 is feature index 9 and holds 10.
		assertEquals(10f, fib.getSenseAFeature(9).getPerfectMatch(), 0f);
		assertEquals(50f, fib.getSenseBFeature(0).getPerfectMatch(), 0f);
		assertEquals(105.0, p.getTotalPm(), 0.0);
		// With the single data line consumed, next returns null.
		assertNull(p.next());
		// pointed at a 3-quartet file the beans are sized for that file alone
		p.setInputStream(new ByteArrayInputStream(intens("\tQuartet1 - PA(Sense)\tQuartet2 - PA(Sense)\tQuartet3 - PA(Sense)",
				"1\tSNP_A-5\t4\t5\t6").getBytes()));
		// The parser now reads the new stream; its bean has three sense-A features, e.g. feature 2
		// holds 6.
		fib = p.next();
		assertEquals(3, fib.getNumberOfSenseAFeatures());
		assertEquals(6f, fib.getSenseAFeature(2).getPerfectMatch(), 0f);
	}

	@Test
	public void intensParserRejectsBadIdAndShortLine() throws Exception {
		try {
			// Same valid layout, but the id AFFX-1 must be rejected.
			parser(tenQuartets("AFFX-1")).next();
			fail("bad id");
		} catch (CELParserException e) {
			// expected
		}
		try {
			// Two quartet columns but only one value.
			parser(intens("\tQuartet1 - PA(Sense)\tQuartet1 - MA(Sense)", "1\tSNP_A-1\t5")).next();
			fail("short line");
		} catch (CELParserException e) {
			// expected
		}
	}

	private File oldFile(String... lines) throws Exception {
		StringBuilder cols = new StringBuilder();
		// Quartets 1 and 10, each with all 8 types, give 16 value columns.
		for (int q : new int[] { 1, 10 }) {
			for (String t : TYPES) {
				cols.append("\tQuartet").append(q).append(" - ").append(t);
			}
		}
		File f = tmp.newFile();
		Files.write(f.toPath(), intens(cols.toString(), lines).getBytes());
		return f;
	}

	@Test
	public void oldParserReadsQuartetsAndTotals() throws Exception {
		// Values 1 to 16 fill the columns in order, so quartet 10's PA(Sense) is 9 and its
		// MB(Antisense) 16.
		StringBuilder vals = new StringBuilder("1\tSNP_A-7");
		for (int i = 1; i <= 16; i++) {
			vals.append("\t").append(i);
		}
		IntensityFileParserOLD p = new IntensityFileParserOLD(oldFile(vals.toString()));
		SnpIntensityBean b = p.nextLine();
		assertEquals("SNP_A-7", b.getAffyNum());
		assertEquals(2, b.getSnpQuartetList().size());
		SnpQuartetBean q10 = b.getSnpQuartetList().get(1);
		assertEquals(9.0, q10.getPaSense(), 0.0);
		assertEquals(16.0, q10.getMbAntiSense(), 0.0);
		p.generateTotals();
		assertFalse(p.hasMoreLines());
		// setInFile points the same parser at a new file, whose first line it then reads.
		p.setInFile(oldFile(vals.toString().replace("SNP_A-7", "SNP_A-8")));
		assertEquals("SNP_A-8", p.nextLine().getAffyNum());
		p.close();
	}

	@Test
	public void oldParserRejectsShortLineAndEndOfFile() throws Exception {
		IntensityFileParserOLD p = new IntensityFileParserOLD(oldFile("1\tSNP_A-7\t5"));
		try {
			p.nextLine();
			fail("short line");
		} catch (CELParserException e) {
			// expected
		}
		// After the short line fails, a further nextLine at the end of the file also throws rather
		// than returning null.
		try {
			p.nextLine();
			fail("end of file");
		} catch (CELParserException e) {
			// expected
		}
		p.close();
	}
}
