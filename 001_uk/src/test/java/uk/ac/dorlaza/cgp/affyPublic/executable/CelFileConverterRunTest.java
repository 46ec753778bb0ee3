/*
 * Checks that CelFileConverter turns every CEL file in a source folder into a tab-separated
 * feature intensity file plus a list of mapped probe sets that are not on the chip. Both binary
 * and text CEL files are converted with a binary and then a text CDF, and every output must match
 * the same expected rows. A second test checks the message printed when the source folder is
 * missing.
 */
package uk.ac.dorlaza.cgp.affyPublic.executable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.ChipTestFiles;

public class CelFileConverterRunTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Each row has the probe set, its map id, chromosome and position, then four A and four B
	 * perfect-match intensities; the header ends with a tab.
	 */
	private static final String HEADER = "Probe Set\tId_snp\tChr\tPos\tFeature_1_PA\tFeature_2_PA\tFeature_3_PA\tFeature_4_PA\t"
			+ "Feature_1_PB\tFeature_2_PB\tFeature_3_PB\tFeature_4_PB\t";

	@Test
	public void convertsBinaryAndTextCelFilesWithBinaryOrTextCdf() throws Exception {
		File src = tmp.newFolder("src");
		ChipTestFiles.binaryCel(new File(src, "b.CEL"), 64);
		ChipTestFiles.textCel(new File(src, "t.cel"));
		File map = tmp.newFile("map.csv");
		// Lines are probe set, chromosome and position; SNP_A-9 is not in the CDF, so it must end
		// up in the missed features file.
		Files.write(map.toPath(), "SNP_A-1,1,2000\nCN_1,1,1000\nSNP_A-9,X,5\n".getBytes());
		File[] cdfs = {ChipTestFiles.binaryCdf(tmp.newFile("b.cdf"), 67), ChipTestFiles.textCdf(tmp.newFile("t.cdf"))};
		for (File cdf : cdfs) {
			// Each CDF gets a new target folder, so files from the first run cannot satisfy the
			// checks of the second.
			File target = tmp.newFolder();
			new CelFileConverter().run(new String[] {"-m", map.getPath(), "-c", cdf.getPath(), "-s", src.getPath(), "-t", target.getPath()});
			for (String name : new String[] {"b", "t"}) {
				List<String> rows = Files.readAllLines(new File(target, name + ".feature_intensity").toPath());
				assertEquals(Arrays.asList(HEADER, "CN_1\t2\t1\t1000\t204\t205\t206\t207\t-1\t-1\t-1\t-1",
						"SNP_A-1\t1\t1\t2000\t101\t102\t201\t-1\t105\t106\t203\t-1"), rows);
				assertEquals(Arrays.asList("SNP_A-9"), Files.readAllLines(new File(target, name + ".missed_features").toPath()));
			}
		}
	}

	@Test
	public void missingSourceFolderIsReported() throws Exception {
		String missing = new File(tmp.getRoot(), "none").getAbsolutePath();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// System.out is swapped for a buffer to catch the message, and restored in finally so a
		// failing run does not leave later tests printing into the buffer.
		PrintStream old = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			new CelFileConverter().run(new String[] {"-m", "m", "-c", "c", "-s", missing, "-t", tmp.getRoot().getPath()});
		} finally {
			System.setOut(old);
		}
		// The error text and the path are expected on separate lines, joined by the platform's
		// line separator.
		assertTrue(out.toString(), out.toString().contains("An error has occured" + System.lineSeparator() + missing
				+ " doesn't exist, please check your input options"));
	}
}
