/*
 * Dumps a CHP file named by the first argument to the same path plus .out: the parser's header
 * info, then one line per unit giving a zero-based index and the genotype call.
 */
package uk.ac.dorlaza.cgp.affyParsers.utilityApps;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

import uk.ac.dorlaza.cgp.affyParsers.chp.ChpXdaBinaryParser;
import uk.ac.dorlaza.cgp.affyParsers.chp.UnitGeno;

public class ParseChpFile {

    public static void main(String[] args) {
        BufferedWriter bw = null;
        
        try {
            File file = new File(args[0]);
            if (file != null) {
                File outFile = new File(file.getAbsolutePath() + ".out");

                ChpXdaBinaryParser cbp = new ChpXdaBinaryParser(new FileInputStream(file));
                cbp.initialise();
                
                bw = new BufferedWriter(new FileWriter(outFile));
                UnitGeno unit;
                int counter = 0;
                bw.write(cbp.getHeaderInfo().toString());
                // getNextUnitGenotype returns null once units run out, which ends the loop.
                for(unit = cbp.getNextUnitGenotype(); unit != null; unit = cbp.getNextUnitGenotype()) {
                    bw.write(counter++ +"\t"+unit.getCall()+"\n");
                }
                
                bw.flush();
                bw.close();
                cbp.close();
            }
        }catch (Exception e) {
            // If the writer was already opened, whatever was written is flushed and closed before
            // the trace is printed; a missing argument fails earlier, leaving bw null.
            if(bw != null){
                try {
                    bw.flush();
                    bw.close();
                } catch (Exception ioe) {
                    e.printStackTrace();
                }
            }
            e.printStackTrace();
        }
    }
}
