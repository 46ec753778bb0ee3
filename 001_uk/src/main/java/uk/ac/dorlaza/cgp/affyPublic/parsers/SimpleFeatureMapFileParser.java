/*
 * Reads a three-column comma-separated mapping file into an AffyIdMap. Unlike
 * FeatureMapFileParser, it takes the affy id as written and numbers features by their line order.
 * Chromosomes X and Y, in either case, are rewritten as 23 and 24 before each SnpView goes into
 * the list passed to generateFromList.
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
 * Feature mapping file format:
 * snp_id,chromosome,physical_position
 * CN_400069,1,11000
 *
 */
public class SimpleFeatureMapFileParser {
    private final String SEPERATOR = ",";

    private Pattern splitPattern = null;
    

    public SimpleFeatureMapFileParser()
    {

        splitPattern = Pattern.compile(SEPERATOR);
    }
    public AffyIdMap createIdMap(File file)
    {
        BufferedReader br = null;
        AffyIdMap map = null;
        try {
            long idGpVer = 36;
            map = new AffyIdMap(idGpVer);
            br = new BufferedReader(new FileReader(file));

            List<SnpView> snpList = new ArrayList<SnpView>();
            // One-based line counter. It is incremented before each read, so the first feature
            // gets numeric id 1, the second 2, and so on.
            long count = 0;

            while(br.ready()) {
                count++;
                String currentLine = br.readLine();

                // Example: CN_400069,1,11000 read as the first line gives a SnpView built with 1,
                // affy id CN_400069, chromosome 1 and position 11000; a chromosome of x or X would
                // become 23.
                String [] line = splitPattern.split(currentLine);
                SnpView snp = new SnpView(count);
                snp.setAffyId(line[0]);
                snp.setIdGpVersion(36);
                // A header row such as snp_id,chromosome,physical_position, or a line with fewer
                // than three fields, throws a NumberFormatException or
                // ArrayIndexOutOfBoundsException that the catch blocks do not handle.
                snp.setPosition(Integer.parseInt(line[2]));
                if (line[1].equalsIgnoreCase("X")) {
                    snp.setChromosome("23");
                } else if (line[1].equalsIgnoreCase("Y")) {
                    snp.setChromosome("24");
                } else {
                    snp.setChromosome(line[1]);
                }
                snpList.add(snp);
            }
            map = AffyIdMap.generateFromList(snpList, idGpVer);

        } catch (DataIntegrityException ex) {
            // Errors are logged under FeatureMapFileParser's logger name, then rethrown as
            // RuntimeException.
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
