/*
 * Checks that the smart CEL parser streams the same 40 cells, in row-major order, from the binary
 * and the text form of the ChipTestFiles chip, and that the binary parser refuses a file whose
 * magic number is not 64.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.ChipTestFiles;

public class CelFileReadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Every cell of the parser as "x,y,mean,sdev,pixels". */
	public static List<String> cells(CelParser p) throws Exception {
		List<String> out = new ArrayList<String>();
		// Reads until getNext returns null, then closes the parser; each bean is cast to
		// CelIntensityBeanFull to get its position.
		for (CelIntensityBean c = p.getNext(); c != null; c = p.getNext()) {
			CelIntensityBeanFull f = (CelIntensityBeanFull) c;
			out.add(f.getX() + "," + f.getY() + "," + f.getMean() + "," + f.getSdev() + "," + f.getPix());
		}
		p.close();
		return out;
	}

	@Test
	public void streamsCellsOfBinaryAndTextCel() throws Exception {
		List<String> expected = new ArrayList<String>();
		// Expected cell i lies at x = i % 8, y = i / 8; e.g. cell 9 is at 1,1 with mean 201.0.
		for (int i = 0; i < 40; i++)
			expected.add(i % 8 + "," + i / 8 + "," + ChipTestFiles.mean(i % 8, i / 8) + ",1.5,16");
		for (File f : new File[] {ChipTestFiles.binaryCel(tmp.newFile(), 64), ChipTestFiles.textCel(tmp.newFile())}) {
			CelSmartParser p = new CelSmartParser(new FileInputStream(f));
			assertEquals(8, p.getCols());
			assertEquals(5, p.getRows());
			assertEquals(40, p.getHeaderInfo().get("cells"));
			// Only the binary file reports magicNumber 64, so only its outlier, masked and subgrid
			// counts are checked.
			if (p.getHeaderInfo().get("magicNumber").equals(64)) // binary
				assertEquals(Arrays.asList(3L, 5L, 0), Arrays.asList(p.getHeaderInfo().get("outliers"), p.getHeaderInfo().get("masked"),
						p.getHeaderInfo().get("subgrids")));
			assertEquals(expected, cells(p));
		}
	}

	@Test
	public void rejectsWrongMagicNumber() throws Exception {
		try {
			new CelXdaBinaryParser(new FileInputStream(ChipTestFiles.binaryCel(tmp.newFile(), 63))).initialise();
			fail();
		} catch (CELParserException e) {
			assertEquals("Invalid Magic Number detected = '63' Should be 64", e.getMessage());
		}
	}
}
