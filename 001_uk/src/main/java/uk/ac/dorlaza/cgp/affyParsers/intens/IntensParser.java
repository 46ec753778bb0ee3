package uk.ac.dorlaza.cgp.affyParsers.intens;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;
import uk.ac.dorlaza.cgp.affyParsers.cel.CELParserException;
import uk.ac.dorlaza.cgp.affyParsers.mapping.FeatureIntensityBean;
import uk.ac.dorlaza.cgp.affyParsers.mapping.IntensityReader;

/**
 * Class to read in tab separated intens files, one SNP per line.
 */
public class IntensParser implements IntensityReader {
    /**
     * Final String representing the PA(Sense) Text in the header line.
     */
    private final String PA_SENSE_TEXT = "PA(Sense)";
    
    /**
     *Final String representing the PA(Antisense) Text in the header line.
     */
    private final String PA_ANTISENSE_TEXT = "PA(Antisense)";
    
    /**
     *Final String representing the PB(Sense) Text in the header line.
     */
    private final String PB_SENSE_TEXT = "PB(Sense)";
    
    /**
     *Final String representing the PB(Antisense) Text in the header line.
     */
    private final String PB_ANTISENSE_TEXT = "PB(Antisense)";
    
    
    /**
     * Final String representing the MA(Sense) Text in the header line.
     */
    private final String MA_SENSE_TEXT = "MA(Sense)";
    
    /**
     * Final String representing the MA(Antisense) Text in the header line
     */
    private final String MA_ANTISENSE_TEXT = "MA(Antisense)";
    
    /**
     * Final String representing the MB(Sense) Text in the header line.
     */
    private final String MB_SENSE_TEXT = "MB(Sense)";
    
    /**
     * Final String representing the MB(Antisense) Text in the header line
     */
    private final String MB_ANTISENSE_TEXT = "MB(Antisense)";
    
    /**
     * Final String representing the AffyNum Text in the header line.
     */
    private final String AFFY_NUM_TEXT = "Probe Set";

    /**
     * Cleared by setInputStream. initialise() reads the header lines only while this is false, so
     * the first next() or hasRemaining() after a new stream rebuilds the column layout.
     */
    private boolean initialised = false;

    private Object obj;
    
    private int snpCount = 0;
    private int snpsInFile = 0;

    private BufferedReader br;
    
    /**
     *String used to seperate the fields in the underlying intens file.
     */
    private String seperator = "\t";
    
    /**
     * Instance of a regular expression pattern used to parse the underlying intens file.
     */
    private Pattern splitPattern;
    
    
    /**
     * Instance of Variable used to store the current line number of the file
     * being parsed by the parser.
     */
    private int currentLine = 0;
    
    
    /**
     * Look-ahead line: the next data line still to be turned into a bean, or null at end of
     * stream. hasRemaining() and next() both depend on it.
     */
    private String currentLineString = null;
    
    /**
     * Integer containing the index of the affy number in the underlying intens file.
     */
    private int affyNum = 1;
   
    /**
     * Entry j describes tab field j+2 of each data line. Entries stay null where a field's header
     * does not match the quartet pattern.
     */
    private FeatureHeader[] headerLineArray = null;
    
    /**
     * The number of PA(Sense) quartets in the file
     */
    public int pasQuartCount = 0;
    
    /**
     * The number of PA(Antisense) quartets in the file
     */
    public int paaQuartCount = 0;
    
    /**
     * The number of PB(Sense) quartets in the file
     */
    public int pbsQuartCount = 0;
    
    /**
     * The number of PB(Antisense) quartets in the file
     */
    public int pbaQuartCount = 0;

    /**
     * The number of MA(Sense) quartets in the file
     */
    public int masQuartCount = 0;
    
    /**
     * The number of MA(Antisense) quartets in the file
     */
    public int maaQuartCount = 0;
    
    /**
     * The number of MB(Sense) quartets in the file
     */
    public int mbsQuartCount = 0;
    
    /**
     * The number of MB(Antisense) quartets in the file
     */
    public int mbaQuartCount = 0;

    /**
     * Running sums of perfect match (P) and mismatch (M) values for the A and B probes on the
     * sense (S) and antisense (A) strands. They cover every line returned by next() and are reset
     * in initialise().
     */
    private double PAS = 0.0;
    private double PBS = 0.0;
    private double MAS = 0.0;
    private double MBS = 0.0;
    private double PAA = 0.0;
    private double PBA = 0.0;
    private double MAA = 0.0;
    private double MBA = 0.0;
    
