package uk.ac.dorlaza.cgp.affyParsers.chp;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Writes the small XDA genotyping CHP files and CDFs (text and XDA) the genotype tests read.
 */
public class ChpXdaTestFiles
{
	/** Probe set names of the CDFs written here, in CDF order. */
	public static final String[] NAMES = {"SNP_A-1", "SNP_A-2", "SNP_A-3"};

	/**
	 * One entry per row: {call code, confidence, p AA, p AB, p BB, p no call}; entry size 13 writes
	 * the first four values, 21 all six.
	 */
	public static File chp(File f, int magic, int entrySize, float[]... entries) throws IOException
	{
		ByteBuffer b = ByteBuffer.allocate(200 + entries.length * entrySize).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(magic).putInt(1).putShort((short) 2).putShort((short) 2).putInt(entries.length).putInt(0).putInt(1);
		for (String s : new String[] {"prog", "a.CEL", "Mapping10K", "BRLMM", "1.0"})
		{
			str(b, s);
		}
		str(str(b.putInt(1), "p"), "1"); // one algorithm parameter
		b.putInt(0); // no summary statistics
		b.putInt(1).putFloat(0.5f).putFloat(1f).putFloat(2f).putFloat(3f); // one zone
		b.putInt(entrySize);
		for (float[] e : entries)
		{
			b.put((byte) e[0]);
			for (int i = 1; i < (entrySize == 21 ? 6 : 4); i++)
			{
				b.putFloat(e[i]);
			}
		}
		Files.write(f.toPath(), Arrays.copyOf(b.array(), b.position()));
		return f;
	}

	private static ByteBuffer str(ByteBuffer b, String s)
	{
		return b.putInt(s.length()).put(s.getBytes(StandardCharsets.US_ASCII));
	}

	/** Text CDF with one unit of one block and one cell per name of NAMES. */
	public static File txtCdf(File f) throws IOException
	{
		StringBuilder sb = new StringBuilder("[CDF]\nVersion=GC3.0\n\n[Chip]\nName=test\nRows=2\nCols=2\n"
				+ "NumberOfUnits=3\nMaxUnit=3\nNumQCUnits=0\nChipReference=\n");
		for (int i = 0; i < NAMES.length; i++)
		{
			sb.append("\n[Unit" + i + "]\nName=" + NAMES[i] + "\nDirection=1\nNumAtoms=1\nNumCells=1\nUnitNumber=" + i
					+ "\nUnitType=2\nNumberBlocks=1\nMutationType=0\n\n[Unit" + i + "_Block1]\nName=" + NAMES[i]
					+ "\nBlockNumber=1\nNumAtoms=1\nNumCells=1\nStartPosition=0\nStopPosition=0\nDirection=1\n"
					+ "CellHeader=X\tY\tATOM\nCell1=" + i + "\t0\t0\n");
		}
		Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.US_ASCII));
		return f;
	}

	/** XDA CDF (magic 67) holding only the names of NAMES; the unit offsets point nowhere. */
	public static File xdaCdf(File f) throws IOException
	{
		ByteBuffer b = ByteBuffer.allocate(24 + NAMES.length * 68).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(67).putInt(1).putShort((short) 2).putShort((short) 2).putInt(NAMES.length).putInt(0).putInt(0);
		for (String n : NAMES)
		{
			b.put(Arrays.copyOf(n.getBytes(StandardCharsets.US_ASCII), 64));
		}
		Files.write(f.toPath(), b.array()); // the unit offsets are left 0
		return f;
	}
}
