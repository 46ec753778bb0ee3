/*
 * Reads a little-endian binary CHP file in one forward pass. initialise reads the whole header
 * into a ChpHeaderInfo, and getNextUnitGenotype then reads the following genotype entries from the
 * same stream. The reading methods call initialise first, and it does its work only once, so the
 * header is consumed before any entry. unitsRead counts the entries read; once it reaches the
 * header's unit count, null is returned. close closes the stream given to the constructor.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

import com.mindprod.ledatastream.LEDataInputStream;

import java.io.IOException;
import java.io.InputStream;

import uk.ac.dorlaza.cgp.affyParsers.util.LEReaderUtils;

/**
 * Reads an XDA (binary) CHP file: the header, then one genotype result per probe set in CDF
 * probe-set order. Only genotyping results can be read unit by unit.
 */
public class ChpXdaBinaryParser implements SequentialChpParser
{
	/**
	 * The first int of the file must equal this value, or initialise rejects the file.
	 */
	public static final int CHP_MAGIC_NUMBER = 65;

	/**
	 * Assay type for genotyping. Only files of this type carry an entry size, and only they can be
	 * read by getNext.
	 */
	public static final int GENOTYPING_TYPE = 1;

	/**
	 * Entry size of a genotyping result holding all four p-values; smaller entries hold two.
	 */
	private static final int FULL_ENTRY_SIZE = 21;

	private InputStream is;

	private LEDataInputStream in;

	private ChpHeaderInfo header;

	/**
	 * Bytes per genotype entry, read after the zones. Only FULL_ENTRY_SIZE selects the two extra
	 * floats.
	 */
	private int entrySize;

	private int unitsRead = 0;

	/**
	 * Set only after the whole header is read. If initialise throws, it stays false, so
	 * hasRemainingUnits reports false.
	 */
	private boolean initialised = false;

	public ChpXdaBinaryParser(InputStream is)
	{
		this.is = is;
	}

	public void initialise() throws CHPParserException
	{
		if (!initialised)
		{
			try
			{
				in = new LEDataInputStream(is);
				header = new ChpHeaderInfo();
				header.setMagicNumber(in.readInt());
				if (header.getMagicNumber() != CHP_MAGIC_NUMBER)
				{
					throw new CHPParserException("Invalid Magic Number detected = '" + header.getMagicNumber()
							+ "' Should be " + CHP_MAGIC_NUMBER);
				}
				header.setVersionNumber(in.readInt());
				// Columns and rows are two-byte unsigned values, unlike the four-byte counts
				// around them.
				header.setCols(in.readUnsignedShort());
				header.setRows(in.readUnsignedShort());
				header.setUnits(in.readInt());
				header.setQcUnits(in.readInt());
				header.assayType = in.readInt();
				header.progId = readString();
				header.parentCelFile = readString();
				header.chipType = readString();
				header.algorithmName = readString();
				header.algorithmVersion = readString();
				// Each map is stored as an int count followed by that many name and value string
				// pairs.
				for (int i = in.readInt(); i > 0; i--)
				{
					header.algorithmParameters.put(readString(), readString());
				}
				for (int i = in.readInt(); i > 0; i--)
				{
					header.summaryStatistics.put(readString(), readString());
				}
				// The zone count comes before the smooth factor, while the zones themselves come
				// after it; each zone is three floats: x, y and value.
				int zoneCount = in.readInt();
				header.smoothFactor = in.readFloat();
				for (int i = 0; i < zoneCount; i++)
				{
					Zone zone = new Zone();
					zone.setXCord(in.readFloat());
					zone.setYCord(in.readFloat());
					zone.setValue(in.readFloat());
					header.zones.add(zone);
				}
				// Only genotyping files hold an entry size; for other types entrySize stays 0.
				if (header.assayType == GENOTYPING_TYPE)
				{
					entrySize = in.readInt();
				}
				initialised = true;
			}
			catch (IOException e)
			{
				throw new CHPParserException(e);
			}
		}
	}

	private String readString() throws IOException
	{
		// A string is an int length followed by its characters, which LEReaderUtils.readCharSet
		// reads.
		return LEReaderUtils.readCharSet(in, in.readInt());
	}

	public ChpHeaderInfo getHeaderInfo() throws CHPParserException
	{
		initialise();
		return header;
	}

	public Unit getNext() throws CHPParserException
	{
		initialise();
		if (header.assayType != GENOTYPING_TYPE)
		{
			throw new CHPParserException("Only genotyping CHP units can be read, assay type is " + header.assayType);
		}
		return getNextUnitGenotype();
	}

	/**
	 * @return the next genotype result, or null once every probe set has been read
	 */
	public UnitGeno getNextUnitGenotype() throws CHPParserException
	{
		initialise();
		// Past the last unit, or when no header has been read, this returns null without touching
		// the stream.
		if (!hasRemainingUnits())
		{
			return null;
		}
		try
		{
			UnitGeno unit = new UnitGeno();
			unit.setIndex(unitsRead);
			// The byte is masked to 0..255 so that a high byte decodes as a positive code.
			// ChpUtils then maps 6, 7 and 8 to AA, BB and AB, and any other code to NC.
			unit.setCall(ChpUtils.decode(in.readByte() & 0xFF));
			unit.setConfidence(in.readFloat());
			unit.setPValAA(in.readFloat());
			unit.setPValAB(in.readFloat());
			// A 21-byte entry is one call byte plus five floats (1 + 5 * 4). Any other size reads
			// one byte plus three floats, 13 bytes, and leaves pValBB and pNoCall unset.
			if (entrySize == FULL_ENTRY_SIZE)
			{
				unit.setPValBB(in.readFloat());
				unit.setPNoCall(in.readFloat());
			}
			unitsRead++;
			return unit;
		}
		catch (IOException e)
		{
			throw new CHPParserException("Failed reading unit " + unitsRead, e);
		}
	}

	public boolean hasRemainingUnits()
	{
		return initialised && unitsRead < header.getUnits();
	}

	public int getUnits()
	{
		// Returns -1 rather than throwing when no header has been read, because these getters do
		// not call initialise.
		return header == null ? -1 : header.getUnits();
	}

	public int getQcUnits()
	{
		return header == null ? -1 : header.getQcUnits();
	}

	public int getType()
	{
		return header == null ? -1 : header.assayType;
	}

	public void close()
	{
		try
		{
			// Closes the caller's stream itself; an IOException from close is ignored.
			if (is != null) is.close();
		}
		catch (IOException e)
		{
			// Nothing to do
		}
	}
}