    /**
     * Header of one intensity column: the probe type text such as "PA(Sense)" and the zero-based
     * quartet index.
     */
    private class FeatureHeader {
    	private String feature = null;
    	private int quartet = -1;
    	public FeatureHeader(String feature, int quartet) {
    		this.feature = feature;
    		this.quartet = quartet;
    	}
		public String getFeature() {
			return feature;
		}
		public int getQuartet() {
			return quartet;
		}
    }
    
    /**
     * Constructor for IntensParser taking an inputstream to read from.
     * @param is the inputstream to read.
     */
    public IntensParser(final InputStream is) {
    	setInputStream(is);
    }

    /**
     * Sets the underlying stream to read from, so that
     * the column details are rebuilt on the next read.
     * @param is the inputstream to read.
     */
    public void setInputStream(final InputStream is) {
        // Closes the previous reader first so that swapping streams does not leave it open. A
        // close failure must not stop the new stream being set.
        try {
            if (br != null) {
                br.close();
            }
        } catch (IOException ioe) {
            // We can't do much except ignore the error
        }
        this.br = new BufferedReader(new InputStreamReader(is));
        // Forces the header to be re-read from the new stream on the next call to next() or hasRemaining().
        initialised = false;
    }

    
    /**
     * Reads the header lines and builds an array describing the feature and quartet 
     * of each intensity column in the file.
     * Counts the number of columns of each of the 8 probe types.
     * setParserTo "initialized" if we didn't throw an exception.
     * @throws CELParserException thrown if there is a problem reading from the file.
     */
    private void initialise() throws ParserException {
        if (!initialised) {
            // The separator is compiled as a regular expression, so a separator with regex
            // metacharacters would need quoting.
            this.splitPattern = Pattern.compile(seperator);
            try {
                // Totals and quartet counts restart for each stream, so getTotalPm(), getTotalMm()
                // and the bean sizes cover only the current file.
                PAS = 0.0;
                PBS = 0.0;
                MAS = 0.0;
                MBS = 0.0;
                PAA = 0.0;
                PBA = 0.0;
                MAA = 0.0;
                MBA = 0.0;
                pasQuartCount = paaQuartCount = pbsQuartCount = pbaQuartCount = masQuartCount = maaQuartCount = mbsQuartCount = mbaQuartCount = 0;
                this.currentLineString = null;
                this.currentLine = 0;
                // The first line is skipped. The second is the column header, and the third is the
                // first data line, kept as the look-ahead for next().
                String headerLine = readLine();
                
                headerLine = readLine();
                
                // If the file has no data line this is null, and next() returns null at once.
                this.currentLineString = readLine();
                // Group 1 is the quartet number and group 2 the probe type: two letters, then a
                // bracketed strand of 5 to 9 characters. For example, "Quartet3 - MB(Antisense)"
                // gives 3 and "MB(Antisense)".
                Pattern isolHeaderPattern = Pattern.compile("Quartet([0-9]+) - ([a-zA-Z]{2}[(].{5,9}[)])");

                String headers[] = headerLine.split(this.seperator);
                
                // The first two fields carry no intensity header, so the array covers fields 2
                // onward.
                this.headerLineArray = new FeatureHeader[headers.length - 2];
                
                int counter = 0;
                
                for(int i=0; i< headers.length; i++){
                
                    Matcher isolHeaderPatternMatcher = isolHeaderPattern.matcher(headers[i]);
                    
                    if(isolHeaderPatternMatcher.find()) {
                           
                        // Quartets are numbered from 1 in the file and from 0 in the bean, so
                        // "Quartet1" gives 0.
                        int quartetNo = Integer.parseInt(isolHeaderPatternMatcher.group(1)) - 1;
                        String header = isolHeaderPatternMatcher.group(2);
                        
                        // counter advances only on matching headers. next() reads entry j from
                        // field j+2, which lines up only when every field from index 2 on has a
                        // matching header.
                        this.headerLineArray[counter++] = new FeatureHeader(header,quartetNo);
                        
                        // Per-type column counts, matched ignoring case. The four perfect match
                        // counts size the FeatureIntensityBean in next().
                        if (header.equalsIgnoreCase(PA_SENSE_TEXT)) {
                            this.pasQuartCount++;
                        } else if (header.equalsIgnoreCase(PA_ANTISENSE_TEXT)) {
                            this.paaQuartCount++;
                        } else if (header.equalsIgnoreCase(PB_SENSE_TEXT)) {
                            this.pbsQuartCount++;
                        } else if (header.equalsIgnoreCase(PB_ANTISENSE_TEXT)) {
                            this.pbaQuartCount++;
                        } else if (header.equalsIgnoreCase(MA_SENSE_TEXT)) {
                            this.masQuartCount++;
                        } else if (header.equalsIgnoreCase(MA_ANTISENSE_TEXT)) {
                            this.maaQuartCount++;
                        } else if (header.equalsIgnoreCase(MB_SENSE_TEXT)) {
                            this.mbsQuartCount++;
                        } else if (header.equalsIgnoreCase(MB_ANTISENSE_TEXT)) {
                            this.mbaQuartCount++;
                        }
                    }
                    
                }
                // Set only after the whole header has been parsed. An IOException leaves this
                // false, so the next call runs initialise again.
                this.initialised = true;
            } catch (IOException e) {
                this.initialised = false;
                throw new CELParserException("Contructor: Problems initializing the celParser", e);
            }
        }
    }
    
    
    /**
     * The next() method is used to iterate through the intens file being parsed.
     * It builds a FeatureIntensityBean from the current line, filling in the perfect match
     * and mismatch values of each quartet; "null" values are read as 0.
     * The running pm and mm totals and the snp counters are updated and the next line is read.
     * @return the bean for the current line, or null if there are no lines left.
     * @exception CELParserException thrown if there is a problem accessing the underlying intens file,
     * if the snp id is malformed or if a line is too short.
     */
    public FeatureIntensityBean next() throws ParserException {
        // The header is read on the first call after construction or setInputStream().
        this.initialise();
    	FeatureIntensityBean fib = null;
        try {
            String idString="";
            // At end of stream no line is parsed and null is returned.
            if (this.currentLineString != null) {
                String[] lineStringArray = this.splitPattern.split(this.currentLineString);
                // Accepts ids that start with "SNP_A-" followed by digits and underscores, or that
                // consist only of digits and underscores. Only the matching prefix is kept as the
                // id, and any trailing text is dropped.
                Pattern snpIdPattern = Pattern.compile("^(SNP_A-[0-9_]+|[0-9_]+)");
                
                Matcher snpIDMatcher = snpIdPattern.matcher(lineStringArray[this.affyNum]);
                if (snpIDMatcher.find()) {
                    idString = snpIDMatcher.group(1);
                    fib = new FeatureIntensityBean(this.pasQuartCount,this.pbsQuartCount,this.paaQuartCount,this.pbaQuartCount,true);
                        
                    fib.setAffySnpId(idString);

                    for (int j = 0; j < this.headerLineArray.length; j++) {
                    
                    	FeatureHeader featureHeader = this.headerLineArray[j];
                    	if(featureHeader != null) {
	                    	String header = featureHeader.getFeature();
	                    	int quart = featureHeader.getQuartet();
	                    	float value = 0f;
	                    	// The literal text "null" marks a missing value and is stored as 0.
	                    	// Other text goes through Float.valueOf, so a non-numeric value throws
	                    	// NumberFormatException out of next().
	                    	if(lineStringArray[j+2] != null && !lineStringArray[j+2].equals("null")) {
	                    		value = Float.valueOf(lineStringArray[j+2]);
	                    	}
	                    	
	                        // P columns are perfect match and M columns mismatch. The second flag
	                        // is true for sense, and the third is true for A and false for B.
	                        if (header.equalsIgnoreCase(PA_SENSE_TEXT)) {
	                            fib.setFeaturePerfectMatch(quart, true, true, value);
	                        } else if (header.equalsIgnoreCase(PA_ANTISENSE_TEXT)) {
	                            fib.setFeaturePerfectMatch(quart, false, true, value);
	                        } else if (header.equalsIgnoreCase(PB_SENSE_TEXT)) {
	                            fib.setFeaturePerfectMatch(quart, true, false, value);
	                        } else if (header.equalsIgnoreCase(PB_ANTISENSE_TEXT)) {
	                            fib.setFeaturePerfectMatch(quart, false, false, value);
	                        } else if (header.equalsIgnoreCase(MA_SENSE_TEXT)) {
	                            fib.setFeatureMismatch(quart, true, true, value);
	                        } else if (header.equalsIgnoreCase(MA_ANTISENSE_TEXT)) {
	                            fib.setFeatureMismatch(quart, false, true, value);
	                        } else if (header.equalsIgnoreCase(MB_SENSE_TEXT)) {
	                            fib.setFeatureMismatch(quart, true, false, value);
	                        } else if (header.equalsIgnoreCase(MB_ANTISENSE_TEXT)) {
	                            fib.setFeatureMismatch(quart, false, false, value);
	                        }
                    	}
                    }
                    
                    // Totals are read back from the bean after all columns are set, widened to
                    // double.
                    for (int j = 0; j < fib.getNumberOfSenseAFeatures(); j++) {
                    	this.PAS += fib.getSenseAFeature(j).getPerfectMatch();
                    	this.MAS += fib.getSenseAFeature(j).getMisMatch();
                    }

                    for (int j = 0; j < fib.getNumberOfSenseBFeatures(); j++) {
                    	this.PBS += fib.getSenseBFeature(j).getPerfectMatch();
                    	this.MBS += fib.getSenseBFeature(j).getMisMatch();
                    }

                    for (int j = 0; j < fib.getNumberOfAntiSenseAFeatures(); j++) {
                    	this.PAA += fib.getAntiSenseAFeature(j).getPerfectMatch();
                    	this.MAA += fib.getAntiSenseAFeature(j).getMisMatch();
                    }
 
                    for (int j = 0; j < fib.getNumberOfAntiSenseBFeatures(); j++) {
                    	this.PBA += fib.getAntiSenseBFeature(j).getPerfectMatch();
                    	this.MBA += fib.getAntiSenseBFeature(j).getMisMatch();
                    }

                    this.snpsInFile++;
                    this.snpCount++;
                    // The look-ahead advances only after a successful parse, so a failure leaves
                    // the same line current.
                    this.currentLineString = readLine();
                } else {
                    throw new CELParserException("nextSnp2(): " + lineStringArray[this.affyNum] + " on line " + getIndex() 
                    + " does not conform to the expected Affymetrix snp-naming standard of SNP_A-[0-9_]+ ");
                }
            }
            
            
        } catch (IOException ioe) {
            throw new CELParserException(ioe);
        } catch (ArrayIndexOutOfBoundsException aiooben) {
            throw new CELParserException(aiooben);
        }
        return fib;
    }
    
