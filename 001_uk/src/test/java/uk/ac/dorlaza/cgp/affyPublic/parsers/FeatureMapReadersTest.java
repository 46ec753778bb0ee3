/*
 * Checks the two readers that build an AffyIdMap from a feature map file, and AffyIdMap's lookups
 * and merge. FeatureMapFileParser reads type, number, id, chromosome and position columns, while
 * SimpleFeatureMapFileParser reads name, chromosome and position and numbers entries by line. The
 * map is searched by probe set name, by id and by chromosome and position, where X is 23 and Y is
 * 24.
 */
package uk.ac.dorlaza.cgp.affyPublic.parsers;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyPublic.beans.AffyIdMap;

public class FeatureMapReadersTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	@Test
	public void featureMapLooksUpByIdNumberAndPosition() throws Exception {
		// Columns are type, number, id, chromosome and position: type 1 gives an SNP_A- name and
		// type 2 a CN_ name, so "1,1234,5678,3,100" is SNP_A-1234 with id 5678 at chromosome 3,
		// position 100.
		AffyIdMap map = new FeatureMapFileParser().createIdMap(file(
				"1,1234,5678,3,100\n2,99,7,X,50\n1,1,60,3,200\n1,2,10,3,200\n"));
		// All four lines are counted, though the last two share chromosome 3, position 200.
		assertEquals(4, map.size());
		assertEquals(5678L, map.get("SNP_A-1234").getId());
		assertEquals("CN_99", map.get(7L).getAffyId());
		// Chromosome X is looked up as 23.
		assertEquals("CN_99", map.get(23, 50).getAffyId());
		assertEquals("SNP_A-1234", map.get(3, 100).getAffyId());
		// Two entries at one position: the larger id stays.
		assertEquals("SNP_A-1", map.get(3, 200).getAffyId());
		assertNull(map.get(3, 300));
	}

	@Test
	public void featureMapRejectsUnknownType() throws Exception {
		try {
			// Type 3 is neither SNP nor CN and must raise a RuntimeException with exactly this
			// message.
			new FeatureMapFileParser().createIdMap(file("3,1234,5678,3,100\n"));
			fail("type 3");
		} catch (RuntimeException e) {
			assertEquals("Wobbly type data", e.getMessage());
		}
	}

	@Test
	public void simpleFeatureMapNumbersLinesAndMapsXY() throws Exception {
		// Ids are line numbers starting at 1, and the lowercase "x" must map to 23 just as "Y"
		// maps to 24.
		AffyIdMap map = new SimpleFeatureMapFileParser().createIdMap(file(
				"CN_400069,1,11000\nSNP_A-2,x,500\nSNP_A-3,Y,7\n"));
		assertEquals(1L, map.get("CN_400069").getId());
		assertEquals("SNP_A-2", map.get(2L).getAffyId());
		assertEquals("SNP_A-2", map.get(23, 500).getAffyId());
		assertEquals("SNP_A-3", map.get(24, 7).getAffyId());
	}

	@Test
	public void mergeAddsOnlyFreePositions() throws Exception {
		SimpleFeatureMapFileParser p = new SimpleFeatureMapFileParser();
		AffyIdMap a = p.createIdMap(file("CN_1,1,100\n"));
		AffyIdMap b = p.createIdMap(file("CN_9,1,100\nSNP_A-8,X,300\n"));
		// Merge adds only entries whose chromosome and position are free: CN_9 at 1,100 is
		// dropped, SNP_A-8 is added, and the result is true because something was added.
		assertTrue(a.merge(b));
		assertEquals("CN_1", a.get(1, 100).getAffyId());
		assertFalse(a.containsId("CN_9"));
		assertEquals("SNP_A-8", a.get(23, 300).getAffyId());
		assertTrue(a.containsId("SNP_A-8"));
		// Merging a map into itself or merging an empty map adds nothing and returns false.
		assertFalse(a.merge(a));
		assertFalse(a.merge(new AffyIdMap(35)));
	}
}
