/*
 * Writes, for one CEL file, a tab-delimited table of perfect-match intensities for each SNP and
 * copy-number probe set in an AffyIdMap, in the chromosome and position order that map returns.
 * The caller sets the CDF parser, the feature map and the target directory through the setters,
 * then calls createFeatureIntensityFile. Inside it, an IntensityMapper combines the CDF parser
 * with the CEL intensities to look up each probe set. Probe sets the mapper cannot find are
 * collected and written to a separate missed-features file. Both output names come from the CEL
 * file name with its last extension removed, and an existing intensity file stops the run.
 */
package uk.ac.dorlaza.cgp.affyPublic.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfParser;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelFusionIntensMatrixFactory;
import uk.ac.dorlaza.cgp.affyParsers.mapping.FeatureIntensityBean;
import uk.ac.dorlaza.cgp.affyParsers.mapping.IntensityMapper;
import uk.ac.dorlaza.cgp.affyPublic.beans.AffyIdMap;
import uk.ac.dorlaza.cgp.affyPublic.beans.SnpView;
import uk.ac.dorlaza.cgp.affyPublic.exceptions.AffyPublicException;

/**
 * Create a SNP Feature files for a given CEL file in tab delimited format.
 */
public class FeatureIntensityFileCreator {

    private CdfParser cdfPar = null;
    private AffyIdMap featureMap = null;
    private File targetDir = null;
    /**
     * Number of columns per allele in the header and in every row; with 4, each row has four A and
     * four B intensity columns after the four id columns.
     */
    private final int MAX_NUMBER_OF_FEATURES = 4;
    /**
     * Pattern "0" writes intensities as whole numbers with no grouping; fractions are rounded with
     * DecimalFormat's default half-even mode, so 1234.5 becomes 1234 and 1235.5 becomes 1236.
     */
    private DecimalFormat formatter = new DecimalFormat("0");

