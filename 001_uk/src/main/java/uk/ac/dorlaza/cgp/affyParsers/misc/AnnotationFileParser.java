/*
 * Reads a comma-separated SNP annotation file one data row at a time and turns each row into a
 * SnpBean. The constructor opens the file and treats the first line not starting with "#" as the
 * header. It maps the column names it knows to indexes and leaves the default index for any name
 * it does not find. Each nextAffySnpBean call then pulls the next non-comment line through
 * readNext and readLine, which share the one reader, and builds the bean from the mapped columns.
 * Callers alternate hasMore and nextAffySnpBean, and must accept a null bean once no data line is
 * left.
 */
package uk.ac.dorlaza.cgp.affyParsers.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnnotationFileParser{
  /**
   * Header names are compared ignoring case after quotes are removed. RS_ID and DBSNP_RS_ID both
   * set rsIdPos, and SNP_POS and POSITION both set snpPos, so when a header holds both names of a
   * pair, the later column wins.
   */
  public final static String PROBE_SET = "PROBE SET ID";
  public final static String RS_ID = "RS ID";
  public final static String DBSNP_RS_ID = "dbSNP RS ID";
  public final static String CHR = "CHR";
  public final static String SNP_POS = "SNP POS";
  public final static String POSITION = "PHYSICAL POSITION";
  public final static String CYTOBAND = "CYTOBAND";
  public final static String FLANK = "FLANK";
  public final static String ALLELE_A = "ALLELE A";
  public final static String ALLELE_B = "ALLELE B";
  public final static String ASSOCIATED_GENE = "ASSOCIATED GENE";
  public final static String GMAP = "GMAP";
  public final static String MSAT = "MSAT";
 
  /**
   * String.split takes a regex, and this separator holds no regex metacharacters. Splitting leaves
   * each value in its quotes, and readNext joins the pieces of a quoted value holding commas.
   */
  public static final String SEPERATOR =",";
  
  //File info
  private int probeSetPos = 0;
  /**
   * Each instance takes these positions from its own file's header. Columns the header does not
   * name keep these defaults.
   */
  private int rsIdPos = 1;
  private int chrPos = 2;
  private int snpPos = 3;
  private int cytobandPos = 4;
  private int flankPos = 5;
  private int alleleAPos = 6;
  private int alleleBPos = 7;
  private int associatedGenePos = 8;
  private int gmapPos = 9;
  private int msatPos = 10;
  /**
   * Opened by the constructor, which reads the header from it; every later readLine and hasMore
   * call works from the same position in the file.
   */
  private BufferedReader br;
 //----------------	Variables	-----------------  
  private String seperator = SEPERATOR;
  /**
   * Counts every line readLine takes from the reader, comment lines included.
   */
  private int currentLine = 0;
  /**
   * Raised once per nextAffySnpBean call, before the end-of-file check, and stored as the bean's
   * affy number, so the first data row gets 1.
   */
  private int snp_count = 0;
  private boolean verbose = false;
  
  //----------------	Constructors	-----------------

  public AnnotationFileParser(File inFile) throws AnnotationParserException{
	  this(inFile,false);
  }
  
  public AnnotationFileParser(File inFile, boolean verbose) throws AnnotationParserException {
    this.verbose = verbose;
    if(verbose)
      System.out.println("Parsing Annotation File: "+inFile.getAbsolutePath());
    try{
      br = new BufferedReader(new FileReader(inFile));
   
      // An empty or all-comment file gives an empty array here, so the loop does nothing and every
      // index keeps its default.
      String[] headerLine = readNext();
      for(int i = 0; i < headerLine.length; i++){
    	  headerLine[i] = headerLine[i].replaceAll("\"", "");
    	  // readLine already skips lines starting with "#", so this test only skips single header
    	  // cells that begin with "#" once their quotes are gone.
    	  if(!headerLine[i].startsWith("#")){
    		  if(headerLine[i].equalsIgnoreCase(PROBE_SET))
    		    probeSetPos = i; 
    		  else if(headerLine[i].equalsIgnoreCase(RS_ID))
  	        rsIdPos = i; 
  	      else if(headerLine[i].equalsIgnoreCase(DBSNP_RS_ID))
  	        rsIdPos = i; 
  	      else if(headerLine[i].equalsIgnoreCase(CHR))
  	        chrPos = i; 
  	      else if(headerLine[i].equalsIgnoreCase(SNP_POS))
  	        snpPos = i;
  	      else if(headerLine[i].equalsIgnoreCase(POSITION))
  	        snpPos = i; 
  	      else if(headerLine[i].equalsIgnoreCase(CYTOBAND))
  	        cytobandPos = i; 
  	      else if(headerLine[i].equalsIgnoreCase(FLANK))
  	        flankPos = i;
  	      else if(headerLine[i].equalsIgnoreCase(ALLELE_A))
  	        alleleAPos = i;
  	      else if(headerLine[i].equalsIgnoreCase(ALLELE_B))
  	        alleleBPos = i; 
  	      else if(headerLine[i].equalsIgnoreCase(ASSOCIATED_GENE))
  	        associatedGenePos = i; 
  	      else if(headerLine[i].equalsIgnoreCase(GMAP))
  	        gmapPos = i; 
  	      else if(headerLine[i].equalsIgnoreCase(MSAT))
  	        msatPos = i;
    	  }
      }
      
    }catch(IOException e){
      throw new AnnotationParserException("constructor(), could not initialise the Buffered reader: ",e);
    }
  }
  
  /**
   * Get the next SNP bean
   * @throws AnnotationParserException
   */
  public SnpBean nextAffySnpBean() throws AnnotationParserException {
	SnpBean snpBean = null;
	SnpAttributeBean attributeBean = null;
    // At the end of the file, e.g. after trailing comment lines, no values are read and the bean
    // is null.
    String[] lineVals = readNext(); 
    snp_count++;
    
    try{
      if(lineVals.length > 0){
    	for(int i = 0; i < lineVals.length; i++){
    		lineVals[i] = lineVals[i].replaceAll("\"", "");
    		  
    		// A value of "---" marks an empty field and is stored as null.
    		if(lineVals[i].equals("---"))
    			lineVals[i] = null;
    	}
    	// The chromosome is cut to its first 10 characters, so "chr1_random" becomes "chr1_rando",
    	// and a missing chromosome becomes "un_deff".
    	if(lineVals[chrPos] != null) {
    		if(lineVals[chrPos].length() > 10)
    			lineVals[chrPos] = lineVals[chrPos].substring(0,10);
    	} else
    		lineVals[chrPos] = "un_deff"; 
    	if(verbose)
	        System.out.println("snp id: "+lineVals[probeSetPos]+" "+lineVals[rsIdPos]+" "+ lineVals[chrPos]);
        snpBean = new SnpBean();
        snpBean.setAffyId(  lineVals[probeSetPos]);
        snpBean.setFlankSequence(  lineVals[flankPos]);
        snpBean.setAffyNumber(snp_count);
        snpBean.setRsId(  lineVals[rsIdPos]);

        // Integer.valueOf throws NumberFormatException for a non-numeric position, and also for a
        // position nulled from "---"; the catch below rethrows it wrapped.
        Loci loci = new Loci(lineVals[chrPos], Integer.valueOf(lineVals[snpPos]));
        attributeBean = new SnpAttributeBean();
		  attributeBean.setLoci(loci);
        snpBean.setSnpAttributeBean(attributeBean);
      }
    }catch(NumberFormatException e){
      throw new AnnotationParserException("AnnotationFileParser.nextAffySnpBean: Bad parsing going on!!",e);
    }
    return snpBean;
  }
  /**
   * Reads the next data line and splits it on the separator, joining quoted parts.
   * @return the separated values of the line
   */
  public String[] readNext() throws AnnotationParserException {
	  String line = readLine(); 
	  if(line == null) return new String[0]; // end of file
	  List tempList = new ArrayList();
	  String holder = "";
	  // String.split drops trailing empty strings, so empty fields at the end of the line give no
	  // pieces.
	  String[] tempStrings = line.split(seperator);
	  
	
	  // For the line "a","b,c","d" the split gives four pieces. "a" has quotes at both ends and is
	  // added at once. The piece "b has only an opening quote and starts holder, and the piece c"
	  // closes it, so "b,c" is added whole with its quotes. Then "d" is added. A piece with a
	  // quote at neither end only grows holder, and reaches the result only when a later piece
	  // ending in a quote closes it.
	  for(int i = 0; i< tempStrings.length; i++){
		  boolean starts = false;
		  boolean ends = false;
		  if(tempStrings[i].startsWith("\""))
			  starts = true;
		  if(tempStrings[i].endsWith("\""))
			  ends = true;
		  //Deals the different kind of string
		  if(starts && ends)
			  tempList.add(tempStrings[i]);
		  else if(starts)
			  holder = tempStrings[i];
		  else if(ends){
			  // The joined pieces are concatenated with the separator that split them.
			  holder = holder + seperator + tempStrings[i];
			  tempList.add(holder);
			  holder = "";
		  }
		  else //mid string
			  holder = holder + seperator + tempStrings[i];
	  }
	  //prep return val
	  String[] outStrings = new String[tempList.size()];
	  tempList.toArray(outStrings);
	  return outStrings;
  }
  
  /**
   * True while the reader has buffered or ready input; that input may be only trailing comment
   * lines, so a true result can still be followed by a null bean.
   */
  public boolean hasMore() throws AnnotationParserException{
	  try{
		  return br.ready();
	  }catch(IOException e){
		  throw new AnnotationParserException("hasMore() error: ",e);
	  }
  }
  
  /**
   * Loops past lines starting with "#" and returns the first other line, or null at end of file.
   */
  private String readLine() throws AnnotationParserException{
	  String line = null;
	    try {
	    	boolean good = false;
			while (!good) {
				line = br.readLine();
				if(line == null || !line.startsWith("#"))
					good = true;
				currentLine++;
			}
		} catch (IOException e) {
			throw new AnnotationParserException("readLine() error: ",e);
		} 
	  return line;
  }
}
