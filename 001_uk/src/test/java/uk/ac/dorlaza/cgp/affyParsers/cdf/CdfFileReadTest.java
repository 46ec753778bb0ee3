/*
 * Checks that three CDF reader routes give the same units, blocks, cells and QC unit for the
 * binary and the text form of the ChipTestFiles chip: the smart parser itself, the parser from the
 * factory, and a CdfBinaryObject built from a parser. It also checks that a mapping bean splits
 * stored cell values into per-allele perfect-match and mismatch sets. Further cases cover a
 * streamed CDF, the Fusion adaptor, and rejection of a wrong magic number or a missing file with
 * specific messages.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import affymetrix.fusion.cdf.FusionCDFData;
import affymetrix.fusion.cdf.FusionCDFProbeGroupInformation;
import affymetrix.fusion.cdf.FusionCDFProbeSetInformation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.ChipTestFiles;

public class CdfFileReadTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsUnitsBlocksCellsAndQcUnitsFromBinaryAndTextCdf() throws Exception {
		// The binary CDF is written with magic 67; the rejection test shows that 66 is refused.
		for (File f : new File[] {ChipTestFiles.binaryCdf(tmp.newFile(), 67), ChipTestFiles.textCdf(tmp.newFile())}) {
			for (CdfParser p : new CdfParser[] {new CdfSmartParser(f), new SmartCdfParserFactory(f).getParser(),
					CdfBinaryObject.generateCdfBinaryObject(new CdfSmartParser(f))}) {
				assertEquals(Arrays.asList("SNP_A-1", "CN_1"), p.getProbeSets());
				assertEquals(Arrays.asList(8, 5, 2, 1), Arrays.asList(p.getColumns(), p.getRows(), p.getUnitCount(), p.getQcUnitCount()));
				Unit snp = p.getUnit(0);
				assertEquals(Arrays.asList("SNP_A-1", 4, 2), Arrays.asList(snp.getAffy_name(), snp.getBlockList().length, snp.getNumCellsPerAtoms()));
				// Block 3 of SNP_A-1 is its antisense A block: one atom of two cells, starting at
				// cell index 10.
				Block b = snp.getBlockList()[3];
				assertEquals(Arrays.asList("A", 2, 1, 2, 2), Arrays.asList(b.getBlockName(), b.getDirection(), b.getNumAtoms(),
						b.getNumCellsPerAtom(), b.getCellList().length));
				// Its second cell is index 11, at x 3, y 1, the perfect match of atom 0.
				Cell c = b.getCellList()[1];
				assertEquals(Arrays.asList(0, 3, 1, 11, 't', 'a'), Arrays.asList(c.getAtomNum(), c.getXCoord(), c.getYCoord(),
						c.getIndexPos(), c.getBaseProbe(), c.getBaseTarget()));
				// CN_1 starts after SNP_A-1's 12 cells, so the second cell of its first block is
				// index 13, at x 5. With one cell per atom, its atom number is 1.
				b = p.getUnit("CN_1").getBlockList()[0];
				assertEquals(Arrays.asList("A", 1, 1, 5), Arrays.asList(b.getBlockName(), b.getNumCellsPerAtom(),
						b.getCellList()[1].getAtomNum(), b.getCellList()[1].getXCoord()));
				QcUnit qc = p.getQcUnit(0);
				assertEquals(Arrays.asList(3, 2, 7, 4, 25), Arrays.asList(qc.getType(), qc.getProbeList().length,
						qc.getProbeList()[1].getXCoord(), qc.getProbeList()[1].getYCoord(), qc.getProbeList()[1].getProbLength()));
			}
		}
	}

	@Test
	public void streamedCdfKeepsItsOwnTempFile() throws Exception {
		String id = "t" + System.nanoTime();
		// The second call streams invalid content under a different id; p must still read its
		// units afterwards.
		CdfParser p = CdfSmartParser.createCdfParser(new FileInputStream(ChipTestFiles.textCdf(tmp.newFile())), id + "2");
		CdfSmartParser.createCdfParser(new ByteArrayInputStream("not a cdf".getBytes()), id);
		assertEquals(Arrays.asList("SNP_A-1", "CN_1"), p.getProbeSets());
		p.close();
	}

	@Test
	public void fusionAdaptorBuildsUnitWithBlocks() throws Exception {
		FusionCdfAdaptor a = new FusionCdfAdaptor();
		a.fusionCdfData = new FusionCDFData(Arrays.asList("SNP_A-5"), Arrays.asList(new FusionCDFProbeSetInformation(1, 8, 4, 2, 2,
				Arrays.asList(new FusionCDFProbeGroupInformation("A", 1, 0), new FusionCDFProbeGroupInformation("G", 2, 2)))));
		a.probeNames = new HashMap();
		a.initialise();
		Unit u = a.getUnit("SNP_A-5");
		assertEquals(Arrays.asList(4, 2, 2, "G", 2), Arrays.asList(u.getNumAtoms(), u.getNumCellsPerAtoms(), u.getBlockList().length,
				u.getBlockList()[1].getBlockName(), u.getBlockList()[1].getFirstAtomPos()));
	}

	@Test
	public void mapsCellsToSnpAllelesAndQuartetsFromBinaryAndTextCdf() throws Exception {
		// SNP_A-1 is a C/A SNP: its first block, C, is allele A and its A blocks are allele B
		for (File f : new File[] {ChipTestFiles.binaryCdf(tmp.newFile(), 67), ChipTestFiles.textCdf(tmp.newFile())}) {
			CdfMappingBean m = CdfSmartParser.generateMappingBean(new CdfSmartParser(f));
			// Each cell stores its own mean, 100 * (y + 1) + x, so every quartet value below
			// identifies its cell.
			for (int x = 0; x < 8; x++)
				for (int y = 0; y < 5; y++)
					m.storeSNPData(x, y, ChipTestFiles.mean(x, y));
			// Cell 7,0 is index 7, the second cell of atom 1 in the sense A block, hence a
			// mismatch of allele B. Cell 1,0 is atom 0's perfect match in the first C block.
			AffymetrixCellInfoBean mm = m.getCelInfo(7, 0), pm = m.getCelInfo(1, 0);
			assertEquals(Arrays.asList("SNP_A-1", false, "B", true, true, 1, 1), Arrays.asList(mm.getAffySNPId(), mm.isPerfectMatch(),
					mm.getAllele(), mm.isSense(), pm.isPerfectMatch(), pm.getQuartet(), m.getCelInfo(0, 0).getQuartet()));
			SNPDataBean snp = (SNPDataBean) m.getMappingSNP().get("SNP_A-1");
			// In every two-cell block the perfect matches are atom 0's second cell and atom 1's
			// first. So sense C gives perfect matches 101, 102 and mismatches 100, 103; sense A
			// gives 105, 106 and 104, 107; the one-atom antisense blocks give 201/200 and 203/202.
			assertEquals("[101.0, 102.0, 100.0, 103.0, 105.0, 106.0, 104.0, 107.0, 201.0, 200.0, 203.0, 202.0]",
					values(snp.getSap(), snp.getSam(), snp.getSbp(), snp.getSbm(), snp.getAap(), snp.getAam(), snp.getAbp(), snp.getAbm()));
			SNPDataBean cn = (SNPDataBean) m.getMappingSNP().get("CN_1");
			// CN_1's three sense cells are indices 12 to 14 (204 to 206) and its antisense cells
			// 15 and 16 (207 and 300). All are perfect matches, since each atom has one cell.
			assertEquals("[204.0, 205.0, 206.0, 207.0, 300.0]", values(cn.getSap(), cn.getAap()));
		}
	}

	/**
	 * Flattens the quartet sets into one list of values, in each set's iteration order.
	 */
	private static String values(Set... sets) {
		List<Double> out = new ArrayList<Double>();
		for (Set s : sets)
			for (Object q : s)
				out.add(((AffymetrixQuartetBean) q).getValue());
		return out.toString();
	}

	@Test
	public void rejectsWrongMagicNumberAndMissingFile() throws Exception {
		File wrong = ChipTestFiles.binaryCdf(tmp.newFile(), 66);
		File missing = new File(tmp.getRoot(), "none.cdf");
		// Each parser is paired by position with the text its initialise error must contain.
		CdfParser[] parsers = {new CdfXdaBinaryParser(wrong), new CdfSmartParser(wrong), new CdfXdaBinaryParser(missing),
				new CdfTxtParser(missing), new CdfSmartParser(missing)};
		String[] messages = {"Incorrect MAGIC_NUMBER detected (66)", "Unable to parse file", "none.cdf", "none.cdf", "Unable to parse file"};
		for (int i = 0; i < parsers.length; i++) {
			try {
				parsers[i].initialise();
				fail(messages[i]);
			} catch (CDFParserException e) {
				assertTrue(e.getMessage(), e.getMessage().contains(messages[i]));
			}
		}
		// The factory fails on the bad file with exactly the smart parser's message.
		try {
			new SmartCdfParserFactory(wrong).getParser();
			fail();
		} catch (CDFParserException e) {
			assertEquals("Unable to parse file", e.getMessage());
		}
	}
}