    /**
     * Returns the intensity file, or null without writing anything when that file already exists.
     * cdfPar and featureMap must be set first; with a null target directory the files resolve
     * against the working directory.
     */
    public File createFeatureIntensityFile(File celFile) throws AffyPublicException {
        boolean hasError = false;
        String fileNameRoot = getFileNameRoot(celFile);
        // For sample.1.CEL the files become sample.1.feature_intensity and
        // sample.1.missed_features.
        File intensFile = new File(getTargetDir(), fileNameRoot + ".feature_intensity");
        File errorFile = new File(getTargetDir(), fileNameRoot + ".missed_features");

        //do not do if the intensFile already exists
        if (intensFile.exists()) {
            System.out.println("Feature intensity file " + intensFile.getAbsolutePath() + " already exists, Skipping");
            return null;
        }
        List<String> intensFailList = new ArrayList<String>();

        IntensityMapper intensityMap = new IntensityMapper(getCdfPar(), new CelFusionIntensMatrixFactory(celFile));

        try {

            // The file is created here even if no probe set is found later; it then stays empty,
            // because the header is only written together with the first found row.
            BufferedWriter writer = new BufferedWriter(new FileWriter(intensFile));
            Set<Integer> chrSet = getFeatureMap().chromosomeSet();
            SnpView feature = null;
            Integer i = null;
            boolean headerFlag = true;
            FeatureIntensityBean fib = null;
            for (Integer chr : chrSet) {
                Set<Integer> posSet = getFeatureMap().positionSet(chr);
                // i counts positions within the current chromosome, found or not, and is reset per
                // chromosome, so the periodic flush below restarts its count.
                i = 0;
                for (Integer pos : posSet) {
                    i++;
                    feature = getFeatureMap().get(chr, pos);
                    fib = intensityMap.getProbeIntensity(feature.getAffyId());
                    // A probe set absent from the CEL data under this CDF is recorded for the
                    // missed-features file instead of stopping the run.
                    if (fib == null) {
                        intensFailList.add(feature.getAffyId());
                        continue;
                    }
                    if (headerFlag) {
                        headerFlag = false;
                        printHeader(writer);
                    }
                    
                    StringBuffer line = null;
                    String intens = null;
                    // Only ids starting with SN or CN, in any case, produce a row; other found
                    // probe sets are dropped without being listed as missed.
                    String key = feature.getAffyId().substring(0, 2);

                    if (key.equalsIgnoreCase("SN") || key.equalsIgnoreCase("CN")) {
                        line = new StringBuffer();
                        line.append(feature.getAffyId());
                        line.append("\t").append(feature.getId());
                        line.append("\t").append(chr);
                        line.append("\t").append(pos);

                        int noSA = fib.getNumberOfSenseAFeatures();
                        int noSB = fib.getNumberOfSenseBFeatures();

                        int noAA = fib.getNumberOfAntiSenseAFeatures();
                        int noAB = fib.getNumberOfAntiSenseBFeatures();


                        int Acount = 0;
                        int Bcount = 0;

                        // Each row has the A columns followed by the B columns. Sense values come
                        // first, then antisense. For example, noSA=2 and noAA=1 gives three
                        // intensities and one "-1" in the A block. Features past the header's four
                        // per allele are left out, so the row keeps the header's columns.
                        for (int x = 0; x < MAX_NUMBER_OF_FEATURES; x++) {
                            intens = "-1";
                            // Acount caps the A block at four across sense and antisense together;
                            // e.g. noSA=3 and noAA=2 write three sense values, then one antisense
                            // value, then no padding.
                            if (x < noSA && Acount < MAX_NUMBER_OF_FEATURES) {
                                intens = formatter.format(fib.getSenseAFeature(x).getPerfectMatch());
                                line.append("\t").append(intens);
                                Acount++;
                            }
                        }


                        for (int x = 0; x < MAX_NUMBER_OF_FEATURES; x++) {
                            intens = "-1";
                            if (x < noAA && Acount < MAX_NUMBER_OF_FEATURES) {
                                intens = formatter.format(fib.getAntiSenseAFeature(x).getPerfectMatch());
                                line.append("\t").append(intens);
                                Acount++;
                            }
                        }

                        //pad the A columns with -1
                        int Adiff = MAX_NUMBER_OF_FEATURES - Acount;
                        for (int pa = 0; pa < Adiff; pa++) {
                            line.append("\t").append("-1");
                        }



                        // The B block repeats the same filling with its own counter, so a short A
                        // block never shifts the B columns.
                        for (int x = 0; x < MAX_NUMBER_OF_FEATURES; x++) {
                            intens = "-1";
                            if (x < noSB && Bcount < MAX_NUMBER_OF_FEATURES) {
                                intens = formatter.format(fib.getSenseBFeature(x).getPerfectMatch());
                                line.append("\t").append(intens);
                                Bcount++;
                            }
                        }

                        for (int x = 0; x < MAX_NUMBER_OF_FEATURES; x++) {
                            intens = "-1";
                            if (x < noAB && Bcount < MAX_NUMBER_OF_FEATURES) {
                                intens = formatter.format(fib.getAntiSenseBFeature(x).getPerfectMatch());
                                line.append("\t").append(intens);
                                Bcount++;
                            }
                        }
                        //pad the B columns with -1
                        int Bdiff = MAX_NUMBER_OF_FEATURES - Bcount;

                        for (int pb = 0; pb < Bdiff; pb++) {
                            line.append("\t").append("-1");
                        }

                        writer.write(line.toString());
                        writer.newLine();

                        // Flushes after every 1000 positions of a chromosome so buffered output is
                        // written out in steps rather than only at the end.
                        if(i%1000 == 0)writer.flush();
                    }
                }

            }
            writer.flush();
            writer.close();

            // The missed-features file is only created when at least one lookup failed, so its
            // absence means every probe set was found.
            if (intensFailList.size() > 0) {
                BufferedWriter err = new BufferedWriter(new FileWriter(errorFile));
                for (String fail : intensFailList) {
                    err.write(fail);
                    err.newLine();
                }

                err.flush();
                err.close();

                System.out.println("Unable to find " + intensFailList.size() + " features in the CEL file");
                System.out.println("This can occur when the wrong CDF file is used");
                System.out.println("See " + errorFile.getName() + " for a list of missed feature names");

            }


        } catch (ParserException ex) {
            // Parser and I/O failures are both logged, flagged and rethrown as
            // AffyPublicException, so the finally block removes the partial output.
            Logger.getLogger(FeatureIntensityFileCreator.class.getName()).log(Level.SEVERE, null, ex);
            hasError = true;
            throw new AffyPublicException(ex.getMessage(), ex);
        } catch (IOException ex) {
            Logger.getLogger(FeatureIntensityFileCreator.class.getName()).log(Level.SEVERE, null, ex);
            hasError = true;
            throw new AffyPublicException(ex.getMessage(), ex);
        } finally {
            // Runs after the rethrow; on success hasError stays false and both files are kept.
            if (intensFile.exists() && hasError) {
                intensFile.delete();
            }
            if (errorFile.exists() && hasError) {
                errorFile.delete();
            }
        }
        return intensFile;
    }

