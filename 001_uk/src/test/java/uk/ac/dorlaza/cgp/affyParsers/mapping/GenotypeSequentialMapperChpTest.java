/*
 * Checks that a genotype mapper walks a text CDF and a binary CHP file in step, giving the nth CDF
 * probe set's name together with the nth CHP unit's call, confidence and no-call probability. The
 * test builds a two-unit CHP file in a temporary folder, reads every unit through hasRemaining and
 * next, closes the mapper, and compares one printed line per unit.
 */
package uk.ac.dorlaza.cgp.affyParsers.mapping;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.ChipTestFiles;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfTxtParser;
import uk.ac.dorlaza.cgp.affyParsers.chp.ChpXdaBinaryParser;
import uk.ac.dorlaza.cgp.affyParsers.chp.ChpXdaTestFiles;
import uk.ac.dorlaza.cgp.affyParsers.chp.UnitGeno;

public class GenotypeSequentialMapperChpTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void pairsNthCdfProbeSetWithNthChpUnit() throws Exception
	{
		// Each float array is one unit; the expected string shows its first value becoming the
		// call (6 as AA, 7 as BB), its second the confidence and its last the no-call probability.
		File chp = ChpXdaTestFiles.chp(tmp.newFile("s.CHP"), 65, 21, new float[] {6, .5f, .1f, .2f, .3f, .4f},
				new float[] {7, .75f, 0, 0, 0, .5f});
		GenotypeSequentialMapper m = new GenotypeSequentialMapper(
				new CdfTxtParser(ChipTestFiles.textCdf(tmp.newFile("t.cdf"))), new ChpXdaBinaryParser(new FileInputStream(chp)));
		StringBuilder sb = new StringBuilder();
		while (m.hasRemaining())
		{
			UnitGeno u = m.next();
			sb.append(u.getName() + " " + u.getCall() + " " + u.getConfidence() + " " + u.getPNoCall() + "\n");
		}
		m.close();
		// Names come from the CDF (SNP_A-1, CN_1), while calls and scores come from the CHP units
		// in the same order.
		assertEquals("SNP_A-1 AA 0.5 0.4\nCN_1 BB 0.75 0.5\n", sb.toString());
	}
}
