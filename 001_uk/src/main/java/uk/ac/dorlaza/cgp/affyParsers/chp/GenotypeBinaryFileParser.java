/*
 * Builds a name-to-call map by pairing two parsers in step: the i-th probe set name from the CDF
 * parser goes with the i-th genotype unit read from the binary CHP parser. Both parsers are
 * initialised on the first call to initialise, getSnpNames or getGenotype. Only the call string of
 * each unit is kept, keyed by the upper-cased name, and close closes both parsers.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

import java.util.HashMap;
import java.util.List;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfParser;

public class GenotypeBinaryFileParser
{

	private HashMap genoHash;

	private ChpXdaBinaryParser chpBinaryParser;

	private CdfParser cdfParser;

	private boolean initialased = false;

	public GenotypeBinaryFileParser(ChpXdaBinaryParser chpBinaryParser, CdfParser cdfParser)
	{
		this.genoHash = new HashMap();
		this.chpBinaryParser = chpBinaryParser;
		this.cdfParser = cdfParser;
	}

	public void initialise() throws ParserException
	{

		if (!initialased)
		{
			this.chpBinaryParser.initialise();
			this.cdfParser.initialise();

			List snpNames = cdfParser.getProbeSets();
			for (int i = 0; i < snpNames.size(); i++)
			{
				// A null unit stops the parse with a RuntimeException whose message reports
				// whether the CHP parser still has units.
				UnitGeno unit = chpBinaryParser.getNextUnitGenotype();
				if (unit == null)
				{
					throw new RuntimeException(
							"chpBinaryParser.getNextUnitGenotype() returned null." +
									" Nothing to be parsed from the ChpParser: has remaining units? " +
									chpBinaryParser.hasRemainingUnits());
				}

				unit.getCall();
				if (unit.getCall() == "test")
				{
					unit.setCall("NC");
				}

				// Stores the call string, not the UnitGeno, under the upper-cased name.
				this.genoHash.put(((String) snpNames.get(i)).toUpperCase(), unit.getCall());
			}
			initialased = true;
		}
	}

	public String[] getSnpNames() throws ParserException
	{
		this.initialise();
		// The names come from the map's key set, so they are upper-cased, duplicates collapse, and
		// the order is the HashMap's rather than the file's.
		String output[] = new String[this.genoHash.keySet().size()];
		this.genoHash.keySet().toArray(output);
		return output;
	}

	public String getGenotype(String snp) throws ParserException
	{
		this.initialise();
		// The lookup name is upper-cased, as the stored keys are. A null snp throws
		// NullPointerException.
		return(String)this.genoHash.get(snp.toUpperCase());
	}

	public boolean isInitialased()
	{
		return this.initialased;
	}

	public void close()
	{
		if (this.chpBinaryParser != null)
		{
			this.chpBinaryParser.close();
		}
		if (this.cdfParser != null)
		{
			this.cdfParser.close();
		}
	}
}
