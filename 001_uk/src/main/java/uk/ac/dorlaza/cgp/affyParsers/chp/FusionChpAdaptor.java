package uk.ac.dorlaza.cgp.affyParsers.chp;

import affymetrix.calvin.data.MultiDataType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfParser;

/**
 * An Adaptor for the FusionAPI
 * 
 */
public class FusionChpAdaptor implements GenotypeReader {

	/**
	 * Logging instance to log against
	 */
	private Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * CHP file to parse. When null, initialise creates empty collections and reads nothing.
	 */
	private File file;

	private CdfParser cdfParser;

	/**
	 * Read position for next(). It starts at 0 and is not reset when the data is parsed again.
	 */
	private int count;

	/**
	 * Keyed by probe set name. A repeated name keeps only the last unit, while probeNames keeps
	 * every occurrence.
	 */
	private Map<String, UnitGeno> genoMap;

	/**
	 * Names in file order. A position in this list is the index used by getGenotype(int) and
	 * next().
	 */
	private List<String> probeNames;

	/**
	 * Set once parsing has run, even if the file could not be read. setFile, setCdfParser and
	 * close on a temp file clear it, so the next read call parses again.
	 */
	private boolean initialased = false;

	private boolean isTempFile = false;
	
	/**
	 * Calls the one parameter constructor with a null file
	 */
	public FusionChpAdaptor() {
		this(null);
	}

	/**
	 * Calls the two parameter constructor with a null CDF parser. If an XDA
	 * format chp file is read, the probe names will all be null
	 * 
	 * @param file
	 *            the chp file to read
	 */
	public FusionChpAdaptor(File file) {
		this(file, null);
	}

	/**
	 * Calls the three parameter constructor with isTempFile=false
	 * 
	 * @param file
	 * @param cdfParser
	 *            when parsing a XDA format chp file, the CDF file is used to get
	 *            the annotation for the items
	 */
	public FusionChpAdaptor(File file, CdfParser cdfParser) {
		this(file, cdfParser, false);
	}

	/**
	 * Constructor giving you the option of setting file as a tempoary files,
	 * which well be deleted on close
	 * 
	 * @param file
	 * @param cdfParser
	 * @param isTempFile
	 */
	public FusionChpAdaptor(File file, CdfParser cdfParser, boolean isTempFile) {
		this.file = file;
		this.cdfParser = cdfParser;
		this.isTempFile = isTempFile;

		// The collections stay null until initialise builds them.
		count = 0;
		genoMap = null;
		probeNames = null;
	}

	/**
	 * Must be called by any method attempting to use the parsed data
	 * 
	 * @throws ParserException
	 */
	public void initialise() throws ParserException {
		// Parses at most once. Every public read method calls this first, so the file is read
		// lazily on first use.
		if (!this.initialased) {
			// New collections each time, so parsing again after setFile does not append to the old
			// results.
			this.probeNames = new ArrayList<String>();
			this.genoMap = new HashMap<String, UnitGeno>();

			if (file != null) {

				// Both CHP formats are registered before the generic read so the registry can
				// return either kind.
				affymetrix.fusion.chp.FusionCHPMultiDataData.registerReader();
				affymetrix.fusion.chp.FusionCHPLegacyData.registerReader();
				affymetrix.fusion.chp.FusionCHPData chp = affymetrix.fusion.chp.FusionCHPDataReg
						.read(file.getAbsolutePath());
				if (chp == null&&log.isWarnEnabled()) {
					log.warn("Could not read "
							+ file.getName()
							+ " with the FusionCHPDataReg object");
				}

				// The Command Console (multi-data) form is tried first. A null result means the
				// file is not that format, and the legacy XDA form is tried next.
				affymetrix.fusion.chp.FusionCHPMultiDataData mchp = affymetrix.fusion.chp.FusionCHPMultiDataData
						.fromBase(chp);

				if (mchp != null) {
					// Only call, confidence and name are read here. The four probabilities keep
					// UnitGeno's -1 defaults.
					int size = mchp.getEntryCount(MultiDataType.Genotype);
					if (log.isDebugEnabled()) {
						log.debug(file.getName() + " is in Comand Console format. "
								+ size + " entries");
					}

					for (int i = 0; i < size; i++) {
						affymetrix.calvin.data.ProbeSetMultiDataGenotypeData resCC = mchp
								.getGenotypeEntry(MultiDataType.Genotype, i);

						UnitGeno unit = new UnitGeno();
						unit.setCall(genoDecode(resCC.getCall()));
						unit.setConfidence(resCC.getConfidence());
						unit.setName(resCC.getName());

						genoMap.put(unit.getName(), unit);
						probeNames.add(unit.getName());
					}

				} else {
					affymetrix.fusion.chp.FusionCHPLegacyData lchp = affymetrix.fusion.chp.FusionCHPLegacyData
							.fromBase(chp);
					if (lchp != null) {
						int size = lchp.getHeader().getNumProbeSets();
						if (log.isDebugEnabled()) {
							log.debug(file.getName() + " is in XDA format. "
									+ size + " entries");
						}

						// XDA results carry no names, so names come from the CDF probe sets. With
						// no CDF parser every name is null.
						Iterator<String> probeSetItr = null;
						if (cdfParser != null) {
							probeSetItr = cdfParser.getProbeSets().iterator();
						}
						// Pairing is purely positional: the i-th CHP result takes the i-th CDF
						// probe set.
						for (int i = 0; i < size; i++) {

							affymetrix.fusion.chp.FusionGenotypeProbeSetResults resXDA = new affymetrix.fusion.chp.FusionGenotypeProbeSetResults();
							lchp.getGenotypingResults(i, resXDA);
							// XXX:NOTE this will fail if the CDF is not from
							// the same array as the CHP
							// XXX:and names may be null
							String name = null;
							if (probeSetItr != null && probeSetItr.hasNext()) {
								name = probeSetItr.next();
							}

							UnitGeno unit = new UnitGeno();
							unit.setCall(resXDA.getAlleleCallString());
							unit.setConfidence(resXDA.getConfidence());
							// Only XDA units record their position.
							unit.setIndex(i);
							unit.setName(name);
							unit.setPNoCall(resXDA.getPValue_NoCall());
							unit.setPValAA(resXDA.getPValue_AA());
							unit.setPValAB(resXDA.getPValue_AB());
							unit.setPValBB(resXDA.getPValue_BB());

							// With null names every put lands on the single null key, so the map
							// holds just the last unit while probeNames gets one null per entry.
							genoMap.put(unit.getName(), unit);
							probeNames.add(unit.getName());
						}
						
					} else if (log.isWarnEnabled()) {
						log.warn("Could not parse " + file.getName());
					}
				}
			}
			// Marked done even when nothing was parsed. An unreadable file is not read again until
			// setFile or setCdfParser.
			this.initialased = true;
		}
	}

