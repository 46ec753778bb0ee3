package uk.ac.dorlaza.cgp.affyParsers.chp;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Writes the small XDA genotyping CHP files the genotype tests read; their CDFs come from
 * ChipTestFiles, whose units are SNP_A-1 and CN_1 in that order.
 */
public class ChpXdaTestFiles
{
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
}