    @SuppressWarnings("unchecked")
	public List getAll() throws ParserException {
        List outList = new ArrayList();
        // Consumes the stream until the look-ahead is null; a later next() returns null.
        while (this.hasRemaining()) {
            outList.add(this.next());
        }
        return outList;
    }
    
    /**
     * Read a single line from the BufferedReader and incriment the 
     * line counter.
     * @return the single line of text from the BufferedReader.
     * @exception IOException thrown if we can not read from the BufferedReader due to the underlying
     * IO exceptions.
     */
    private String readLine() throws IOException {
        // Counts every line read, including the skipped first line and the header, so after
        // initialise it is the 1-based number of the look-ahead line.
        this.currentLine++;
        return br.readLine();
    }
    
    /**
     * method to determine whether the underlying file has reached the end of
     * file or not.
     * @return true if there is a line left to read, false otherwise
     */
    public boolean hasRemaining() throws ParserException {
        this.initialise();
        if(this.currentLineString != null){
            return true;
        }
        return false;
    }
    
    /**
     * Close the BufferedReader used to access the underlying file.
     * Catch and consume an IOException if we fail.
     */
    public void close() {
        try {
            br.close();
        } catch (IOException e) {
            // We can't do much except swallow the error
        }
    }
    
    public void setCurrentIndex(int index) {
    }
    
