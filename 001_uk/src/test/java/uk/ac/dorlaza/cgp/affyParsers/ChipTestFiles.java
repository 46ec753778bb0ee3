/*
 * Writes the fixture files for the CDF, CEL and genotype tests. Every writer uses the same COLS,
 * UNITS and BLOCKS tables, so the binary and text forms describe an identical chip. cells numbers
 * the cells in order over all blocks of all units. binaryCdf and textCdf lay out those cells in
 * each format, and binaryCel and textCel give every cell its mean. The binary writers take the
 * magic number as a parameter, so tests can also produce files that must be rejected.
 */
package uk.ac.dorlaza.cgp.affyParsers;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Writes one small 8 x 5 chip as binary/text CDF and CEL files. Units: SNP_A-1 with blocks C and
 * A, sense (2 atoms) and antisense (1 atom), 2 cells per atom, and CN_1 with sense (3 atoms) and
 * antisense (2 atoms) blocks A, 1 cell per atom. Cell k lies at x = k % 8, y = k / 8. In two-cell
 * atoms atom 0 lists its mismatch cell first, atom 1 its perfect match. Cell means are
 * mean(x, y) = 100 * (y + 1) + x.
 */
public class ChipTestFiles {
	public static final int COLS = 8, ROWS = 5;
	public static final String[] UNITS = {"SNP_A-1", "CN_1"};
	public static final int[] CELLS_PER_ATOM = {2, 1};
	// per unit: {block name, direction, atoms}
	static final Object[][][] BLOCKS = {
		{{"C", 1, 2}, {"A", 1, 2}, {"C", 2, 1}, {"A", 2, 1}},
		{{"A", 1, 3}, {"A", 2, 2}}};

	public static float mean(int x, int y) {
		return 100 * (y + 1) + x;
	}

	/** Cells of a unit's block as {atom, x, y, index, probe base, target base}. */
	static int[][] cells(int unit, int block) {
		// k is set to the first index of the requested block by summing the cells of every earlier
		// block, both in earlier units and earlier in this unit. E.g. unit 0, block 3: blocks 0 to
		// 2 hold (2 + 2 + 1) * 2 = 10 cells, so k starts at 10, which is x 2, y 1.
		int k = 0;
		for (int u = 0; u <= unit; u++)
			for (int b = 0; b < BLOCKS[u].length && !(u == unit && b == block); b++)
				k += (Integer) BLOCKS[u][b][2] * CELLS_PER_ATOM[u];
		int cpa = CELLS_PER_ATOM[unit], atoms = (Integer) BLOCKS[unit][block][2];
		int[][] out = new int[atoms * cpa][];
		for (int i = 0; i < out.length; i++, k++) {
			int atom = i / cpa;
			// Single-cell atoms are always perfect matches. In two-cell atoms, atom 0 has its
			// match at odd i and atom 1 at even i. Perfect matches get probe base 't' and
			// mismatches 'a'.
			boolean pm = cpa == 1 || (i % 2 == 1) == (atom == 0);
			// Bases are stored as char codes; the order of entries here is the one the writers
			// index into.
			out[i] = new int[] {atom, k % COLS, k / COLS, k, pm ? 't' : 'a', 'a'};
		}
		return out;
	}

	public static File binaryCdf(File f, int magic) throws IOException {
		// The 4096-byte buffer holds the whole chip; only the written prefix is saved to the file.
		ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		// Header: magic, version 1, cols and rows as shorts, unit count, one QC unit, then a 0
		// int.
		b.putInt(magic).putInt(1).putShort((short) COLS).putShort((short) ROWS).putInt(UNITS.length).putInt(1).putInt(0);
		// Names are padded with zeros or cut to 64 bytes.
		for (String name : UNITS)
			b.put(Arrays.copyOf(name.getBytes(), 64));
		// Reserves an offset table: one int for the QC unit, then one int per unit. Each slot is
		// later patched with the absolute position of the record it points to.
		int table = b.position();
		b.position(table + 4 + 4 * UNITS.length);
		b.putInt(table, b.position());
		// QC unit of type 3 with two probes, at 6,4 and 7,4, each of length 25.
		b.putShort((short) 3).putInt(2);
		for (int p = 0; p < 2; p++)
			b.putShort((short) (p + 6)).putShort((short) 4).put((byte) 25).put((byte) 1).put((byte) 0);
		for (int u = 0; u < UNITS.length; u++) {
			b.putInt(table + 4 + 4 * u, b.position());
			// Unit record carrying the block count and cells per atom from the tables; its other
			// fields are fixed values.
			b.putShort((short) 2).put((byte) 1).putInt(0).putInt(BLOCKS[u].length).putInt(0).putInt(u + 1).put((byte) CELLS_PER_ATOM[u]);
			for (int i = 0; i < BLOCKS[u].length; i++) {
				int[][] cells = cells(u, i);
				// Block record: atoms, cells, cells per atom and direction, then two 0 ints and a
				// 64-byte name, followed by its cells.
				b.putInt((Integer) BLOCKS[u][i][2]).putInt(cells.length).put((byte) CELLS_PER_ATOM[u]).put((byte) (int) (Integer) BLOCKS[u][i][1]);
				b.putInt(0).putInt(0).put(Arrays.copyOf(((String) BLOCKS[u][i][0]).getBytes(), 64));
				// Each cell is an atom int, x and y shorts, an index int, then probe and target
				// base bytes.
				for (int[] c : cells)
					b.putInt(c[0]).putShort((short) c[1]).putShort((short) c[2]).putInt(c[3]).put((byte) c[4]).put((byte) c[5]);
			}
		}
		Files.write(f.toPath(), Arrays.copyOf(b.array(), b.position()));
		return f;
	}

