/*
 * Checks the small readers for annotation CSV, EXP, PSI and mapping files, each fed text written
 * to a temporary file. The annotation tests cover quoted fields, commas inside quotes, the "---"
 * missing-value marker, blank and comment lines that give null without ending the file, and bad
 * numbers that raise AnnotationParserException. The other tests cover key/value parsing, skipping
 * non-numeric ids and splitting a file into batches.
 */
package uk.ac.dorlaza.cgp.affyParsers.misc;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MiscFileReadersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes the text with the platform's default charset into a new temporary file, which the
	 * TemporaryFolder rule deletes after each test.
	 */
	private File file(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	/**
	 * A leading comment line and a quoted header; the parsers find the probe set, chromosome,
	 * position and RS ID columns by these names, not by their order.
	 */
	private static final String ANNOT_HEADER = "#comment\n\"Flank\",\"CHR\",\"Probe Set ID\",\"Physical Position\",\"RS ID\"\n";

	@Test
	public void annotationParserReadsQuotedLines() throws Exception {
		AnnotationFileParser p = new AnnotationFileParser(file(ANNOT_HEADER
				+ "\"AC[A/G],T\",\"Un_random_12\",\"SNP_A-1\",\"1234\",\"rs9\"\n"));
		assertTrue(p.hasMore());
		SnpBean b = p.nextAffySnpBean();
		assertEquals("SNP_A-1", b.getAffyId());
		assertEquals("rs9", b.getRsId());
		assertEquals("AC[A/G],T", b.getFlankSequence());
		// The number is taken from the probe set name SNP_A-1, and the chromosome column
		// "Un_random_12" is expected to come back as "Un_random_".
		assertEquals(1, b.getAffyNumber());
		assertEquals("Un_random_", b.getSnpAttributeBean().getLoci().getChro());
		assertEquals(1234, b.getSnpAttributeBean().getLoci().getPos());
		assertFalse(p.hasMore());
	}

	@Test(expected = AnnotationParserException.class)
	public void annotationParserRejectsBadPosition() throws Exception {
		// "---" in the position column must raise AnnotationParserException rather than give a
		// bean with no position.
		new AnnotationFileParser(file(ANNOT_HEADER + "\"f\",\"1\",\"SNP_A-1\",\"---\",\"rs9\"\n")).nextAffySnpBean();
	}

	@Test
	public void mendelParserReadsAliasesCommasAndMissingValues() throws Exception {
		// This header uses other names ("dbSNP RS ID", "Chromosome") and adds allele columns; the
		// flank "G,C" checks that a comma inside quotes does not split the field.
		AnnotationFileParserMendel p = new AnnotationFileParserMendel(file("#c\n"
				+ "\"Probe Set ID\",\"dbSNP RS ID\",\"Chromosome\",\"Physical Position\",\"Flank\",\"Allele A\",\"Allele B\"\n"
				+ "\"SNP_A-2\",\"rs5\",\"Y\",\"77\",\"G,C\",\"A\",\"G\"\n"
				+ "\n\"SNP_A-3\",\"---\",\"MT\",\"88\",\"f\",\"C\",\"T\"\n#end\n"));
		SnpBean b = p.nextAffySnpBean();
		assertEquals("SNP_A-2", b.getAffyId());
		assertEquals("rs5", b.getSnpAttributeBean().getRsId());
		assertEquals("G,C", b.getFlankSequence());
		assertEquals("G", b.getAlleleB());
		assertEquals("Y", b.getSnpAttributeBean().getLoci().getChro());
		assertEquals(77, b.getSnpAttributeBean().getLoci().getPos());
		// another file's header leaves this parser's columns alone
		new AnnotationFileParserMendel(file("\"Chromosome\",\"Probe Set ID\"\n"));
		// A blank line gives null but does not end the file, so callers must keep reading until
		// hasMore is false.
		assertNull("empty line", p.nextAffySnpBean());
		b = p.nextAffySnpBean();
		assertEquals("SNP_A-3", b.getAffyId());
		// A "---" RS ID becomes null, and chromosome MT gives no Loci at all.
		assertNull(b.getSnpAttributeBean().getRsId());
		assertNull(b.getSnpAttributeBean().getLoci());
		// The trailing "#end" line still counts as more input; only reading it makes hasMore
		// false.
		assertTrue(p.hasMore());
		assertNull("trailing comment", p.nextAffySnpBean());
		assertFalse(p.hasMore());
	}

	@Test
	public void mendelCnParserTakesMiddleOfRange() throws Exception {
		// The header here is unquoted, and the second data line is quoted, so one parser must
		// accept both styles.
		AnnotationFileParserMendelCN p = new AnnotationFileParserMendelCN(file("#c\nProbe Set ID,Chromosome,Chromosome Start,Chromosome Stop\n"
				+ "CN_1,3,100,105\n\"CN_2\",\"---\",\"1\",\"2\"\n#end\n"));
		SnpBean b = p.nextAffySnpBean();
		assertEquals("CN_1", b.getAffyId());
		// Start 100 and stop 105 are expected to give position 103 on chromosome 3.
		assertEquals(new Loci("3", 103), b.getSnpAttributeBean().getLoci());
		// CN_2 has "---" as its chromosome and is expected to give null.
		assertNull(p.nextAffySnpBean());
		assertTrue(p.hasMore());
		assertNull("trailing comment", p.nextAffySnpBean());
		assertFalse(p.hasMore());
		// hash codes of these collide; equality looks at the fields
		assertFalse(new Loci("1", 37).equals(new Loci("2", 0)));
		assertFalse(new Loci("1", 37).equals(null));
	}

	@Test(expected = AnnotationParserException.class)
	public void mendelCnParserRejectsBadStart() throws Exception {
		// The first line "h" is taken as the header, and the non-numeric start "abc" in the data
		// line raises AnnotationParserException.
		new AnnotationFileParserMendelCN(file("h\nCN_1,3,abc,105\n")).nextAffySnpBean();
	}

	@Test
	public void expParserReadsKeyValueLines() throws Exception {
		// Lines are tab-separated key and value: the section line is not a key, leading spaces
		// before "Operator" are trimmed, and "Note" with three fields is not kept, which leaves
		// two keys.
		EXPParser p = EXPParser.getEXPParser(new ByteArrayInputStream(
				"[Sample Info]\nChip Type\tMapping10K\n  Operator\tbob\nNote\ta\tb\n".getBytes()));
		assertTrue(p.isParsed());
		assertEquals("Mapping10K", p.getValue(EXPParser.CHIP_TYPE));
		assertEquals("bob", p.getValue(EXPParser.OPERATOR));
		assertNull(p.getValue("Note"));
		assertEquals(2, p.getKeys().size());
	}

	@Test
	public void psiParserKeepsNumericIds() throws Exception {
		// The comment line and the row whose id "AFFX-5Q-123" is not a number are skipped, leaving
		// 1503134 and 1515 in file order.
		File f = file("#Probe Set Name\n0\tAFFX-5Q-123\t20\n40\t1503134\t40\n80\t1515\t40\n");
		assertEquals(Arrays.asList(1503134, 1515), PSIParser.getAffyIds(f));
		List objs = PSIParser.getAffyObjs(f);
		assertEquals(2, objs.size());
		assertEquals(1515, ((SnpBean) objs.get(1)).getAffyNumber());
	}

	@Test
	public void mappingParserReadsBatches() throws Exception {
		// With a batch size of 2, the expected sizes (one bean, then two) count the header line as
		// one of the first batch's two lines.
		MappingCsvParser p = new MappingCsvParser(2, file("Probe Set ID,dbSNP,Chromosome\n"
				+ "SNP_A-11,rs1,1\nSNP_A-12,rs2,X\nSNP_A-13,rs3,2\n"));
		assertTrue(p.hasMoreBatches());
		List first = p.getNextAffyObjBatch();
		assertEquals(1, first.size());
		// The number comes from the probe set name SNP_A-11.
		assertEquals(11, ((SnpBean) first.get(0)).getAffyNumber());
		List second = p.getNextAffyObjBatch();
		assertEquals(2, second.size());
		assertEquals(13, ((SnpBean) second.get(1)).getAffyNumber());
		assertFalse(p.hasMoreBatches());
	}
}