	/**
	 * Decode the SNP call. Delegated to {@link ChpUtils#decode(int)}
	 * 
	 * @param code
	 * @return
	 */
	private static String genoDecode(int code) {
		return ChpUtils.decode(code);
	}

	/**
	 * Converts from the CHPGenotypeEntry from the affymetrix api to a UnitGeno
	 * object
	 * 
	 * @param chpGenotypeEntry
	 * @return converted object or null if {@code chpGenotypeEntry} is null
	 */
	public static UnitGeno convert(affymetrix.calvin.data.CHPGenotypeEntry chpGenotypeEntry) {
		// Copies the call, confidence, name and all four probabilities. No index is set.
		UnitGeno ret = null;
		if (chpGenotypeEntry != null) {
			ret = new UnitGeno();
			ret.setCall(genoDecode(chpGenotypeEntry.getCall()));
			ret.setConfidence(chpGenotypeEntry.getConfidence());
			ret.setName(chpGenotypeEntry.getProbeSetName());
			ret.setPNoCall(chpGenotypeEntry.getNoCall());
			ret.setPValAA(chpGenotypeEntry.getAACall());
			ret.setPValAB(chpGenotypeEntry.getABCall());
			ret.setPValBB(chpGenotypeEntry.getBBCall());
		}
		return ret;
	}

	/**
	 * Get probe names
	 * 
	 * @return ordered list of probe names
	 * @throws ParserException
	 */
	public List getProbeNames() throws ParserException {
		// Returns the internal list, so changes made by the caller alter what next() and
		// getGenotype(int) see.
		this.initialise();
		return this.probeNames;
	}

	/**
	 * Get the genotype object for the named SNP
	 * 
	 * @param snp
	 * @return Unit object or null
	 * @throws ParserException
	 */
	public UnitGeno getGenotype(String snp) throws ParserException {
		this.initialise();
		return genoMap.get(snp);
	}

	/**
	 * Get the genotype object for position specified in the list
	 * returned by {@link #getProbeNames()}
	 * 
	 * @param index
	 * @return Unit object or null
	 * @throws ParserException
	 */
	public UnitGeno getGenotype(int index) throws ParserException {
		this.initialise();
		// An index outside 0..size-1 throws IndexOutOfBoundsException. A null name at that slot
		// gives null.
		String snp = probeNames.get(index);
		if (snp != null) {
			return getGenotype(snp);
		}
		return null;
	}

	/**
	 * Has this instance of the file been parsed already
	 * 
	 * @return true if parsed, otherwise false
	 */
	public boolean isInitialased() {
		return this.initialased;
	}

	/**
	 * Delete file if it is a temp file.
	 */
	public void close() {
		// Only temp files are affected. For any other file close does nothing and the parsed data
		// stays usable.
		if (isTempFile && file != null) {
			if (log.isInfoEnabled()) {
				log.info("Deleteing tempoary genotype file " + file.getName());
			}
			file.delete();
			file = null;
			// The next read call parses again with a null file and so sees empty data.
			this.initialased = false;
		}
	}

	/**
	 * true
	 */
	public boolean isRandomAccess() {
		return true;
	}

	/**
	 * @return integer specifying at what point in the data, the read pointer is
	 *         at
	 */
	public int getIndex() {
		return this.count;
	}

	/**
	 * Are there any more elements to be parsed
	 * 
	 * @return true if more to be parsed, otherwise false
	 * @throws ParserException
	 */
	public boolean hasRemaining() throws ParserException {
		this.initialise();
		if (this.count < this.probeNames.size()) {
			return true;
		}
		return false;
	}

	/**
	 * Indexed from zero
	 */
	public UnitGeno next() throws ParserException {
		this.initialise();
		UnitGeno unit = null;
		// No bounds check: reading past the end throws. A null name returns null, and count still
		// moves on to the next slot.
		String snp = this.probeNames.get(this.count);
		this.count++;
		if (snp != null) {
			unit = getGenotype(snp);
		}
		return unit;
	}

	/**
	 * Set the index position within the data to read from
	 */
	public void setCurrentIndex(int index) {
		// No range check here. hasRemaining is false for any index at or past the size.
		this.count = index;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
		// The new file is read on next access. The read position is kept.
		this.initialased = false;
	}

	public CdfParser getCdfParser() {
		return cdfParser;
	}

	public void setCdfParser(CdfParser cdfParser) {
		this.cdfParser = cdfParser;
		this.initialased = false;
	}
}