	/**
	 * Text CDF of the same chip. Its QC cells at 6,4 and 7,4 are indices 38 and 39, i.e. 4 * 8 + 6
	 * and 4 * 8 + 7, matching the binary QC unit.
	 */
	public static File textCdf(File f) throws IOException {
		StringBuilder s = new StringBuilder("[CDF]\nVersion=GC3.0\n\n[Chip]\nName=test\nRows=" + ROWS + "\nCols=" + COLS
				+ "\nNumberOfUnits=2\nMaxUnit=2\nNumQCUnits=1\nChipReference=\n\n[QC1]\nType=3\nNumberCells=2\n"
				+ "CellHeader=X\tY\tPROBE\tPLEN\tATOM\tINDEX\tMATCH\tBG\nCell1=6\t4\tN\t25\t0\t38\t1\t0\nCell2=7\t4\tN\t25\t1\t39\t1\t0\n");
		for (int u = 0; u < UNITS.length; u++) {
			// Only the first unit gets the trailing " 2", giving "NumAtoms=0 2".
			s.append("\n[Unit").append(u + 1).append("]\nName=").append(UNITS[u]).append("\nDirection=1\nNumAtoms=0")
					.append(u == 0 ? " 2" : "").append("\nNumCells=0\nUnitNumber=").append(u + 1).append("\nUnitType=2\nNumberBlocks=")
					.append(BLOCKS[u].length).append("\nMutationType=0\n");
			for (int i = 0; i < BLOCKS[u].length; i++) {
				int[][] cells = cells(u, i);
				s.append("\n[Unit").append(u + 1).append("_Block").append(i + 1).append("]\nName=").append(BLOCKS[u][i][0])
						.append("\nBlockNumber=").append(i + 1).append("\nNumAtoms=").append(BLOCKS[u][i][2]).append("\nNumCells=")
						.append(cells.length).append("\nStartPosition=0\nStopPosition=1\nDirection=").append(BLOCKS[u][i][1])
						.append("\nCellHeader=X\tY\tPBASE\tTBASE\tATOM\tINDEX\n");
				// Cells are written in the order cells() returns them, each as X, Y, bases as
				// characters, atom and index.
				for (int j = 0; j < cells.length; j++) {
					int[] c = cells[j];
					s.append("Cell").append(j + 1).append('=').append(c[1]).append('\t').append(c[2]).append('\t').append((char) c[4])
							.append('\t').append((char) c[5]).append('\t').append(c[0]).append('\t').append(c[3]).append('\n');
				}
			}
		}
		Files.write(f.toPath(), s.toString().getBytes());
		return f;
	}

	/**
	 * Header: magic, version 4, cols, rows and cell count, then three length-prefixed strings.
	 */
	public static File binaryCel(File f, int magic) throws IOException {
		ByteBuffer b = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(magic).putInt(4).putInt(COLS).putInt(ROWS).putInt(COLS * ROWS);
		for (String s : new String[] {"Cols=8\nRows=5\nDatHeader=hdr", "Percentile", "CellMargin:2"})
			b.putInt(s.length()).put(s.getBytes());
		// CelFileReadTest expects the parser to report 3 outliers, 5 masked cells and 0 subgrids
		// from these four ints.
		b.putInt(2).putInt(3).putInt(5).putInt(0);
		// Cells are in row-major order, cell i at x = i % 8 and y = i / 8. Each is a float mean, a
		// float sdev of 1.5 and a short pixel count of 16, 10 bytes per cell.
		for (int i = 0; i < COLS * ROWS; i++)
			b.putFloat(mean(i % COLS, i / COLS)).putFloat(1.5f).putShort((short) 16);
		Files.write(f.toPath(), Arrays.copyOf(b.array(), b.position()));
		return f;
	}

	public static File textCel(File f) throws IOException {
		StringBuilder s = new StringBuilder("[CEL]\nVersion=3\n\n[HEADER]\nCols=" + COLS + "\nRows=" + ROWS + "\nTotalX=" + COLS
				+ "\nTotalY=" + ROWS + "\nDatHeader=hdr\nAlgorithm=Percentile\nAlgorithmParameters=CellMargin:2\n\n[INTENSITY]\nNumberCells="
				+ COLS * ROWS + "\nCellHeader=X\tY\tMEAN\tSTDV\tNPIXELS\n");
		// Locale.ROOT keeps the decimal separator a dot whatever the default locale, so a mean
		// prints as e.g. 101.0; X and Y are padded to width 3.
		for (int i = 0; i < COLS * ROWS; i++)
			s.append(String.format(java.util.Locale.ROOT, "%3d\t%3d\t%.1f\t1.5\t16\n", i % COLS, i / COLS, mean(i % COLS, i / COLS)));
		s.append("\n[MASKS]\nNumberCells=0\nCellHeader=X\tY\n\n[OUTLIERS]\nNumberCells=0\nCellHeader=X\tY\n");
		Files.write(f.toPath(), s.toString().getBytes());
		return f;
	}
}
