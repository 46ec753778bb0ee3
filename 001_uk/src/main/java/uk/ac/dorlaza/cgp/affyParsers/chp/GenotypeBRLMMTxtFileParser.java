/*
 * Parses a tab-separated genotype text export once, on the first call to initialise or to any
 * accessor, into a name-to-UnitGeno map and an ordered name list. Lines up to and including the
 * first one starting with SNPID are skipped, and each later row gives a name, an integer call code
 * and a confidence. Name lookups use the map. Position lookups and the next/hasRemaining cursor
 * read the list first and then the map.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;

public class GenotypeBRLMMTxtFileParser implements GenotypeReader
{

	private BufferedReader br;

	private HashMap<String, UnitGeno> genoHash;

	private List<String> probeNames;

	/**
	 * Zero-based column positions within each row: name, call code, confidence.
	 */
	private int affySnpIdPos = 0;

	private int samplePos = 1;

	private int probPos = 2;

	private int count = 0;

	private String splitChr;

	private boolean initialased = false;

	public GenotypeBRLMMTxtFileParser(InputStreamReader inputStream)
	{
		this.br = new BufferedReader(inputStream);
		this.splitChr = "\t";
		// Both collections are presized for 500000 entries but still grow past that.
		this.genoHash = new HashMap<String, UnitGeno>(500000);
		this.probeNames = new ArrayList<String>(500000);
	}

	public void initialise() throws ParserException
	{

		if (!initialased)
		{
			try
			{
				String line = br.readLine();

				// Advance to information line, which may be the first line
				while (line != null && !line.startsWith("SNPID"))
				{
					line = br.readLine();
				}

				// If no line starts with SNPID, the first loop consumes the whole input and
				// nothing is stored.
				while ((line = br.readLine()) != null)
				{
					String values[] = line.split(this.splitChr);
					// Rows without exactly three fields, such as blank lines, are skipped
					// silently.
					if (values.length != 3)
					{
						continue;
					}

					if (line.startsWith("SNPID"))
					{
						continue;
					}

					int code;
					float prob;
					try
					{
						code = Integer.parseInt(values[samplePos]);
						prob = Float.parseFloat(values[probPos]);
					}
					catch (NumberFormatException e)
					{
						// One bad number aborts the parse, which leaves initialised false and
						// keeps the rows already read.
						throw new CHPParserException("Cant parse line |" + line + "|");
					}
					// Names are upper-cased, so getGenotype(String) needs upper-case input; a
					// repeated name replaces its map entry but appears twice in the list.
					String probeName = values[affySnpIdPos].toUpperCase();
					UnitGeno unitGeno = new UnitGeno();
					unitGeno.setCall(this.genoDecode(code));
					unitGeno.setConfidence(prob);
					unitGeno.setName(probeName);

					genoHash.put(probeName, unitGeno);
					probeNames.add(probeName);

				}
				initialased = true;

			}
			catch (IOException e)
			{
				throw new CHPParserException(e);
			}
		}
	}

	private String genoDecode(int code)
	{
		String ret = "NA";

		if (code == -1)
		{
			ret = "NC";
		}
		else if (code == 0)
		{
			ret = "AA";
		}
		else if (code == 1)
		{
			ret = "AB";
		}
		else if (code == 2)
		{
			ret = "BB";
		}

		return ret;
	}

	public List getProbeNames() throws ParserException
	{
		this.initialise();
		return this.probeNames;
	}

	public UnitGeno getGenotype(String snp) throws ParserException
	{
		this.initialise();
		return genoHash.get(snp);
	}

	public UnitGeno getGenotype(int index) throws ParserException
	{
		this.initialise();
		String snp = this.probeNames.get(index);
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
		return count;
	}

	public boolean hasRemaining() throws ParserException
	{
		this.initialise();
		if (count < probeNames.size())
		{
			return true;
		}
		return false;
	}

	public UnitGeno next() throws ParserException
	{
		this.initialise();

		UnitGeno unit = null;
		String snp = this.probeNames.get(this.count);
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