    /**
     * Drops the last dot-separated part of the name: sample.CEL gives sample, a.b.CEL gives a.b,
     * and a name without a dot is returned whole.
     */
    private String getFileNameRoot(File celFile){
        String[] parts = celFile.getName().split("\\.");
        String out = null;

        if(parts.length == 1){
            out = parts[0];
        }else if(parts.length == 2){
            out = parts[0];
        }else if(parts.length > 2){
            StringBuffer sb = new StringBuffer();
            for(int i=0;i<parts.length-1;i++){
                // The first part is appended without a leading dot, so the remaining parts are
                // rejoined with single dots between them.
                if(sb.toString().length() == 0)sb.append(parts[i]);
                else sb.append("." + parts[i]);
            }
            out = sb.toString();
        }
        return out;
    }

    /**
     * Writes the four id column names, then Feature_1_PA to Feature_4_PA and Feature_1_PB to
     * Feature_4_PB, each followed by a tab, in the same A then B order as the data rows.
     */
    private void printHeader(BufferedWriter writer) throws IOException {
        StringBuffer headerString = new StringBuffer();
        headerString.append("Probe Set\t");
        headerString.append("Id_snp\t");
        headerString.append("Chr\t");
        headerString.append("Pos\t");

        for (int pa = 0; pa < MAX_NUMBER_OF_FEATURES; pa++) {
            headerString.append("Feature_").append(pa + 1).append("_PA\t");
        }

        for (int pb = 0; pb < MAX_NUMBER_OF_FEATURES; pb++) {
            headerString.append("Feature_").append(pb + 1).append("_PB\t");
        }
        writer.write(headerString.toString());
        writer.newLine();
        writer.flush();
    }

    /**
     * Return the CdfParser used for this instance
     * @return CdfParser
     */
    public CdfParser getCdfPar() {
        return cdfPar;
    }

    /**
     * Define the CDF Parser to use
     * @param cdfPar
     */
    public void setCdfPar(CdfParser cdfPar) {
        this.cdfPar = cdfPar;
    }

    /**
     * Return the AffyIdMap used for this instance
     * @return AffyIdMap
     */
    public AffyIdMap getFeatureMap() {
        return featureMap;
    }

    /**
     * Define the AffyIdMap to use
     * @param featureMap
     */
    public void setFeatureMap(AffyIdMap featureMap) {
        this.featureMap = featureMap;
    }

    /**
     * Return the directory in which to place the sample's feature intensity file
     * @return target directory
     */
    public File getTargetDir() {
        return targetDir;
    }

    /**
     * Define the target directory in which to place feature intensity files.
     * @param target the target directory in which to place the file
     */
    public void setTargetDir(File target) {
        // The directory is stored first and then checked to exist, be a directory and be writable;
        // a null or failing value throws RuntimeException.
        this.targetDir = target;
        if (this.targetDir == null || !this.targetDir.exists())
            throw new RuntimeException("target directory "
                    + (this.targetDir == null ? null : this.targetDir.getAbsolutePath()) + " dosn't exist");
        if (!this.targetDir.isDirectory())
            throw new RuntimeException("target directory "
                    + this.targetDir.getAbsolutePath() + " isn't a directory");
        if (!this.targetDir.canWrite())
            throw new RuntimeException("target directory "
                    + this.targetDir.getAbsolutePath() + " isn't writable");
    }
}
