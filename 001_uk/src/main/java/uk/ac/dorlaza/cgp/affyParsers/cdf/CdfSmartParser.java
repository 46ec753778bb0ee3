package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import uk.ac.dorlaza.cgp.affyParsers.mapping.IntensityMapper;

/**
 * A parser class that peeks into the given Affymetrix CDF and determines the best parser to handle the CDF
 * file.
 */
public class CdfSmartParser implements CdfParser {
	
	private Log log = LogFactory.getLog(this.getClass());
	private File file = null;
	private CdfParser parser = null;
	private boolean forceParse = false;
	private boolean initialised = false;
	
	/**
	 * Base constructor, will make the assumption that no forced parse has to take place
	 * 
	 * @param file
	 */
	public CdfSmartParser(File file) {
		this(file,false);
	}
	
	/**
	 * Constructor, to store the file handle and allow the user to specify that a forced parse should take place
	 * 
	 * @param file
	 */
	public CdfSmartParser(File file, boolean forceParse) {
		this.file = file;
		this.forceParse = forceParse;
	}

	/**
	 * Initialise this CDF parser
	 */
	public void initialise() throws CDFParserException {
		
		// Runs once. Every accessor calls it first, so callers need not call it themselves.
		if(!initialised) {
			try {
				if(log.isDebugEnabled()) {
					log.debug("CdfSmartParser attempting CdfBinaryParser");
				}

				// Tries the binary format first. On failure that parser is closed and the text
				// format is tried.
				parser = new CdfXdaBinaryParser(file,forceParse);
				parser.initialise();
				
				if (log.isDebugEnabled()) {
					log.debug("CdfSmartParser using CdfBinaryParser");
				}
			}
			catch(CDFParserException e) {

				if(parser != null) {
					parser.close();
				}
				
				try {
					if(log.isDebugEnabled()) {
						log.debug("CdfSmartParser attempting CdfTxtParser");
					}
					
					// could be txt, this might work if not throw the parser back
					parser = new CdfTxtParser(file,forceParse);
					parser.initialise();
					
					if (log.isDebugEnabled()) {
						log.debug("CdfSmartParser using CdfTxtParser");
					}
				}
				catch(CDFParserException ei) {
					if(parser != null) {
						parser.close();
					}
					// could not parse anything return the exception from earlier, still valid
					throw new CDFParserException("Unable to parse file", e);
				}
			}
			// Set only on success, so a failed initialise runs again on the next call.
			initialised = true;
		}		
	}

	/**
	 * Handle to the QC units for this Cdf, the relevant parser is used to return this
	 * 
	 * @return QcUnit the relevant QcUnit
	 */
	public QcUnit getQcUnit(int index) throws CDFParserException {
		this.initialise();
		return parser.getQcUnit(index);
	}

	/**
	 * Handle to the units for this Cdf, the relevant parser is used to return this
	 * 
	 * @return unit the relevant unit
	 */
	public Unit getUnit(String name) throws CDFParserException {
		this.initialise();
		return parser.getUnit(name);
	}

	/**
	 * Handle to the units for this Cdf, the relevant parser is used to return this
	 * 
	 * @return Unit the relevant unit
	 */
	public Unit getUnit(int index) throws CDFParserException {
		this.initialise();
		return parser.getUnit(index);
	}

	/**
	 * Closes the handle for this Cdf by closing the underlying parser
	 */
	public void close() {

		if(parser != null) {
			parser.close();
		}
	}

	/**
	 * The number Cdf Units that are associated with this file
	 * 
	 * @return The number of Units
	 */
	public int getUnitCount() throws CDFParserException {
		this.initialise();
		return parser.getUnitCount();
	}

	/**
	 * The number of QC Units for this Cdf
	 * 
	 * @return The number of QC Units for this Cdf File
	 */
	public int getQcUnitCount() throws CDFParserException {
		this.initialise();
		return parser.getQcUnitCount();
	}

	/**
	 * The number of columns
	 *
	 * @return columns the number of columns
	 */
	public int getColumns() throws CDFParserException {
		this.initialise();
		return parser.getColumns();
	}

	/**
	 * The number of rows
	 *
	 * @return rows the number of rows
	 */
	public int getRows() throws CDFParserException {
		this.initialise();
		return parser.getRows();
	}

	/**
	 * The version of the Cdf file
	 * 
	 * @return The version of the Cdf file
	 */
	public String getVersion() throws CDFParserException {
		this.initialise();
		return parser.getVersion();
	}