    /**
     * 1-based file line of the current look-ahead line. next() puts it in its error message to
     * point at the bad line.
     */
    public int getIndex() {
        return currentLine;
    }
    
    
    /**
     * Returns the class name and the current line number.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getName() + ":\n");
        sb.append("currentLine: " + currentLine + "\n");
        return sb.toString();
    }
    
    /**
     * Returns the total mm probe value of the lines read so far. 
     * Which is accumulated in next().
     * @return the total mm value for the chip.
     */
    public double getTotalMm() {
        // Sum of all mismatch values over the lines returned so far. It covers the whole file only
        // once next() has reached the end.
        return this.MAS + this.MBS + this.MAA + this.MBA;
    }
    
    /**
     * Returns the total pm probe value of the lines read so far. 
     * Which is accumulated in next().
     * @return the total pm value for the chip.
     */
    public double getTotalPm() {
        // Sum of all perfect match values over the lines returned so far. It covers the whole file
        // only once next() has reached the end.
        return this.PAS + this.PBS + this.PAA + this.PBA;
    }
    
	public int getSnpCount() {
		return snpCount;
	}
	
	public int getSnpsInFile() {
		return snpsInFile;
	}
	
	public List<String> getProbeNames() throws ParserException {
		return null;
	}
	
	/**
	 * Rows can only be reached in order through next().
	 */
	public boolean isRandomAccess() {
		return false;
	}

	public FeatureIntensityBean getProbeIntensity(String probeName)
			throws ParserException {
		return null;
	}
	
	public FeatureIntensityBean getProbeIntensity(int index)
			throws ParserException {
		return null;
	}
    
}
