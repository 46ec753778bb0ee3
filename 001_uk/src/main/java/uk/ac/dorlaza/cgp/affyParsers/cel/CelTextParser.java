package uk.ac.dorlaza.cgp.affyParsers.cel;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.apache.commons.io.LineIterator;

/**
 * Text CEL parser. magicNumber, cellMargin, outliers, masked and subgrids are never read here and
 * stay -1.
 */
public class CelTextParser implements CelParser {

	//Mandatory? constants
	public static final String INTENSITY = "[INTENSITY]";
    public static final String MASKED = "[MASKED]";
    public static final String OUTLIER = "[OUTLIERS]";
    public static final String CEL = "[CEL]";
    public static final String HEADER = "[HEADER]";
    
    private InputStreamReader in = null;
    private LineIterator li = null;
    private int version = -1;
    private int magicNumber = -1;
    private int cols = -1;
    private int rows = -1;
    private int cells = -1;
    private String header = null;        //DataHeader?
    private String algorithm = null;
    private String parameters = null;       //AlgorithmParameters?
    private int cellMargin = -1;    //NOT THERE
    private long outliers = -1;
    private long masked = -1;
    private int subgrids = -1;
    private int intensityCurrentX;
    private int intensityCurrentY;
    private int celIntensityBeanIndex = 0;
    private boolean initialised = false;
    private CelIntensityBean celIntensityBeanBuffer = null;
    private boolean eof = false;
    
	public CelTextParser(InputStream is){
		if(is != null) li = new LineIterator(new InputStreamReader(is));
	}
	
	public void initialise() throws CELParserException {
		if (!initialised){
			if (li == null) throw new NullPointerException("InputStream object is null");
			String line = "";
			// Reads key=value lines until a line starts with "CellHeader". A line that does not
			// split into exactly two parts is ignored, so a value that contains "=" is dropped.
			while(!(line = li.nextLine()).startsWith("CellHeader")){
				String[] attribute = line.split("=");
				if(attribute.length == 2){
					if(attribute[0].equalsIgnoreCase("Version")) {
						version = Integer.parseInt(attribute[1]);
					} else if (attribute[0].equalsIgnoreCase("Cols")) {
						cols = Integer.parseInt(attribute[1]);
					} else if (attribute[0].equalsIgnoreCase("Rows")) {
						rows = Integer.parseInt(attribute[1]);
					} else if (attribute[0].equalsIgnoreCase("DatHeader")) {
						header = attribute[1];
					} else if (attribute[0].equalsIgnoreCase("Algorithm")) {
						algorithm = attribute[1];
					} else if (attribute[0].equalsIgnoreCase("AlgorithmParameters")) {
						parameters = attribute[1];
					} else if (attribute[0].equalsIgnoreCase("NumberCells")) {
						cells = Integer.parseInt(attribute[1]);
					}
				}
			}
			//TEXT file header should now have been parsed
			initialised = true;
			// fill the look-ahead buffer with the first intensity entry
			getNext();
		}
	}

	/**
	 * Returns the buffered entry and reads the next one into the buffer.
	 */
	public CelIntensityBean getNext() throws CELParserException {
		initialise();
		CelIntensityBean celIntensityBeanRet = celIntensityBeanBuffer;
		String line = li.hasNext() ? li.nextLine() : null;
		if(line == null || line.equals("") || line.startsWith("[") || eof){
			eof = true;
			celIntensityBeanBuffer = null;
		}else{
			// Fields are x, y, mean, sdev and pixel count, split on runs of whitespace; X and Y may
			// be right-aligned with spaces.
			String[] attribute = line.trim().split("\\s+");
			int xPos = Integer.parseInt(attribute[0]);
			int yPos = Integer.parseInt(attribute[1]);
			float value = Float.parseFloat(attribute[2]);
			float sDev = Float.parseFloat(attribute[3]);
			short nPix =  Short.parseShort(attribute[4]);
			// Indexes start at 1: the first data line gets 1, the next gets 2.
			int index = ++celIntensityBeanIndex;
			celIntensityBeanBuffer = new CelIntensityBeanFull(xPos, yPos, value, sDev, nPix, index);
		}
		return celIntensityBeanRet;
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
	 * Does not call initialise, so this returns -1 until the header has been read. The same holds
	 * for getRows.
	 */
	public int getCols() throws CELParserException {
		return cols;
	}

	public int getRows() throws CELParserException {
		return rows;
	}

	public void close(){
		// Closing the iterator also closes the reader and the stream beneath it.
		LineIterator.closeQuietly(li);
	}
	
}
