/*
 * Converts a binary CEL file into the text CEL layout: a [CEL] section with the version, a
 * [HEADER] section with the parser's header text, then an [INTENSITY] section with one
 * tab-separated row per cell. The constructor does all the work, pulling rows from
 * CelXdaBinaryParser until getNext returns null, and main only checks the argument count and
 * invokes it.
 */
package uk.ac.dorlaza.cgp.affyParsers.utilityApps;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import uk.ac.dorlaza.cgp.affyParsers.cel.CELParserException;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelIntensityBeanFull;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelXdaBinaryParser;

public class CelXdaBinaryToTxtFileConverter {
    
    /**
     * Any IOException raised during the conversion is rethrown wrapped in CELParserException, so
     * callers handle one exception type.
     */
    public CelXdaBinaryToTxtFileConverter (File inFile, File outFile) throws CELParserException{
        try{
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(outFile)));
            CelXdaBinaryParser parser = CelXdaBinaryParser.createCelBinaryParser(inFile);
            // The parser is initialised before any header getter or getNext call, the order the
            // rest of this constructor follows.
            parser.initialise();
                      
            // write header
            out.println("[CEL]");
            out.println("Version="+parser.getVersion());
            out.println("");
            out.println("[HEADER]");
            out.println(parser.getHeader());
            out.println("[INTENSITY]");
            out.println("NumberCells="+parser.getCells());
            // Column order here must match the append order in the loop below: X, Y, mean,
            // standard deviation, pixel count.
            out.println("CellHeader=X\tY\tMEAN\tSTDV\tNPIXELS");
            CelIntensityBeanFull celLine = null;
            while((celLine = parser.getNext()) !=null){
                StringBuffer buff = new StringBuffer();
                if(celLine != null){
                    buff.append(celLine.getX()).append("\t");
                    buff.append(celLine.getY()).append("\t");
                    buff.append(celLine.getMean()).append("\t");
                    buff.append(celLine.getSdev()).append("\t");
                    buff.append(celLine.getPix()).append("\n");
                    out.print(buff);
                }
            }
            parser.close();
            out.close();
        }catch(IOException e){
            throw new CELParserException(e);
        }
    }

    public static void main(String[] args) {
        StringBuffer usage = new StringBuffer("Class:CelXdaBinaryToTxtFileConverter\n");
        usage.append("\n");
        usage.append("java GenotypeFileGenerator [cel-File] [out-Directory]\n");

        if(args.length == 2){
            File inFile  = new File(args[0]);
            File outLocation = new File(args[1]);
            try {
                // Creates the output file if missing; when it already exists the FileWriter in the
                // constructor truncates it.
                outLocation.createNewFile();
                new CelXdaBinaryToTxtFileConverter(inFile,outLocation);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CELParserException e) {
                e.printStackTrace();
            }
        }else{
            System.out.println(usage.toString());
        }
        System.out.println("Finished");
    }
}
