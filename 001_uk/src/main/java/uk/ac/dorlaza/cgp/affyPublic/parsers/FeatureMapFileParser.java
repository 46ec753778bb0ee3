/*
 * Reads a comma-separated feature mapping file into an AffyIdMap, turning each line into a SnpView
 * whose affy id is built from the line's type code and raw id. Every feature is stamped with
 * genome version 36, and the collected list goes to AffyIdMap.generateFromList once the whole file
 * has been read.
 */
package uk.ac.dorlaza.cgp.affyPublic.parsers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import uk.ac.dorlaza.cgp.affyPublic.beans.AffyIdMap;
import uk.ac.dorlaza.cgp.affyPublic.beans.SnpView;
import uk.ac.dorlaza.cgp.affyPublic.exceptions.DataIntegrityException;

/*
 * Feature mapping file, one feature per line:
 * type (1 = SNP, 2 = CN),id,numeric_id,chromosome,physical_position
 */
public class FeatureMapFileParser {
    private final String SEPERATOR = ",";

    private Pattern splitPattern = null;
    private final String SNP_PREFIX = "SNP_A-";
    private final String CNV_PREFIX = "CN_";

    public FeatureMapFileParser()
    {

        splitPattern = Pattern.compile(SEPERATOR);
    }
    public AffyIdMap createIdMap(File file)
    {
        BufferedReader br = null;
        AffyIdMap map = null;
        try {
            // The same version number is passed to the map and to every SnpView; the map made on
            // the next line is overwritten by generateFromList's result before it is returned.
            long idGpVer = 36;
            map = new AffyIdMap(idGpVer);
            br = new BufferedReader(new FileReader(file));

            List<SnpView> snpList = new ArrayList<SnpView>();

            // No header line is skipped. Every line needs at least five fields with a numeric
            // type, id and position, or array indexing, parseInt or parseLong throws an unchecked
            // exception that the catch blocks below do not intercept.
            while(br.ready()) {
                String currentLine = br.readLine();

                String [] line = splitPattern.split(currentLine);
                SnpView snp = new SnpView(Long.parseLong(line[2]));
                if (Integer.parseInt(line[0]) == 1) {
                    snp.setAffyId(SNP_PREFIX + line[1]);
                } else if (Integer.parseInt(line[0]) == 2) {
                    snp.setAffyId(CNV_PREFIX + line[1]);
                } else {
                    throw new RuntimeException("Wobbly type data");
                }
                snp.setChromosome(line[3]);
                snp.setPosition(Integer.parseInt(line[4]));
                snp.setIdGpVersion(36);

                snpList.add(snp);
            }
            map = AffyIdMap.generateFromList(snpList, idGpVer);

        } catch (DataIntegrityException ex) {
            Logger.getLogger(FeatureMapFileParser.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(FeatureMapFileParser.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } catch (IOException ex) {
            Logger.getLogger(FeatureMapFileParser.class.getName()).log(Level.SEVERE, null, ex);
            throw new RuntimeException(ex);
        } finally {
        try {
        if (br != null) {
            br.close();
        }
            } catch (IOException ex) {
                Logger.getLogger(FeatureMapFileParser.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return map;
    }
}