	/**
	 * The Affymetrix probe set ids associated with this CDF
	 *
	 * @return probeSetIds
	 */
	public List<String> getProbeSets() throws CDFParserException {
		this.initialise();
		return parser.getProbeSets();
	}
	
	/**
	 * Returns a CdfParser for a given inputStream of Cdf data
	 * 
	 * @return cdfParser the relevant parser for the Cdf data
	 * @exception IOException
	 */
	public static CdfParser createCdfParser(InputStream is, String identifier) throws IOException {
		
		int counter = 0;
		
		// copy to a temp file to handle it
		File tmpDir = new File(System.getProperty("java.io.tmpdir"));
		
		File[] fileList = tmpDir.listFiles();
		File tempFile = null;
		
		// Reuses and overwrites the file made for the same identifier: the prefix, then only the
		// digits and ".tmp" that createTempFile adds, so "A1" does not match a file made for "A12".
		String prefix = "Affy_CDF_" + identifier + "_";
		for(int i=0;i<fileList.length;i++) {
			if(fileList[i].getName().startsWith(prefix) && fileList[i].getName().substring(prefix.length()).matches("[0-9]+\\.tmp")) {
				tempFile = fileList[i];
				break;
			}
		}
		
		if(tempFile == null) {
			tempFile = File.createTempFile(prefix,".tmp");
		}
		
		// The file is removed when the JVM exits, not when the parser is closed.
		tempFile.deleteOnExit();
		
		BufferedInputStream bi = new BufferedInputStream(is);
		
		BufferedOutputStream bo = new BufferedOutputStream(new FileOutputStream(tempFile));
		
		byte[] buffer = new byte[1024];
		int length = 0;
		
		while((length = bi.read(buffer)) != -1) {
			bo.write(buffer,0,length);
			counter++;
		}
		
		// Only the output is closed here; the caller still owns the input stream.
		bo.close();
		
		// Returned uninitialised; the first accessor call picks the binary or text parser.
		return new CdfSmartParser(tempFile);
	}
	
	/**
	 * Use this to generate a mapping bean for this particular Cdf. This is needed as a stage before parsing
	 * DAT files for SNP data
	 * 
	 * @return cdfmb the mapping bean that maps snp ids to cells
	 * @exception CDFParserException
	 */
	public static CdfMappingBean generateMappingBean(CdfParser parser) throws CDFParserException {
		
		CdfMappingBean cdfmb = null;
		try {
			// Forces initialisation, so a parse failure surfaces before the array is sized.
			parser.getProbeSets();
			cdfmb = new CdfMappingBean(parser.getColumns(), parser.getRows());
			
			int unitIndex = 0;
			// Fetches unit 0 without first checking the unit count.
			Unit unit = parser.getUnit(0);

			while (unit != null) {
				String affy_name = unit.getAffy_name();

				for (int i = 0; i < unit.getBlockList().length; i++) {

					Block block = unit.getBlockList()[i];
					boolean sense = false;
					// Direction 1 marks sense; any other value marks not sense.
					if (block.getDirection() == 1) {
						sense = true;
					}

					// Allele A is whichever name the unit's first block carries; any other name is allele B.
					String allele = block.getBlockName().equals(unit.getBlockList()[0].getBlockName()) ? "A" : "B";

					int quartetCounter = 0;

					int lastAtom = -1;
					for (int j = 0; j < block.getCellList().length; j++) {
						Cell cell = block.getCellList()[j];

						boolean pm = false;
						if (IntensityMapper.isCellperfectMatch(cell)) {
							pm = true;
						}

						// Counts runs of the same atom number within one block, starting at 1.
						// Atom numbers 5,5,6,6,5 give quartets 1,1,2,2,3.
						if (cell.getAtomNum() != lastAtom) {
							quartetCounter++;
							lastAtom = cell.getAtomNum();
						}

						cdfmb.storeMappingDetails(cell.getXCoord(), cell.getYCoord(), affy_name, pm, allele, sense, quartetCounter);
					}
				}

				// move on to the next unit, stopping after the last one
				unitIndex++;
				// Stops after getUnitCount units, and the count is asked for again on every pass.
				unit = unitIndex < parser.getUnitCount() ? parser.getUnit(unitIndex) : null;
			}
		}
		catch (Exception e) {
			// Any exception, including a runtime one, is wrapped so callers handle only
			// CDFParserException.
			throw new CDFParserException(e);
		}
		finally {
			// The given parser is closed on success as well, so it cannot be used after this call.
			if(parser != null) {
				parser.close();
			}			
		}
		return cdfmb;
	}

}
