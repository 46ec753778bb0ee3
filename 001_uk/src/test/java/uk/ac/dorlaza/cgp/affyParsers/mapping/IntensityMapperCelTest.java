/*
 * Checks that IntensityMapper gives the same per-probe-set intensities whichever file formats feed
 * it. One mapper pairs a text CDF with a matrix built from a binary XDA CEL file, the other pairs
 * a binary CDF with a matrix built from a text CEL file. Both must list the same probe set names
 * and return the same perfect-match and mismatch values by index, by name and through next after
 * setCurrentIndex.
 */
package uk.ac.dorlaza.cgp.affyParsers.mapping;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import uk.ac.dorlaza.cgp.affyParsers.ChipTestFiles;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfSmartParser;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelFusionIntensMatrixFactory;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelXdaBinaryParser;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelXdaMatrixFactory;

public class IntensityMapperCelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void givesPerProbeSetIntensitiesFromXdaAndFusionMatrix() throws Exception {
		// The two mappers differ in every input format, so any mismatch between the CDF or CEL
		// readers shows up as a failed assertion in the shared loop below.
		IntensityMapper[] mappers = {
				new IntensityMapper(new CdfSmartParser(ChipTestFiles.textCdf(tmp.newFile())),
						new CelXdaMatrixFactory(new CelXdaBinaryParser(new FileInputStream(ChipTestFiles.binaryCel(tmp.newFile(), 64))))),
				new IntensityMapper(new CdfSmartParser(ChipTestFiles.binaryCdf(tmp.newFile(), 67)),
						new CelFusionIntensMatrixFactory(ChipTestFiles.textCel(tmp.newFile())))};
		for (IntensityMapper m : mappers) {
			assertEquals(Arrays.asList("SNP_A-1", "CN_1"), m.getProbeNames());
			FeatureIntensityBean snp = m.getProbeIntensity(0);
			assertEquals("SNP_A-1", snp.getAffySnpId());
			// Values are read as perfect match then mismatch, for sense A features 0 and 1, sense
			// B feature 0 and antisense B feature 0, so a swapped pair or strand would change the
			// order of this list.
			assertEquals(Arrays.asList(101f, 100f, 102f, 103f, 105f, 104f, 203f, 202f), Arrays.asList(snp.getSenseAFeature(0).getPerfectMatch(),
					snp.getSenseAFeature(0).getMisMatch(), snp.getSenseAFeature(1).getPerfectMatch(), snp.getSenseAFeature(1).getMisMatch(),
					snp.getSenseBFeature(0).getPerfectMatch(), snp.getSenseBFeature(0).getMisMatch(),
					snp.getAntiSenseBFeature(0).getPerfectMatch(), snp.getAntiSenseBFeature(0).getMisMatch()));
			// The lookup by name through getProbeIntensity_2 must give the same sense A values as
			// the lookup by index above.
			FeatureIntensityBean two = m.getProbeIntensity_2("SNP_A-1");
			assertEquals(Arrays.asList(101f, 100f, 102f, 103f), Arrays.asList(two.getSenseAFeature(0).getPerfectMatch(),
					two.getSenseAFeature(0).getMisMatch(), two.getSenseAFeature(1).getPerfectMatch(), two.getSenseAFeature(1).getMisMatch()));
			FeatureIntensityBean cn = m.getProbeIntensity("CN_1");
			// CN_1 has three sense A and two antisense A features and no B features; only the
			// perfect-match values of its first two sense A features are checked.
			assertEquals(Arrays.asList(3, 0, 2, 0, 204f, 205f), Arrays.asList(cn.getNumberOfSenseAFeatures(), cn.getNumberOfSenseBFeatures(),
					cn.getNumberOfAntiSenseAFeatures(), cn.getNumberOfAntiSenseBFeatures(), cn.getSenseAFeature(0).getPerfectMatch(),
					cn.getSenseAFeature(1).getPerfectMatch()));
		}
		// A new mapper is used so that only setCurrentIndex decides where next starts; index 1 is
		// the second probe set, CN_1.
		IntensityMapper fresh = new IntensityMapper(new CdfSmartParser(ChipTestFiles.textCdf(tmp.newFile())),
				new CelFusionIntensMatrixFactory(ChipTestFiles.textCel(tmp.newFile())));
		fresh.setCurrentIndex(1);
		assertEquals("CN_1", fresh.next().getAffySnpId());
	}
}
