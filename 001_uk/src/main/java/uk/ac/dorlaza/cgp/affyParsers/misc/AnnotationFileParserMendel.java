/*
 * Reads a comma-separated SNP annotation file with a wider set of named columns and turns each
 * data row into a SnpBean. Each bean carries alleles, an rs id and, where the values allow, a
 * Loci. The constructor opens the file, takes the first line not starting with "#" as the header,
 * splits it with splitLine and maps the column names it knows to indexes, leaving defaults for the
 * rest. nextAffySnpBean reads the following non-comment line from the same reader, splits it the
 * same way and builds the bean from the mapped columns. Callers alternate hasMore and
 * nextAffySnpBean, and get null once only comments or nothing remain.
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

public class AnnotationFileParserMendel {
	/**
	 * Used in place of printing: debug for the file being parsed, warn when a row yields no bean.
	 */
	private Log log= LogFactory.getLog(getClass());
	/**
	 * Some names are alternatives that set the same index: CHR and CHROMOSOME, RS_ID and
	 * DBSNP_RS_ID, SNP_POS and POSITION, GMAP and GENETIC_MAP, MSAT and MICROSATELLITE. In a
	 * header holding both names of a pair, the later column wins.
	 */
	public final static String PROBE_SET = "PROBE SET ID";
	public final static String RS_ID = "RS ID";
	public final static String DBSNP_RS_ID = "dbSNP RS ID";
	public final static String CHR = "CHR";
	public final static String CHROMOSOME = "CHROMOSOME";
	public final static String GENOME_VERSION = "GENOME VERSION";
	public final static String DB_SNP_VERSION = "DB_SNP_VERSION";
	public final static String SNP_POS = "SNP POS";
	public final static String POSITION = "PHYSICAL POSITION";
	public final static String STRAND = "STRAND";
	public final static String CHRX_PSEUDO_AUTOSOMAL_REGION = "CHRX PSEUDO-AUTOSOMAL REGION";
	public final static String CYTOBAND = "CYTOBAND";
	public final static String FLANK = "FLANK";
	public final static String ALLELE_A = "ALLELE A";
	public final static String ALLELE_B = "ALLELE B";
	public final static String ASSOCIATED_GENE = "ASSOCIATED GENE";
	public final static String GMAP = "GMAP";
	public final static String GENETIC_MAP = "GENETIC_MAP";
	public final static String MSAT = "MSAT";
	public final static String MICROSATELLITE = "MICROSATELLITE";

	/**
	 * splitLine splits on a literal comma rather than on this constant or the seperator field.
	 */
	public static final String SEPERATOR = ",";

	// File info
	private int probeSetPos = 0;
	/**
	 * Each instance takes these positions from its own file's header. Columns the header does not
	 * name keep these defaults.
	 */
	private int rsIdPos = 1;
	private int chrPos = 2;
	private int genomeVersionPos = 3;
	private int dbSnpVersionPos = 4;
	private int posPos = 5;
	private int strandPos = 6;
	private int ChrXPos = 7;
	private int snpPos = 8;
	private int cytobandPos = 9;
	private int flankPos = 10;
	private int alleleAPos = 11;
	private int alleleBPos = 12;
	private int associatedGenePos = 13;
	private int gmapPos = 14;
	private int msatPos = 15;
	private File inFile;
	private BufferedReader br;
	private Pattern splitPattern;
	// ---------------- Variables -----------------
	private String seperator = SEPERATOR;
	private int currentLine = 0;
	/**
	 * Raised once per nextAffySnpBean call, before reading, and reported as the line in the
	 * empty-line warning. Skipped comment lines and the header do not add to it.
	 */
	private int snp_count = 0;
	private boolean verbose = false;

	// ---------------- Constructors -----------------

	public AnnotationFileParserMendel(File inFile)
			throws AnnotationParserException {
		this(inFile, false);
	}

	public AnnotationFileParserMendel(File inFile, boolean verbose)
			throws AnnotationParserException {
		this.inFile = inFile;
		this.verbose = verbose;
		if (log.isDebugEnabled())
			log.debug("Parsing Annotation File: " + inFile.getAbsolutePath());
		try {
			br = new BufferedReader(new FileReader(inFile));

			// The file must hold a non-comment line to be the header.
			boolean good = false;
			String line = null;
			while (!good) {
				line = br.readLine();
				if (line == null) {
					// The reader is closed before throwing, so a file with no header line does not
					// stay open.
					br.close();
					throw new AnnotationParserException("No header line in " + inFile.getName());
				}
				if(!line.startsWith("#"))
					good = true;
			}
			// splitLine has already removed quotes, so names match without them; unlike
			// AnnotationFileParser, header cells starting with "#" are still matched.
			List headerLine = splitLine(line);
			for (int i = 0; i < headerLine.size(); i++) {
				String item = (String) headerLine.get(i);
				if (item.equalsIgnoreCase(PROBE_SET))
					probeSetPos = i;
				else if (item.equalsIgnoreCase(RS_ID))
					rsIdPos = i;
				else if (item.equalsIgnoreCase(DBSNP_RS_ID))
					rsIdPos = i;
				else if (item.equalsIgnoreCase(CHR))
					chrPos = i;
				else if (item.equalsIgnoreCase(CHROMOSOME))
					chrPos = i;
				else if (item.equalsIgnoreCase(GENOME_VERSION))
					genomeVersionPos = i;
				else if (item.equalsIgnoreCase(DB_SNP_VERSION))
					dbSnpVersionPos = i;
				else if (item.equalsIgnoreCase(SNP_POS))
					snpPos = i;
				else if (item.equalsIgnoreCase(POSITION))
						snpPos = i;
				else if (item.equalsIgnoreCase(STRAND))
					strandPos = i;
				else if (item.equalsIgnoreCase(CHRX_PSEUDO_AUTOSOMAL_REGION))
					ChrXPos = i;
				else if (item.equalsIgnoreCase(CYTOBAND))
					cytobandPos = i;
				else if (item.equalsIgnoreCase(FLANK))
					flankPos = i;
				else if (item.equalsIgnoreCase(ALLELE_A))
					alleleAPos = i;
				else if (item.equalsIgnoreCase(ALLELE_B))
					alleleBPos = i;
				else if (item.equalsIgnoreCase(ASSOCIATED_GENE))
					associatedGenePos = i;
				else if (item.equalsIgnoreCase(GMAP))
					gmapPos = i;
				else if (item.equalsIgnoreCase(GENETIC_MAP))
					gmapPos = i;
				else if (item.equalsIgnoreCase(MSAT))
					msatPos = i;
				else if (item.equalsIgnoreCase(MICROSATELLITE))
					msatPos = i;

			}

		} catch (IOException e) {
			throw new AnnotationParserException("constructor(), could not initialise the Buffered reader: ", e);
		}
	}

	/**
	 * seperates the input line into the correct strings
	 * @param line
	 * @return the list of the seperated values
	 */
	private List splitLine(String line) {
		// An empty line gives no values here, since "".split(",") would otherwise return one empty
		// string.
		String[] lineArray = line.length() == 0 ? new String[0] : line.split(",");
		ArrayList outList = new ArrayList();
		for(int i = 0; i < lineArray.length; i++)
			outList.add(lineArray[i]);
		if (outList.size() > 0) {
			boolean append = false;
			boolean open = false;
			// Rejoins quoted values that were split at their inner commas. For "a","b,c",d the
			// split gives the pieces "a", "b, c" and d. The first piece loses its quotes to become
			// a. The second opens a value and is stored as b. The third is appended to it as b,c,
			// has its quotes removed and is taken out of the list. d is kept as it is. open marks
			// an opened quote, and append marks that the last piece did not close it.
			for (int i = 0; i < outList.size(); i++) {

				String item = (String) outList.get(i);
				if (open && append) {
					outList
							.set(i - 1, ((String) outList.get(i - 1))
									.concat("," + item));
					outList
					.set(i - 1, ((String) outList.get(i - 1))
							.replaceAll("\"", ""));
					// remove(i--) leaves i on the merged slot, so the loop goes on with the piece
					// that followed the removed one.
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
			}
			List tempList = new ArrayList();
			tempList.add(",");
			// Drops every value that is exactly a single comma.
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
		// binarySearch needs a sorted array, and the literal is out of order ("12" before "11"),
		// so it is sorted on every call. The order is by string ("1", "10", "11" ... "19", "2"),
		// with "X" before "x". Only an exact entry gives a Loci, so "chr1" or "MT" leave it null.
		String[] chromosomes = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
				"10", "12", "11", "13", "14", "15", "16", "17", "18", "19",
				"20", "21", "22", "x", "X", "y", "Y" };
		Arrays.sort(chromosomes);
		try {
			boolean good = false;
			String line = null;
			while (!good) {
				line = br.readLine();
				if (line == null)
					return snpBean; // end of input, e.g. after trailing comment lines
				if(!line.startsWith("#"))
					good = true;
			}
			List lineVals = splitLine(line);

			for (int i = 0; i < lineVals.size(); i++) {
				// A value of "---" marks an empty field and becomes null.
				if (lineVals.get(i).equals("---"))
					lineVals.set(i, null);
			}
			if (lineVals.isEmpty()) {
				// an empty line has no values, and gives no bean below
			} else if (lineVals.get(chrPos) != null) {
				if (((String) lineVals.get(chrPos)).length() > 10)
					lineVals
							.set(chrPos,
									((String) lineVals.get(chrPos))
											.substring(0, 10));
			} else
				lineVals.set(chrPos, "un_deff");

			// Same test as the empty check above: every non-empty line gives a bean, even when its
			// chromosome or position is unusable.
			if (lineVals.size() > 0) {
				SnpAttributeBean snpAtt = new SnpAttributeBean();
				// Here the rs id is stored on the attribute bean, not on the SnpBean.
				snpAtt.setRsId((String) lineVals.get(rsIdPos));

				snpBean = new SnpBean();
				snpBean.setAffyId((String) lineVals.get(probeSetPos));
				snpBean.setFlankSequence((String) lineVals.get(flankPos));

				snpBean.setAlleleA((String) lineVals.get(alleleAPos));
				snpBean.setAlleleB((String) lineVals.get(alleleBPos));

				snpBean.setSnpAttributeBean(snpAtt);
				String chr = (String) lineVals.get(chrPos);
				String pos = (String) lineVals.get(snpPos);
				// Check if the chromosome string is valid for the search algorithm
				Loci loci = null;
				// A Loci is set only when both values are present, the chromosome is an exact
				// entry of chromosomes and the position parses. A non-numeric position is caught
				// and just leaves Loci null.
				if((chr != null) && (pos != null))
					if(Arrays.binarySearch(chromosomes, chr) > -1)
						try{
							loci = new Loci((String) lineVals.get(chrPos), 
								   Integer.valueOf((String) lineVals.get(snpPos)));	
						}catch(NumberFormatException e){
							
						}
				snpAtt.setLoci(loci);
			}else
				if (log.isWarnEnabled())
					log.warn("Parsed an empty line at line "+snp_count);
		} catch (IOException e) {
			// An I/O error while reading the row is rethrown wrapped as AnnotationParserException.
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
