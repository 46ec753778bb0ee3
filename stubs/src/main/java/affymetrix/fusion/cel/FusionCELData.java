// Stand-in for the array vendor's Fusion SDK, written for this project: reads a whole XDA
// (version 4) binary or text (version 3) CEL file into memory.
package affymetrix.fusion.cel;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Cell values are kept in arrays indexed y*cols + x. Serializable because the project's
 * CelFusionMatrixBean, which holds one, is.
 */
public class FusionCELData implements Serializable {

	private static final long serialVersionUID = 1L;
	private static final int XDA_MAGIC = 64;

	private String fileName;
	private int cols;
	private int rows;
	private float[] mean;
	private float[] stdv;
	private short[] pixels;

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Reads the file set by setFileName. A file whose first little-endian int is 64 is read as a
	 * version 4 binary file, any other as a text file (version 3 layout). False when there is no file name,
	 * the file cannot be read, or it is not one of those two formats; the data is then empty.
	 */
	public boolean read() {
		cols = 0;
		rows = 0;
		mean = stdv = null;
		pixels = null;
		if (fileName == null) {
			return false;
		}
		boolean ok;
		try {
			ok = isXda() ? readXda() : readText();
		} catch (IOException | RuntimeException e) {
			ok = false;
		}
		if (!ok) {
			cols = 0;
			rows = 0;
			mean = stdv = null;
			pixels = null;
		}
		return ok;
	}

	/**
	 * Copies the cell at (x, y) into entry. Throws ArrayIndexOutOfBoundsException for a cell
	 * outside the array (any cell when nothing was read).
	 */
	public void getEntry(int x, int y, FusionCELFileEntryType entry) {
		if (x < 0 || x >= cols || y < 0 || y >= rows) {
			throw new ArrayIndexOutOfBoundsException("cell (" + x + ", " + y + ") outside " + cols + " x " + rows);
		}
		int i = y * cols + x;
		entry.intensity = mean[i];
		entry.stdv = stdv[i];
		entry.pixels = pixels[i];
	}

	public int getCols() {
		return cols;
	}

	public int getRows() {
		return rows;
	}

	private boolean isXda() throws IOException {
		DataInputStream in = new DataInputStream(new FileInputStream(fileName));
		try {
			return Integer.reverseBytes(in.readInt()) == XDA_MAGIC;
		} catch (IOException e) {
			// shorter than four bytes: not binary
			return false;
		} finally {
			in.close();
		}
	}

	private void allocate(int cols, int rows) {
		this.cols = cols;
		this.rows = rows;
		mean = new float[cols * rows];
		stdv = new float[cols * rows];
		pixels = new short[cols * rows];
	}

	// magic, version, cols, rows, cells, header, algorithm, parameters, cell margin, outliers,
	// masked, sub-grids, then {mean, stdv, pixels} per cell, x fastest.
	private boolean readXda() throws IOException {
		ByteBuffer bb = ByteBuffer.wrap(Files.readAllBytes(Paths.get(fileName))).order(ByteOrder.LITTLE_ENDIAN);
		bb.getInt(); // magic
		if (bb.getInt() != 4) {
			return false;
		}
		int c = bb.getInt();
		int r = bb.getInt();
		bb.getInt(); // cells
		for (int s = 0; s < 3; s++) { // header, algorithm, parameters
			int len = bb.getInt();
			bb.position(bb.position() + len);
		}
		bb.getInt(); // cell margin
		bb.getInt(); // outliers
		bb.getInt(); // masked
		bb.getInt(); // sub-grids
		if (c < 0 || r < 0 || (long) c * r * 10 > bb.remaining()) {
			return false;
		}
		allocate(c, r);
		for (int i = 0; i < c * r; i++) {
			mean[i] = bb.getFloat();
			stdv[i] = bb.getFloat();
			pixels[i] = bb.getShort();
		}
		return true;
	}

	// Needs [CEL] first; takes Cols= and Rows= from [HEADER] and the tab-separated
	// X, Y, MEAN, STDV, NPIXELS lines of [INTENSITY]. Other sections are skipped.
	private boolean readText() throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(fileName));
		try {
			String line = in.readLine();
			if (line == null || !line.trim().equals("[CEL]")) {
				return false;
			}
			String section = "[CEL]";
			int c = -1;
			int r = -1;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty()) {
					continue;
				}
				if (line.startsWith("[")) {
					section = line;
					if (section.equals("[INTENSITY]")) {
						if (c < 0 || r < 0) {
							return false;
						}
						allocate(c, r);
					}
				} else if (section.equals("[HEADER]") && line.startsWith("Cols=")) {
					c = Integer.parseInt(line.substring(5).trim());
				} else if (section.equals("[HEADER]") && line.startsWith("Rows=")) {
					r = Integer.parseInt(line.substring(5).trim());
				} else if (section.equals("[INTENSITY]") && line.indexOf('=') < 0) {
					String[] f = line.split("\t");
					int x = Integer.parseInt(f[0].trim());
					int y = Integer.parseInt(f[1].trim());
					if (x < 0 || x >= c || y < 0 || y >= r) {
						return false;
					}
					int i = y * c + x;
					mean[i] = Float.parseFloat(f[2].trim());
					stdv[i] = Float.parseFloat(f[3].trim());
					pixels[i] = (short) Integer.parseInt(f[4].trim());
				}
			}
			return mean != null;
		} finally {
			in.close();
		}
	}
}
