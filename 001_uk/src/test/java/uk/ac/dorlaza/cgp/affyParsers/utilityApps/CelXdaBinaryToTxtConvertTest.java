/*
 * Checks that the binary-to-text CEL converter keeps the header and every cell. The test runs the
 * converter's main on a generated binary CEL file, reads the text output back with CelTextParser,
 * and compares its header values and its cells with those read from the binary file.
 */
package uk.ac.dorlaza.cgp.affyParsers.utilityApps;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.ChipTestFiles;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelFileReadTest;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelTextParser;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelXdaBinaryParser;

public class CelXdaBinaryToTxtConvertTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void convertedTextReadsBackWithTheSameCells() throws Exception {
		File bin = ChipTestFiles.binaryCel(tmp.newFile(), 64);
		File txt = new File(tmp.getRoot(), "out.txt");
		// The arguments are the input binary file and the output text file; the output file does
		// not exist before this call.
		CelXdaBinaryToTxtFileConverter.main(new String[] {bin.getPath(), txt.getPath()});
		CelTextParser back = new CelTextParser(new FileInputStream(txt));
		HashMap head = back.getHeaderInfo();
		// The text header must keep version 4, 8 columns, 5 rows, the header text and 40 cells,
		// which is 8 times 5.
		assertEquals("4 8 5 hdr 40", head.get("version") + " " + head.get("cols") + " " + head.get("rows") + " " + head.get("header") + " "
				+ head.get("cells"));
		// Cells read from both files through CelFileReadTest.cells must be equal, so the text
		// output has to keep their order and values.
		assertEquals(CelFileReadTest.cells(new CelXdaBinaryParser(new FileInputStream(bin))), CelFileReadTest.cells(back));
	}
}
