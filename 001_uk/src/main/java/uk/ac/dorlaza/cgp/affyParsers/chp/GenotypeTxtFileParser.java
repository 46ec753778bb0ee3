/*
 * Reads a delimited genotype text file (comma by default, with quotes stripped) on first use into
 * a name-to-UnitGeno map and an ordered name list. The first line is read as a header and not
 * stored. Each later line gives the probe name in column 1 and the call in column 2, and only the
 * call is set on each UnitGeno. Name lookups hit the map, while position lookups and next go
 * through the list.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;

public class GenotypeTxtFileParser implements GenotypeReader
{

	private BufferedReader br;

	private HashMap genoHash;

	private List probeNames;

	/**
	 * Zero-based column positions; column 0 is not read.
	 */
	private int affySnpIdPos = 1;

	private int samplePos = 2;

	private int count = 0;

	private static String defaultSplitChr = ",";

	private String splitChr;

	private boolean initialased = false;

	public GenotypeTxtFileParser(InputStreamReader inputStream)
	{
		this(inputStream, defaultSplitChr);
	}

	public GenotypeTxtFileParser(InputStreamReader inputStream, String splitChr)
	{
		this.br = new BufferedReader(inputStream);
		this.splitChr = splitChr;
		genoHash = new HashMap();
		probeNames = new ArrayList();
	}

	public void initialise() throws ParserException
	{

		if (!initialased)
		{
			try
			{
				String line = br.readLine();
				String values[] = line.replaceAll("\"", "").toUpperCase()
						.split(this.splitChr);
				line = br.readLine();

				while (line != null)
				{

					// split takes a regular expression, so a delimiter such as "|" must be passed
					// escaped.
					values = line.replaceAll("\"", "").split(this.splitChr);

					// A row with fewer than three fields throws here. Calls longer than two
					// characters, such as NoCall, become NC, while AB passes through unchanged.
					if (values[this.samplePos].length() > 2)
					{
						values[this.samplePos] = "NC";
					}

					UnitGeno unit = new UnitGeno();
					unit.setCall(values[this.samplePos]);
					// Only the name is upper-cased, not the call.
					String probeName = values[affySnpIdPos].toUpperCase();

					genoHash.put(probeName, unit);
					probeNames.add(probeName);

					line = this.br.readLine();
				}
				initialased = true;

			}
			catch (IOException e)
			{
				throw new CHPParserException("Error on initialisation",e);
			}
		}
	}

	public List getProbeNames() throws ParserException
	{
		this.initialise();
		return this.probeNames;
	}

	public UnitGeno getGenotype(String snp) throws ParserException
	{
		this.initialise();
		return(UnitGeno)genoHash.get(snp);
	}

	public UnitGeno getGenotype(int index) throws ParserException
	{
		this.initialise();
		String snp = (String)this.probeNames.get(index);
		if (snp != null)
		{
			return getGenotype(snp);
		}
		return null;
	}

	public boolean isInitialased()
	{
		return this.initialased;
	}

	public void close()
	{
		try
		{
			br.close();
		}
		catch (IOException e)
		{
		}
	}

	public boolean isRandomAccess()
	{
		return true;
	}

	public int getIndex()
	{
		return this.count;
	}

	public boolean hasRemaining() throws ParserException
	{
		this.initialise();
		if (this.count < this.probeNames.size())
		{
			return true;
		}
		return false;
	}

	public UnitGeno next() throws ParserException
	{
		this.initialise();

		UnitGeno unit = null;
		String snp = (String)this.probeNames.get(this.count);
		if (snp != null)
		{
			this.count++;
			unit = getGenotype(snp);

		}
		return unit;
	}

	public void setCurrentIndex(int index)
	{
		this.count = index;
	}
}
