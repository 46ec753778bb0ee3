/*
 * Reads a comma-separated copy-number annotation file whose columns sit at the fixed indexes given
 * by HeaderField. Each row becomes a SnpBean placed at the middle of its chromosome start and
 * stop. The constructor opens the file and consumes the first non-comment line as the header
 * without looking at it. Each nextAffySnpBean call takes the next non-comment row from readLine,
 * which splits it, rejoins quoted values and nulls "---" fields. It then computes the position and
 * builds the bean. Callers alternate hasMore and nextAffySnpBean, and get null at the end of the
 * input.
 */
package uk.ac.dorlaza.cgp.affyParsers.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AnnotationFileParserMendelCN {
	/**
	 * Values are read only by index(); the field text is never compared with the file's header, so
	 * the file's columns must come in this order.
	 */
	public static enum HeaderField{ PROBE_SET("Probe Set ID", 0)
																, CHR("Chromosome",1)
																, CHR_START("Chromosome Start",2)
																, CHR_STOP("Chromosome Stop",3)
																, STRAND("Strand",4)
																, CHRX_AUTO_1("ChrX pseudo-autosomal region 1",5)
																, CYTOBAND("Cytoband",6)
																, ACCOCIATED_GENE("Associated Gene",7)
																, MICROSAT("Microsatellite",8)
																, FRG_LENGTH("Fragment Length Start Stop",9)
																, CNV("Copy Number Variation",10)
																, PROBE_COUNT("Probe Count",11)
																, CHRX_AUTO_2("ChrX pseudo-autosomal region 2",12)
																;
		private String field = null;
		private int index = 0;
		HeaderField(String field, int index){
			this.field = field;
			this.index = index;
		}
		public String field(){return this.field;}
		public int index(){return this.index;}
	};
	private Log log= LogFactory.getLog(getClass());
	
	public static final String SEPERATOR = ",";
	/**
	 * readLine skips lines starting with this prefix.
	 */
	public static final String COMMENT = "#";
	
  private File inFile;
  private BufferedReader br;
  private Pattern splitPattern;
  // ---------------- Variables -----------------
  private String seperator = SEPERATOR;
  private int currentLine = 0;
  private int snp_count = 0;
  private boolean verbose = false;

	// ---------------- Constructors -----------------
	
	public AnnotationFileParserMendelCN(File inFile)
			throws AnnotationParserException {
		this(inFile, false);
	}

	public AnnotationFileParserMendelCN(File inFile, boolean verbose)
			throws AnnotationParserException {
		this.inFile = inFile;
		this.verbose = verbose;
		if (log.isDebugEnabled())
			log.debug("Parsing Annotation File: " + inFile.getAbsolutePath());
		try {
			br = new BufferedReader(new FileReader(inFile));

			// skip the header line
			List headerLine = readLine(br);

		} catch (IOException e) {
			throw new AnnotationParserException("constructor(), could not initialise the Buffered reader: ", e);
		}
	}

	/**
	 * reads the next non-comment line and seperates it into the correct strings
	 * @param br
	 * @return the list of the seperated values, or null at the end of the input
	 */
	private List readLine(BufferedReader br) throws IOException {
		ArrayList outList = null;
		String line = null;
			boolean good = false;
			while(!good){
					line = br.readLine();
					if(line != null){
						if(!line.startsWith(COMMENT))
							good = true;
					}else
						return outList;
			}
				outList = new ArrayList();
			// An empty line still gives a list holding one empty string, since "".split(",")
			// returns one element.
			String[] lineArray = line.split(",");
			for(int i = 0; i < lineArray.length; i++)
				outList.add(lineArray[i]);
			
			if (outList.size() > 0) {
				boolean append = false;
				boolean open = false;
				// Rejoins quoted values: for "a","b,c" the pieces "a", "b and c" become a and b,c.
				// open and append track an unclosed quote, and remove(i--) keeps i on the merged
				// slot.
				for (int i = 0; i < outList.size(); i++) {
	
					String item = (String) outList.get(i);
					if (open && append) {
						outList
								.set(i - 1, ((String) outList.get(i - 1))
										.concat("," + item));
						outList
						.set(i - 1, ((String) outList.get(i - 1))
								.replaceAll("\"", ""));
						outList.remove(i--);
					} else
						outList.set(i, item.replaceAll("\"", ""));
					if (item.startsWith("\"")) {
						open = true;
					}
	
					if (item.endsWith("\"")) {
						append = false;
						open = false;
					} else {
	
						append = true;
					}
					item = item.replaceAll("\"", "");
					// A "---" value is nulled here, after its quotes are removed, so the caller
					// sees null for a missing field.
					if (item.equals("---")) {
						item = null;
						outList.set(i, item);
					}
				}
				List tempList = new ArrayList();
				tempList.add(",");
				// Removes every value that is exactly a single comma.
				outList.removeAll(tempList);
			}
			return outList;
		
	}

	/**
	 * Get the next SNP bean
	 * 
	 * @throws AnnotationParserException
	 */
	public SnpBean nextAffySnpBean() throws AnnotationParserException {
		SnpBean snpBean = null;
		snp_count++;
		// Sorted because binarySearch needs sorted input and the literal is out of order; only an
		// exact entry such as "X" or "7" gives a Loci.
		String[] chromosomes = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "12", "11", "13", "14", "15", "16", "17", "18", "19",
				"20", "21", "22", "x", "X", "y", "Y" };
		Arrays.sort(chromosomes);
		try {
			// lineVals is null at end of input, e.g. after trailing comment lines, and the bean is
			// null.
			List lineVals = readLine(br);
			if (lineVals == null)
				return snpBean;

			// The position is the middle between the chromosome start and the chromosome stop
			int pos = -1;

			if((lineVals.get(HeaderField.CHR.index()) != null)
				&& (lineVals.get(HeaderField.CHR_START.index()) != null)
				&& (lineVals.get(HeaderField.CHR_STOP.index()) != null)){
					// A non-numeric start or stop throws NumberFormatException, which is rethrown
					// below as AnnotationParserException.
					int start =  Integer.valueOf((String)lineVals.get(HeaderField.CHR_START.index()));
					int stop =  Integer.valueOf((String)lineVals.get(HeaderField.CHR_STOP.index()));
					
					// we will mathmatically identify the center
					int length = stop - start;
					int middle = length/2;
					int remainder = length%2;
					if(remainder > 0)
						middle++;
					pos = start+middle;
			}

			// A row missing any of the three fields keeps pos -1, and a computed position of 0 or
			// less also gives no bean.
			if (pos > 0) {
				snpBean = new SnpBean();
				snpBean.setAffyId((String) lineVals.get(HeaderField.PROBE_SET.index()));
				SnpAttributeBean snpAtt = new SnpAttributeBean();

				// The bean carries only the probe set id and the Loci; a chromosome not in
				// chromosomes still gives a bean, with a null Loci.
				snpBean.setSnpAttributeBean(snpAtt);
				String chr = (String) lineVals.get(HeaderField.CHR.index());
				Loci loci = null;
				if(chr != null && pos > 0)
					if(Arrays.binarySearch(chromosomes, chr) > -1)
							loci = 
								new Loci(chr,pos );
				snpAtt.setLoci(loci);
			}else
				if (log.isWarnEnabled())
					log.warn("Parsed an empty line at line "+snp_count);
		} catch (IOException e) {
			throw new AnnotationParserException("Bad parsing going on!!", e);
		}

		catch (NumberFormatException e) {
			throw new AnnotationParserException("Bad parsing going on!!", e);
		}
		return snpBean;
	}

	/**
	 * 
	 * @return true while there is more entries to be parsed
	 * @throws AnnotationParserException
	 */
	public boolean hasMore() throws AnnotationParserException {
		// True while the reader has buffered or ready input, which may be only comment lines, so a
		// null bean can still follow.
		try {
			return br.ready();
		} catch (IOException e) {
			throw new AnnotationParserException("hasMore() error: ", e);
		}
	}
}
