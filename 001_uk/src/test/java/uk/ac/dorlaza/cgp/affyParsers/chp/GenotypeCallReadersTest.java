/*
 * Tests the genotype readers: the binary CHP parser joined to CDF names, the Fusion adaptor over
 * the same XDA files, the comma-separated text reader, and the BRLMM tab-separated reader. CHP
 * fixtures come from ChpXdaTestFiles, and their names from the ChipTestFiles CDF, whose units come
 * in the order SNP_A-1, CN_1, so the n-th entry takes the n-th unit's name.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import affymetrix.calvin.data.CHPGenotypeEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.ChipTestFiles;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfTxtParser;

public class GenotypeCallReadersTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static InputStreamReader text(String s)
	{
		return new InputStreamReader(new ByteArrayInputStream(s.getBytes(StandardCharsets.US_ASCII)));
	}

	@Test
	public void binaryFileParserGivesCallPerCdfName() throws Exception
	{
		// Two full 21-byte entries: call codes 7 and 8 decode to BB for SNP_A-1 and AB for the
		// second unit.
		File chp = ChpXdaTestFiles.chp(tmp.newFile("s.CHP"), 65, 21, new float[] {7, .1f, 0, 0, 0, 0},
				new float[] {8, .3f, 0, 0, 0, 0});
		File cdf = ChipTestFiles.textCdf(tmp.newFile("t.cdf"));
		// The CDF now spells the second unit Cn_1. getSnpNames is still expected to list CN_1,
		// while getGenotype finds the call under Cn_1.
		Files.write(cdf.toPath(), new String(Files.readAllBytes(cdf.toPath())).replace("CN_1", "Cn_1").getBytes());
		GenotypeBinaryFileParser p = new GenotypeBinaryFileParser(new ChpXdaBinaryParser(new FileInputStream(chp)), new CdfTxtParser(cdf));
		String[] names = p.getSnpNames();
		Arrays.sort(names);
		assertArrayEquals(new String[] {"CN_1", "SNP_A-1"}, names);
		assertEquals("BB", p.getGenotype("SNP_A-1"));
		assertEquals("AB", p.getGenotype("Cn_1"));
		p.close();
	}

	@Test(expected = CHPParserException.class)
	public void chpWithMagicOtherThan65IsRejected() throws Exception
	{
		// Magic 66 makes initialise throw on the first int read, before any entry.
		File chp = ChpXdaTestFiles.chp(tmp.newFile("bad.CHP"), 66, 13, new float[] {6, 1, 0, 0});
		new ChpXdaBinaryParser(new FileInputStream(chp)).initialise();
	}

	@Test
	public void fusionAdaptorReadsXdaChpWithCdfNames() throws Exception
	{
		// 13-byte entries carry only the call, confidence, pAA and pAB, so pBB is read back as -1,
		// as asserted below.
		File chp = ChpXdaTestFiles.chp(tmp.newFile("s.CHP"), 65, 13, new float[] {8, .5f, .1f, .2f},
				new float[] {6, .75f, 0, 0});
		GenotypeReader r = new FusionChpAdaptor(chp, new CdfTxtParser(ChipTestFiles.textCdf(tmp.newFile("t.cdf"))));
		assertEquals(Arrays.asList(ChipTestFiles.UNITS), r.getProbeNames());
		UnitGeno u = r.next();
		assertEquals("AB", u.getCall());
		assertEquals(.2f, u.getPValAB(), 0);
		assertEquals(-1f, u.getPValBB(), 0);
		assertEquals("AA", r.next().getCall());
		assertFalse(r.hasRemaining());
		assertEquals(.75f, r.getGenotype("CN_1").getConfidence(), 0);
		// without a CDF every name is null, and next() still moves on
		r = new FusionChpAdaptor(chp);
		assertNull(r.next());
		assertNull(r.next());
		assertFalse(r.hasRemaining());
	}

	@Test
	public void fusionAdaptorConvertsChpGenotypeEntry() throws Exception
	{
		// Byte 7 decodes to BB; the five floats come through as confidence and then the four
		// p-values, in order.
		UnitGeno u = FusionChpAdaptor.convert(new CHPGenotypeEntry("SNP_A-9", (byte) 7, .5f, .1f, .2f, .3f, .4f));
		assertEquals("SNP_A-9 BB 0.5 0.1 0.2 0.3 0.4", u.getName() + " " + u.getCall() + " " + u.getConfidence() + " "
				+ u.getPValAA() + " " + u.getPValAB() + " " + u.getPValBB() + " " + u.getPNoCall());
	}

	@Test
	public void txtFileParserReadsCallsBySnpId() throws Exception
	{
		// The header line is skipped. The quoted lower-case id comes back unquoted and upper-case,
		// and NoCall becomes NC.
		GenotypeReader r = new GenotypeTxtFileParser(text("id,snp,sample\n1,\"snp_a-1\",AB\n2,SNP_A-2,NoCall\n"));
		assertEquals(Arrays.asList("SNP_A-1", "SNP_A-2"), r.getProbeNames());
		assertEquals("AB", r.getGenotype("SNP_A-1").getCall());
		assertEquals("NC", r.getGenotype(1).getCall());
	}

	@Test
	public void brlmmParserReadsNumericCallsAndRejectsOthers() throws Exception
	{
		// Numeric calls 0, 2 and -1 map to AA, BB and NC, and 1 maps to AB; the title line before
		// the header is optional.
		GenotypeBRLMMTxtFileParser r = new GenotypeBRLMMTxtFileParser(
				text("BRLMM calls\nSNPID\tcall\tconf\nSNP_A-1\t0\t0.5\nSNP_A-2\t2\t0.25\nSNP_A-3\t-1\t0\n"));
		assertEquals("AA", r.next().getCall());
		UnitGeno u = r.next();
		assertEquals("SNP_A-2 BB 0.25", u.getName() + " " + u.getCall() + " " + u.getConfidence());
		assertEquals("NC", r.next().getCall());
		assertEquals("AB", new GenotypeBRLMMTxtFileParser(text("SNPID\tcall\tconf\nSNP_A-1\t1\t0.5\n")).next().getCall());
		try
		{
			// A non-numeric call makes initialise throw CHPParserException.
			new GenotypeBRLMMTxtFileParser(text("BRLMM calls\nSNPID\tcall\tconf\nSNP_A-1\tAB\t0.5\n")).initialise();
			fail("non-numeric call accepted");
		}
		catch (CHPParserException e)
		{
			// expected
		}
	}
}
