/*
 * Pairs each genotyping unit read in order from a CHP parser with the next probe set name listed
 * by a CDF parser. Both parsers are initialised lazily on the first call to next() or
 * hasRemaining(), and the name iterator advances in step with the unit counter. Only sequential
 * reading of genotyping data works: other chip types throw, and the lookup methods return null.
 */
package uk.ac.dorlaza.cgp.affyParsers.mapping;

import java.util.Iterator;
import java.util.List;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfParser;
import uk.ac.dorlaza.cgp.affyParsers.chp.CHPParserException;
import uk.ac.dorlaza.cgp.affyParsers.chp.GenotypeReader;
import uk.ac.dorlaza.cgp.affyParsers.chp.SequentialChpParser;
import uk.ac.dorlaza.cgp.affyParsers.chp.UnitGeno;

public class GenotypeSequentialMapper implements GenotypeReader{
  /**
   * These codes are compared against chpParser.getType() in next(), where only GENOTYPING_TYPE
   * yields a unit.
   */
  public static final int EXPRESION_TYPE = 0;
  public static final int GENOTYPING_TYPE = 1;
  public static final int RESEQUENCING_TYPE = 2;
  public static final int TAG_TYPE = 3;

  private boolean initialased = false;
  private int counter = 0;

  private SequentialChpParser chpParser;
  private CdfParser cdfParser;

  private Iterator probeNameItr;

  public GenotypeSequentialMapper(CdfParser cdfParser, SequentialChpParser chpParser){
    this.cdfParser = cdfParser;
    this.chpParser = chpParser;
    this.probeNameItr = null;
  }

  /**
   * Runs once, because the flag stops later calls from reinitialising the parsers or rebuilding
   * the name iterator, which would restart naming from the first probe set.
   */
  private void initialize() throws ParserException{
    if(!this.initialased){
      this.chpParser.initialise();
      this.cdfParser.initialise();
      List snpNames = this.cdfParser.getProbeSets();
      this.probeNameItr = snpNames.iterator();
      this.initialased = true;
    }
  }

  public void close()  {
    if(this.chpParser != null){ this.chpParser.close(); }
    if(this.cdfParser != null){ this.cdfParser.close(); }

  }

  public UnitGeno next() throws ParserException {
    this.initialize();
    // The name is taken before the type check, so a non-genotyping parser still advances the
    // iterator before throwing; the n-th CHP unit gets the n-th CDF name, so both must list units
    // in the same order.
    String probeName = (String) this.probeNameItr.next();

    UnitGeno unit = null;
    switch(this.chpParser.getType()){
      case GENOTYPING_TYPE:
        unit = (UnitGeno) this.chpParser.getNext();
        unit.setName(probeName);
        this.counter++;
        break;
      case RESEQUENCING_TYPE:
      case EXPRESION_TYPE:
      case TAG_TYPE:
      default:
        throw new CHPParserException("Trying to read a chp Unit as UnitGeno with a type of "+this.chpParser.getType());
    }
    return unit;
  }

  /**
   * The end is judged by the CHP unit count, not the name list; with 3 units, after three next()
   * calls the counter is 3 and this returns false.
   */
  public boolean hasRemaining() throws ParserException {
    this.initialize();
    if(this.counter < this.chpParser.getUnits()){
      return true;
    }
    return false;  }

  public int getIndex() {
    return this.counter;
  }

  public void setCurrentIndex(int index) {
    // this method is not supported for this type of parser
  }

  public UnitGeno getProbeIntensity(String probeName) throws ParserException {
    return null;
  }

  public List getProbeNames() throws ParserException {
    // this method is not implemented very well for this type of parser
    return null;
  }
  public UnitGeno getGenotype(String probeSetName) throws ParserException {
    return null;
  }
  public UnitGeno getGenotype(int index) throws ParserException {
    // this method is not supported for this type of parser
    return null;
  }

  public boolean isRandomAccess() {
    return false;
  }
}
