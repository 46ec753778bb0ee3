/*
 * Writes CHP genotype results as text, one tab-separated line per unit with the probe set name
 * from a CDF file, the genotype call and its confidence. writeFile parses the CDF and the CHP file
 * together and pairs them by index, and main calls it for one CHP file or for every visible plain
 * file in a directory, all against the same CDF.
 */
package uk.ac.dorlaza.cgp.affyParsers.utilityApps;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfParser;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfSmartParser;
import uk.ac.dorlaza.cgp.affyParsers.chp.ChpXdaBinaryParser;
import uk.ac.dorlaza.cgp.affyParsers.chp.UnitGeno;

public class ChpXdaToTxtConverter {
    
    public static void writeFile(File cdfFile, File chpFile, File outDir) throws Exception{
        BufferedWriter bw = null;
        ChpXdaBinaryParser chpParser = null;
        CdfParser cdfParser = null;
        File outFile = null;
        String fileName = chpFile.getName();
        // Strips the first extension match, so a1.CHP produces a1.out.TXT in outDir.
        fileName = fileName.replaceFirst(".CHP", "");
        fileName = fileName.replaceFirst(".chp", "");
        // outDir must be an existing directory; otherwise nothing is opened and an Exception is
        // thrown.
        if (outDir != null && outDir.isDirectory()) {
            outFile = new File(outDir.getAbsolutePath() + File.separator + fileName+".out"+".TXT");
            bw = new BufferedWriter(new FileWriter(outFile));
            chpParser = new ChpXdaBinaryParser(new FileInputStream(chpFile));
            cdfParser = new CdfSmartParser(cdfFile, false);
            cdfParser.initialise();
            chpParser.initialise();
            int i=0;
            // The i-th CHP unit is labelled with the i-th CDF probe set, so the output is only
            // correct when both files list units in the same order.
            while(chpParser.hasRemainingUnits()){
                cdfParser.getProbeSets().get(i);
                UnitGeno unit = chpParser.getNextUnitGenotype();
                bw.write(cdfParser.getProbeSets().get(i)+"\t"+unit.getCall()+"\t"+unit.getConfidence());
                bw.newLine();
                i++;
            }
            bw.flush();
            bw.close();
            chpParser.close();
        }else{
            throw new Exception("No Output location provided");
        }
    }
    
    public static void main(String[] args) {
        StringBuffer usage = new StringBuffer("Class:ChpXdaToTxtConverter\n");
        usage.append("\n");
        usage.append("java GenotypeFileGenerator [cdf-File] [chp-File] [out-Directory]");

        if(args.length == 3){
            try{
                File cdfFile = new File(args[0]);
                File chpFile  = new File(args[1]);
                File outDir = new File(args[2]);
                
                if(chpFile.isDirectory()){
                    String[] dirList = chpFile.list();
                    for(int i=0;i<dirList.length;i++){
                        // Each file gets a new writeFile call, which reparses the CDF; an
                        // exception from one file ends the loop, since the catch is outside it.
                        File item = new File(chpFile.getCanonicalPath()+File.separator+dirList[i]);
                        if(!item.isDirectory() && !item.isHidden()){
                            writeFile(cdfFile, item, outDir);
                        }
                    }
                }else{
                    writeFile(cdfFile, chpFile, outDir);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            System.out.println(usage.toString());
        }
        System.out.println("Finished");
    }

}
