/*
 * Takes a full in-memory snapshot of another CdfParser. generateCdfBinaryObject copies the header
 * values, decodes every QC unit and every unit into arrays, then closes the source parser; from
 * then on, lookups are plain array reads. Because it is Serializable, the snapshot can be stored
 * and reused without the source file.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.Serializable;
import java.util.List;

/**
 * Allows for former Mock testing capability now the full contents of a CDF
 * are queryable with CdfBinarParser 
 */
public class MockCdfBinaryObject implements CdfParser, Serializable {
	
	public int magicNumber = -1;
	
	public String version = null;
	
	public int columns = -1;
	
	public int rows = -1;
	
	public String refSeq = null;
	
	public List probeSets = null;
	
	public QcUnit[] QcUnit = null;
	
	public int zeroShiftIndex = 17;
	
	public Unit[] unitMap = null;

	protected MockCdfBinaryObject (){}
	
	/**
	 * Preallocates empty arrays sized by the two counts, to be filled by hand.
	 */
	public MockCdfBinaryObject(int probeSets, int QcUnits){
		unitMap =  new Unit[probeSets];
		QcUnit =  new QcUnit[QcUnits];
	}

	
	/**
	 * Units are fetched by index 0..probeSets.size()-1, so the source's name-list order decides
	 * each unit's array slot. The magic number is copied only from a CdfXdaBinaryParser and
	 * otherwise stays -1.
	 */
	public static MockCdfBinaryObject generateCdfBinaryObject(CdfParser parser) throws CDFParserException{
		
		MockCdfBinaryObject ret = new MockCdfBinaryObject();
		if (parser instanceof CdfXdaBinaryParser) {
			ret.magicNumber = ((CdfXdaBinaryParser) parser).getMagicNumber(); 
		}
		ret.version = parser.getVersion();
		ret.columns = parser.getColumns();
		ret.rows = parser.getRows();
		ret.probeSets = parser.getProbeSets();
		ret.QcUnit = new QcUnit[parser.getQcUnitCount()];
		ret.unitMap = new Unit[ret.probeSets.size()];
		//populate qc units
		for(int i = 0 ; i < parser.getQcUnitCount(); i++){
			ret.QcUnit[i] = parser.getQcUnit(i);
		}
		//populate units
		for(int i = 0 ; i < ret.probeSets.size(); i++){
		    ret.unitMap[i] = parser.getUnit(i);
		}
		
		//clean up any tiny amount of open files/channels etc..;
		parser.close();
		
		return ret;
	}

	public Unit getUnit(int index) {
		
		return unitMap[index];
	}
	
	public Unit getUnit(String name){
		// An unknown name gives index -1 and so an ArrayIndexOutOfBoundsException from
		// getUnit(int).
		return getUnit(probeSets.indexOf(name));
	}
	
	public int getUnitCount(){
		return unitMap.length;
	}

	public int getQcUnitCount(){
		return QcUnit.length;
	}
	
	public QcUnit getQcUnit(int i){
		return QcUnit[i];
	}

	public void initialise(){}

	public void close(){}

	public int getColumns() {
		return columns;
	}

	public int getMagicNumber() {
		return magicNumber;
	}


	public List getProbeSets() {
		return probeSets;
	}

	public String getRefSeq() {
		return refSeq;
	}

	public int getRows() {
		return rows;
	}

	public String getVersion() {
		return version;
	}

	public int getZeroShiftIndex() {
		return zeroShiftIndex;
	}

}
