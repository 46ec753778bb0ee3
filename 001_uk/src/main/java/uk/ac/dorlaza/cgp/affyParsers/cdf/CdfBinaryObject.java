package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;
import java.util.List;

/**
 *  Generate a binary object for a snp data for one file
 */
public class CdfBinaryObject implements CdfParser, Serializable {

	private static final long serialVersionUID = 5211994943770740559L;
	/**
	 * Stays -1 unless the object was built from a CdfXdaBinaryParser.
	 */
	private int magicNumber = -1;
	private String version = null;
	private int columns = -1;
	private int rows = -1;
	private String refSeq = null;
	private List probeSets = null;
	private QcUnit[] QcUnit = null;
	/**
	 * Fixed at 17. There is no setter and generateCdfBinaryObject leaves it unchanged.
	 */
	private int zeroShiftIndex = 17;
	private Unit[] unitMap = null;

	/**
	 * Protected constructor, creates an empty binary CDF object
	 */
	protected CdfBinaryObject() {
	}

	/**
	 * Builds a binary CDF object holding all data read from the given parser, then closes the parser
	 * 
	 * @param parser
	 *            A parser for the CDF to get information from
	 * @exception CDFParserException
	 */
	public static CdfBinaryObject generateCdfBinaryObject(CdfParser parser) throws CDFParserException {
		// Copies everything into memory so the object can be serialized and used after the parser
		// is closed.
		CdfBinaryObject ret = new CdfBinaryObject();
		if (parser instanceof CdfXdaBinaryParser) {
			ret.magicNumber = ((CdfXdaBinaryParser) parser).getMagicNumber();
			ret.refSeq = ((CdfXdaBinaryParser) parser).getRefSeq();
		}
		ret.version = parser.getVersion();
		ret.columns = parser.getColumns();
		ret.rows = parser.getRows();

		ret.probeSets = parser.getProbeSets();

		// all units are held in memory for direct access
		ret.QcUnit = new QcUnit[parser.getQcUnitCount()];
		// Sized from the probe set list rather than getUnitCount, so unit i lines up with probe
		// set i.
		ret.unitMap = new Unit[ret.probeSets.size()];

		for (int i = 0; i < parser.getQcUnitCount(); i++) {
			ret.QcUnit[i] = parser.getQcUnit(i);
		}

		for (int i = 0; i < ret.probeSets.size(); i++) {
			ret.unitMap[i] = parser.getUnit(i);
		}

		// Reached only when every read above succeeds. If one throws, the parser is left open for
		// the caller.
		parser.close();

		return ret;
	}

	/**
	 * The associated unit mapped to this CDF
	 * 
	 * @param index
	 *            The index of the unit, which should match the index of the probeset list
	 * @return Returns a unit for the relevant index at which it should be in the probe set list
	 */
	public Unit getUnit(int index) {
		// The index must lie in 0..getUnitCount()-1, or an ArrayIndexOutOfBoundsException is
		// thrown.
		return this.unitMap[index];
	}

	/**
	 * The associated unit mapped to this CDF
	 * 
	 * @param name
	 *            The name of the unit, which should match the name in the probeset list
	 * @return Returns a unit for the relevant unit name in the probeset list
	 */
	public Unit getUnit(String name) {
		// An unknown name gives indexOf -1, so the lookup throws ArrayIndexOutOfBoundsException.
		return getUnit(this.probeSets.indexOf(name));
	}

	/**
	 * The number of units mapped to this CDF
	 * 
	 * @return The number of units mapped to this CDF
	 */
	public int getUnitCount() {
		return this.unitMap.length;
	}

	/**
	 * The number of QC units mapped to this CDF
	 * 
	 * @return The number of QC units mapped to this CDF
	 */
	public int getQcUnitCount() {
		return this.QcUnit.length;
	}

	/**
	 * The associated QC unit mapped to this CDF
	 * 
	 * @param i
	 *            The index of the QC unit, which should match the index of the QC unit array
	 * @return Returns a unit for the relevant index at which it should be in the QC unit array
	 */
	public QcUnit getQcUnit(int i) {
		return this.QcUnit[i];
	}

	/**
	 * Initialise this CDF binary object. Nothing needs to be done, all data is already held
	 */
	public void initialise() {
		// do nothing
	};

	/**
	 * Release any resources associated with this class
	 */
	public void close() {
		// do nothing
	};

	/**
	 * The number of columns
	 *
	 * @return columns the number of columns
	 */
	public int getColumns() {
		return columns;
	}

	/**
	 * The associated magic number of the CDF file
	 *
	 * @return magicNumber
	 */
	public int getMagicNumber() {
		return magicNumber;
	}

	/**
	 * The associated probe sets mapped to this CDF
	 *
	 * @return probeSets
	 */
	public List getProbeSets() {
		return probeSets;
	}

	/**
	 * The associated reference sequence mapped to this CDF
	 *
	 * @return refSeq
	 */
	public String getRefSeq() {
		return refSeq;
	}

	/**
	 * The number of rows
	 *
	 * @return rows the number of rows
	 */
	public int getRows() {
		return rows;
	}

	/**
	 * The associated version of the CDF file
	 *
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * The associated zero shift index of the CDF file
	 *
	 * @return zeroShiftIndex
	 */
	public int getZeroShiftIndex() {
		return zeroShiftIndex;
	}

}
