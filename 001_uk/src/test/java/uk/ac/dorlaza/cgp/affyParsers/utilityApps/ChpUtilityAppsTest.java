/*
 * Checks two command-line tools that read binary CHP files. ParseChpFile writes a header and one
 * index-and-call line per unit next to its input, and ChpXdaToTxtConverter uses a CDF to write one
 * name, call and confidence line per unit for each CHP file in a folder. Both read a CHP file
 * built in a temporary folder.
 */
package uk.ac.dorlaza.cgp.affyParsers.utilityApps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.ChipTestFiles;
import uk.ac.dorlaza.cgp.affyParsers.chp.ChpXdaTestFiles;

public class ChpUtilityAppsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static String read(File f) throws Exception
	{
		// Output is read as US-ASCII, so any non-ASCII bytes would not match the expected text.
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.US_ASCII);
	}

	@Test
	public void parseChpFileWritesHeaderAndCallPerUnit() throws Exception
	{
		// Three units whose first values are 6, 8 and 11; the expected output shows these as AA,
		// AB and NC.
		File chp = ChpXdaTestFiles.chp(tmp.newFile("s.CHP"), 65, 13, new float[] {6, 1, 0, 0}, new float[] {8, 1, 0, 0},
				new float[] {11, 1, 0, 0});
		ParseChpFile.main(new String[] {chp.getPath()});
		// ParseChpFile writes next to its input, adding ".out" to the full path.
		String out = read(new File(chp.getPath() + ".out"));
		assertTrue(out, out.contains("\nunits = 3\n") && out.contains("\nchip type = Mapping10K\n"));
		// Each unit line is its zero-based index, a tab and the call.
		assertTrue(out, out.endsWith("\n0\tAA\n1\tAB\n2\tNC\n"));
	}

	@Test
	public void chpXdaToTxtConverterWritesNameCallConfidenceForFolder() throws Exception
	{
		File chps = tmp.newFolder("chps");
		ChpXdaTestFiles.chp(new File(chps, "s1.CHP"), 65, 21, new float[] {7, .5f, 0, 0, 0, 0},
				new float[] {6, .25f, 0, 0, 0, 0});
		File out = tmp.newFolder("out");
		// The arguments are CDF, input folder and output folder; each CHP file gives
		// "<base>.out.TXT", here s1.out.TXT.
		ChpXdaToTxtConverter.main(new String[] {ChipTestFiles.binaryCdf(tmp.newFile("t.CDF"), 67).getPath(), chps.getPath(),
				out.getPath()});
		assertEquals("SNP_A-1\tBB\t0.5\nCN_1\tAA\t0.25\n", read(new File(out, "s1.out.TXT")));
	}
}
