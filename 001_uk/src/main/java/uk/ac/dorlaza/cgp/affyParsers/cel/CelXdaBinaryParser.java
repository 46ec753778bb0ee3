/*
 * Reads a binary CEL stream in little-endian order. initialise reads and checks the fixed header,
 * then each getNext call reads one cell's mean, standard deviation and pixel count and gives it
 * the next grid position. Positions advance along x first and wrap to the next y after cols cells,
 * so the cell data must follow the header in that order. Header values are available through
 * getHeaderInfo or the individual getters once the header has been read.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

import com.mindprod.ledatastream.LEDataInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import uk.ac.dorlaza.cgp.affyParsers.util.LEReaderUtils;

/**
 * 
 * Binary CEL file parser.
 * This class will iterate through the bytes in the CEL file, return CelIntensityBeans one at a time in the correct order.
 *  
 */
public class CelXdaBinaryParser implements CelParser {

	/**
	 * Expected first integer of the stream; any other value makes initialise fail before any
	 * further header field is read.
	 */
	public static final int CEL_MAGIC_NUMBER = 64;
	
	private InputStream		is;
	private LEDataInputStream in;
	
	
	public static final String INTENSITY = "[INTENSITY]";
    public static final String MASKED = "[MASKED]";
    public static final String OUTLIER = "[OUTLIERS]";
    private int version;
    private int magicNumber;
    private int cols;
    private int rows;
    private int cells;
    private String header;        //DataHeader?
    private String algorithm;
    private String parameters;       //AlgorithmParameters?
    private int cellMargin;
    private long outliers;
    private long masked;
    private int subgrids;
    private int intensityCurrentX;
    private int intensityCurrentY;
    private int celIntensityBeanIndex = 0;
    private boolean initialised = false;

	public CelXdaBinaryParser(InputStream is) {
		this.is = is;
	}
	
	/**
	 * Runs once; the little-endian wrapper reads from the stream's current position, so the header
	 * must be the next thing in the stream.
	 */
	public void initialise() throws CELParserException {
		if (!initialised){
			try{
				in = new LEDataInputStream(is);
				intensityCurrentX = 0;
				intensityCurrentY = 0;
			    // Read the CEL file information.
			    magicNumber = in.readInt();

			    if (CEL_MAGIC_NUMBER != magicNumber){
			    	throw new CELParserException("Invalid Magic Number detected = '"+magicNumber+"' Should be "+CEL_MAGIC_NUMBER);
			    }

			    version = in.readInt();
			    cols  = in.readInt();
			    rows = in.readInt();
			    cells = in.readInt();

			    // Each string field is preceded by its length as an int, which is read first and
			    // passed to readCharSet.
			    header = LEReaderUtils.readCharSet(in, in.readInt());
			    algorithm = LEReaderUtils.readCharSet(in, in.readInt());
			    parameters = LEReaderUtils.readCharSet(in, in.readInt());

			    cellMargin = in.readInt();
			    // Unsigned 32-bit values, widened to long so they are never negative.
			    outliers = in.readInt() & 0xFFFFFFFFL;
			    masked = in.readInt() & 0xFFFFFFFFL;
			    subgrids  = in.readInt();				
				// Set only after the last header field, so any exception leaves the parser
				// uninitialised.
				initialised = true;
			}catch(IOException e){
				// Read errors, including a stream that ends early, surface as CELParserException.
				throw new CELParserException(e);
			}
		}
	}

	/**
	 * Returns null once every cell is read. With cols=2 and rows=2, calls yield (0,0), (1,0),
	 * (0,1) and (1,1) with indexes 1 to 4; the fifth call wraps x to 0, raises y to 2, which
	 * equals rows, and returns null.
	 */
	public CelIntensityBeanFull getNext() throws CELParserException {
		initialise();
		CelIntensityBeanFull clb = null;
		try{
			// Counts calls, so the first cell gets index 1.
			celIntensityBeanIndex++;
			// The wrap is checked before reading, so a returned bean never has x above cols-1.
			if (intensityCurrentX == cols){
				intensityCurrentX = 0;
				intensityCurrentY++;
			}
			if (intensityCurrentY == rows){
				return null;
			}
			
	    	int xPos = intensityCurrentX++;
	    	int yPos = intensityCurrentY;
	    	// Each cell takes ten bytes: two 4-byte floats followed by a 2-byte short.
	    	float value = in.readFloat();
	    	float sDev = in.readFloat();
	    	short nPix =  in.readShort();
	    	int index = celIntensityBeanIndex;
	    	clb = new CelIntensityBeanFull(xPos, yPos, value, sDev, nPix, index);

		}catch(IOException e){
			// x has already advanced when a read fails, so the message shows the position after
			// the failing cell.
			throw new CELParserException("x = "+intensityCurrentX+" y = " + intensityCurrentY , e);
		}
		return clb;
	}
	
	/**
	 * Opens the file as a stream; calling close on the parser closes that stream.
	 */
	public static CelXdaBinaryParser createCelBinaryParser(File celFile) throws IOException{
		return new CelXdaBinaryParser(new FileInputStream(celFile));
	}

	public HashMap getHeaderInfo() throws CELParserException {
		initialise();
		HashMap outMap = new HashMap();
		outMap.put("version", new Integer(version));
		outMap.put("magicNumber", new Integer(magicNumber));
		outMap.put("cols", new Integer(cols));
		outMap.put("rows", new Integer(rows));
		outMap.put("cells", new Integer(cells));
		outMap.put("header", header);
		outMap.put("algorithm", algorithm);
		outMap.put("parameters", parameters);
		outMap.put("cellMargin", new Integer(cellMargin));
		outMap.put("outliers", new Long(outliers));
		outMap.put("masked", new Long(masked));
		outMap.put("subgrids", new Integer(subgrids));
		return outMap;
	}

	/**
	 * Closes the underlying stream directly and ignores any error from closing.
	 */
	public void close() {
		try{
			if(is != null) is.close();
		}catch(IOException e){
			//Do nothing
		}
	}
	
	
	
	/**
	 * Next column to be read, not the column of the bean last returned.
	 */
	public int getCurrentX(){
		return intensityCurrentX;
	}
	
	public int getCurrentY(){
		return intensityCurrentY;
	}

	/**
	 * @return Returns the algorithm.
	 */
	public String getAlgorithm() {
		return algorithm;
	}

	/**
	 * @return Returns the cellMargin.
	 */
	public int getCellMargin() {
		return cellMargin;
	}

	/**
	 * @return Returns the cells.
	 */
	public int getCells() {
		return cells;
	}

	/**
	 * @return Returns the cols.
	 */
	public int getCols() throws CELParserException {
		// Does not call initialise, so it returns 0 until the header has been read.
		return cols;
	}

	/**
	 * @return Returns the header.
	 */
	public String getHeader() {
		return header;
	}

	/**
	 * @return Returns the magicNumber.
	 */
	public int getMagicNumber() {
		return magicNumber;
	}

	/**
	 * @return Returns the masked.
	 */
	public long getMasked() {
		return masked;
	}

	/**
	 * @return Returns the outliers.
	 */
	public long getOutliers() {
		return outliers;
	}

	/**
	 * @return Returns the parameters.
	 */
	public String getParameters() {
		return parameters;
	}

	/**
	 * @return Returns the rows.
	 */
	public int getRows() throws CELParserException {
		return rows;
	}

	/**
	 * @return Returns the subgrids.
	 */
	public int getSubgrids() {
		return subgrids;
	}

	/**
	 * @return Returns the version.
	 */
	public int getVersion() {
		return version;
	}


}
