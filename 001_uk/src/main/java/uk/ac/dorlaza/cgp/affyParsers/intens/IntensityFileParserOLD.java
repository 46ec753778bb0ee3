/*
 * Reads a tab-separated intensity file one row at a time into SnpIntensityBean objects, each
 * holding one SnpQuartetBean per quartet. The constructor takes the second line as the header and
 * records, for each quartet number, which column holds each of the eight PA/PB/MA/MB sense and
 * antisense values. nextLine() then reads those columns from each later row. generateTotals()
 * reads the file again through its own reader to sum the perfect match (PA, PB) and mismatch (MA,
 * MB) values. The header is parsed before any row is read, since the constructor does it.
 */
package uk.ac.dorlaza.cgp.affyParsers.intens;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.dorlaza.cgp.affyParsers.cel.CELParserException;

public class IntensityFileParserOLD implements Serializable {
    
    private boolean debug = true;
    
    private final String PA_SENSE_TEXT = "PA(Sense)";
    private final String PA_ANTISENSE_TEXT = "PA(Antisense)";
    private final String PB_SENSE_TEXT = "PB(Sense)";
    private final String PB_ANTISENSE_TEXT = "PB(Antisense)";
    private final String MA_SENSE_TEXT = "MA(Sense)";
    private final String MA_ANTISENSE_TEXT = "MA(Antisense)";
    private final String MB_SENSE_TEXT = "MB(Sense)";
    private final String MB_ANTISENSE_TEXT = "MB(Antisense)";
    private final String AFFY_NUM_TEXT = "Probe Set";
    private int currentLine = 0;
    
    private File inFile = null;
    private BufferedReader br;
    private String seperator = "\t";
    private Pattern splitPattern;
    /**
     * First column index given to a header match; each later match takes the next index.
     */
    private int fileColumnOffset = 1;
    /**
     * Set only by generateTotals(); both stay 0.0 until it has run.
     */
    private double TOTAL_PM;
    private double TOTAL_MM;

    /**
     * Column of the "Probe Set" header; if the header has none it keeps the int default 0.
     */
    private int affyNum;
    /**
     * Holds one QuartIndexObject per distinct quartet number, in the order first seen in the
     * header; nextLine() builds its quartets in this order.
     */
    private ArrayList quartArrayIndexList;
    
    
    public IntensityFileParserOLD(File inFile) throws IOException{
        this.inFile = inFile;
        this.quartArrayIndexList = new ArrayList();
        br = new BufferedReader(new FileReader(inFile));
        this.splitPattern = Pattern.compile(seperator);
        // Group 1 is the quartet number and group 2 the label, while "Probe Set" matches with no
        // groups. The 5 to 9 characters allowed inside the brackets cover both "Sense" and
        // "Antisense".
        Pattern isolHeaderPattern = Pattern.compile("Probe Set|Quartet([0-9]+) - ([a-zA-Z]{2}[(].{5,9}[)])");
        
        // The first line is discarded and the second is used as the header, so afterwards the
        // reader stands at the first data row.
        String headerLine = readLine();
        headerLine = readLine();
        Matcher isolHeaderPatternMatcher = isolHeaderPattern.matcher(headerLine);
        
        // Column indexes come from counting matches, not from tab positions, so they equal the
        // real columns only when column 0 matches nothing and every later column matches once. For
        // example, with "ID", "Probe Set", "Quartet1 - PA(Sense)" the Probe Set gets 1 and the
        // PA(Sense) column gets 2.
        int i=fileColumnOffset;
        
        
        while(isolHeaderPatternMatcher.find()){  
            QuartIndexObject myQuartObject = null;
            
            if(isolHeaderPatternMatcher.group().equals(AFFY_NUM_TEXT)){
                this.affyNum = i;
            }else if(!isolHeaderPatternMatcher.group().equals(null)){
                // Quartet numbers are kept as written, so "Quartet1" gives quartNum 1.
                int quartetNo = new Integer(isolHeaderPatternMatcher.group(1)).intValue();
                String header = isolHeaderPatternMatcher.group(2);

                // An empty list takes the first quartet directly; otherwise the list is searched
                // for an entry with the same number, and a new entry is added only if none
                // matches.
                if(this.quartArrayIndexList.size() == 0){
                    myQuartObject = new QuartIndexObject(quartetNo);
                    this.quartArrayIndexList.add(myQuartObject);
                }else if(this.quartArrayIndexList.size() > 0){
                    int quartArrayIndexListSize = this.quartArrayIndexList.size();
                    boolean foundFlag = false;
                    for(int j=0; j<quartArrayIndexListSize; j++){
                        int quartListNum = 0;
                        try{
                            quartListNum = ((QuartIndexObject)this.quartArrayIndexList.get(j)).quartNum;
                        }catch(Exception e){
                            System.err.println("Help");
                        }

                       // Entries whose quartNum is 0 are passed over in the search.
                       if(quartListNum != 0){
                           if(quartListNum == quartetNo){
                               myQuartObject = ((QuartIndexObject)this.quartArrayIndexList.get(j));
                               foundFlag = true;
                           }
                       }
                    }
                    if(!foundFlag){
                        myQuartObject = new QuartIndexObject(quartetNo);
                        this.quartArrayIndexList.add(myQuartObject);
                    }
                }
            
                // Labels are compared case-sensitively; a label matching none of the eight leaves
                // every index of that quartet unchanged.
                if(myQuartObject != null){
                    if(header.equals(PA_SENSE_TEXT)){
                        myQuartObject.pa_senseIndex = i;
                    }else if(header.equals(PA_ANTISENSE_TEXT)){
                        myQuartObject.pa_antisenseIndex = i;
                    }else if(header.equals(PB_SENSE_TEXT)){
                        myQuartObject.pb_senseIndex = i;
                    }else if(header.equals(PB_ANTISENSE_TEXT)){
                        myQuartObject.pb_antisenseIndex = i;
                    }else if(header.equals(MA_SENSE_TEXT)){
                        myQuartObject.ma_senseIndex = i;
                    }else if(header.equals(MA_ANTISENSE_TEXT)){
                        myQuartObject.ma_antisenseIndex = i;
                    }else if(header.equals(MB_SENSE_TEXT)){
                        myQuartObject.mb_senseIndex = i;
                    }else if(header.equals(MB_ANTISENSE_TEXT)){
                        myQuartObject.mb_antisenseIndex = i;
                    }
                }
            }
            i++;
        }
    }
    
    /**
     * Reads the next row and returns its bean, with one quartet per entry of quartArrayIndexList.
     * At end of file it throws CELParserException instead of returning a value, so end of input
     * arrives as an exception.
     */
    public SnpIntensityBean nextLine() throws CELParserException{
        SnpIntensityBean intensityBean = new SnpIntensityBean();
        try{
            String currentLine = readLine();
            if(currentLine != null){
                String[] lineStringArray = this.splitPattern.split(currentLine);
                // The Probe Set text is stored as read, with no format check.
                intensityBean.setAffyNum(lineStringArray[this.affyNum]);
                
                for(int j=0; j<quartArrayIndexList.size(); j++){
                    QuartIndexObject myQuartIndexObject = (QuartIndexObject)quartArrayIndexList.get(j);

                    SnpQuartetBean quartet = new SnpQuartetBean();
                    // A column holding the text "null" leaves its setter uncalled. Appending "f"
                    // still parses, since Double accepts a trailing float suffix. Any other
                    // non-numeric text throws NumberFormatException, which is not wrapped. An
                    // index of -1 from a label missing in the header, or a row shorter than the
                    // header, ends in the ArrayIndexOutOfBoundsException handler below.
                    if(!lineStringArray[myQuartIndexObject.ma_antisenseIndex].equals("null"))
                        quartet.setMaAntiSense(new Double(lineStringArray[myQuartIndexObject.ma_antisenseIndex] + "f"));
                    if(!lineStringArray[myQuartIndexObject.ma_senseIndex].equals("null"))
                        quartet.setMaSense(new Double(lineStringArray[myQuartIndexObject.ma_senseIndex] + "f"));
                    if(!lineStringArray[myQuartIndexObject.mb_antisenseIndex].equals("null"))
                        quartet.setMbAntiSense(new Double(lineStringArray[myQuartIndexObject.mb_antisenseIndex] + "f"));
                    if(!lineStringArray[myQuartIndexObject.mb_senseIndex].equals("null"))
                        quartet.setMbSense(new Double(lineStringArray[myQuartIndexObject.mb_senseIndex] + "f"));
                    if(!lineStringArray[myQuartIndexObject.pa_antisenseIndex].equals("null"))
                        quartet.setPaAntiSense(new Double(lineStringArray[myQuartIndexObject.pa_antisenseIndex] + "f"));
                    if(!lineStringArray[myQuartIndexObject.pa_senseIndex].equals("null"))
                        quartet.setPaSense(new Double(lineStringArray[myQuartIndexObject.pa_senseIndex] + "f"));
                    if(!lineStringArray[myQuartIndexObject.pb_antisenseIndex].equals("null"))
                        quartet.setPbAntiSense(new Double(lineStringArray[myQuartIndexObject.pb_antisenseIndex] + "f"));
                    if(!lineStringArray[myQuartIndexObject.pb_senseIndex].equals("null"))
                        quartet.setPbSense(new Double(lineStringArray[myQuartIndexObject.pb_senseIndex] + "f"));
                    intensityBean.addQuartet(quartet);
                }
            }else{
                throw new CELParserException("End of file Detected");
            }
        }catch(IOException ioe){
            throw new CELParserException(ioe);
        }catch(ArrayIndexOutOfBoundsException aiooben){
            throw new CELParserException("File row-length mismatch. Invalid quartet ", aiooben);
        }
        return intensityBean;
    }
    
    /**
     * Sums every quartet's eight values over all data rows into TOTAL_PM (PA and PB, sense and
     * antisense) and TOTAL_MM (MA and MB). For example, one row with one quartet whose PA sense,
     * PB sense, PA antisense and PB antisense are 10, 20, 5 and 5 gives TOTAL_PM 40.
     */
    public void generateTotals() throws CELParserException{
        BufferedReader brTemp = null;
        try{
            // Uses its own reader from the start of the file, skipping the two header lines, so the
            // position used by nextLine() does not move.
            brTemp = new BufferedReader(new FileReader(this.inFile));
            brTemp.readLine();
            brTemp.readLine();
            double PAS=0;
            double PBS=0;
            double MAS=0;
            double MBS=0;
            double PAA=0;
            double PBA=0;
            double MAA=0;
            double MBA=0;
            
            // Unlike nextLine(), this loop makes no "null" check, so that text in any value column
            // throws NumberFormatException.
            while(brTemp.ready()){
                String currentLine = brTemp.readLine();
                if(currentLine != null){
                    String[] lineArray = this.splitPattern.split(currentLine);
                    for(int i=0; i<this.quartArrayIndexList.size(); i++){
                        QuartIndexObject myQuartIndexObject = (QuartIndexObject)this.quartArrayIndexList.get(i);
                        PAS += new Double(lineArray[myQuartIndexObject.pa_senseIndex]).doubleValue();
                        PBS += new Double(lineArray[myQuartIndexObject.pb_senseIndex]).doubleValue();
                        MAS += new Double(lineArray[myQuartIndexObject.ma_senseIndex]).doubleValue();
                        MBS += new Double(lineArray[myQuartIndexObject.mb_senseIndex]).doubleValue();
                        PAA += new Double(lineArray[myQuartIndexObject.pa_antisenseIndex]).doubleValue();
                        PBA += new Double(lineArray[myQuartIndexObject.pb_antisenseIndex]).doubleValue();
                        MAA += new Double(lineArray[myQuartIndexObject.ma_antisenseIndex]).doubleValue();
                        MBA += new Double(lineArray[myQuartIndexObject.mb_antisenseIndex]).doubleValue();
                    }
                }
            }
            TOTAL_PM = PAS + PBS + PAA + PBA;
            TOTAL_MM = MAS + MBS + MAA + MBA;
            
        }catch(IOException e){
            throw new CELParserException(e.getMessage());
        }catch(ArrayIndexOutOfBoundsException e){
            throw new CELParserException("File row-length mismatch. Invalid quartet " + e.getMessage());
        }finally{
            try{
                if(brTemp!=null){
                    brTemp.close();
                }
            }catch(IOException e){
                throw new CELParserException("Problem closeing BufferedReader " + e.getMessage());
            }
        }
    }
    
    /**
     * Column indexes of one quartet's eight values; -1 marks a label not found in the header, and
     * quartNum is the number taken from the header.
     */
    public class QuartIndexObject{
        public int pa_senseIndex=-1;
        public int pa_antisenseIndex=-1;
        public int pb_senseIndex=-1;
        public int pb_antisenseIndex=-1;
        public int ma_senseIndex=-1;
        public int ma_antisenseIndex=-1;
        public int mb_senseIndex=-1;
        public int mb_antisenseIndex=-1;
        public int quartNum=-1;
        public QuartIndexObject(int quartNum) {
            this.quartNum = quartNum;
        }
    }
    
    /**
     * The counter rises before each read, so it also counts the two header lines and the read that
     * returns null at end of file.
     */
    private String readLine() throws IOException {
        this.currentLine++;
        return this.br.readLine();
    }

    /**
     * Answers from br.ready(), which reports whether a read would not block rather than whether a
     * full line is left; an IOException, such as one from a closed reader, gives false.
     */
    public boolean hasMoreLines(){
        try{
            return br.ready();
        }catch(IOException e){
            return false;
        }
    }

    public void close() throws IOException{
        br.close();
    }

    public int getCurrentLine(){
        return currentLine;
    }
    
    /**
     * Changes only the counter; the reader's position does not move.
     */
    public void setCurrentLine(int currentLine) {
        this.currentLine = currentLine;
    }
    
    public File getInFile() {
        return inFile;
    }
    
    /**
     * Reopens the reader on the new file past its two header lines, as the constructor leaves
     * it, and restarts the line count. The header is not parsed again, so the new file must have
     * the same columns. A file that cannot be opened leaves the old one in use.
     */
    public void setInFile(File inFile) {
        try{
            BufferedReader next = new BufferedReader(new FileReader(inFile));
            this.br.close();
            this.br = next;
            this.inFile = inFile;
            this.currentLine = 0;
            readLine();
            readLine();
        }catch(IOException e){
            System.err.println("Could not set file " + inFile.getName());
        }
    }

    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName() + ":\n");
        sb.append("currentLine: " + currentLine + "\n");
        if(this.inFile == null){
            sb.append("inFile: null\n");
        }else{
            sb.append("inFile: " + this.inFile + "\n");
        }
        return sb.toString();
    }

}
