/*
 * Parses the text form of a CDF chip layout file with random access. initialise reads the
 * fixed-order header, then walks every QC block and every unit block once, recording the file
 * offset where each begins and collecting unit names in file order. Later requests seek to a
 * stored offset and re-read only that block, so only offsets and names are kept in memory. Every
 * public getter calls initialise first, and the full scan runs until one attempt succeeds. A
 * single RandomAccessFile is shared by all reads and stays open until close; each block read seeks
 * before reading, so the pointer left by an earlier call does not matter.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Parser holding one open file and the offsets found during the initial scan; no file access
 * happens until initialise is first called.
 */
public class CdfTxtParser implements CdfParser{
    /**
     * Shared reader for the scan and for every later block read; each read seeks before using it.
     */
    private RandomAccessFile rsFile = null;
    private ByteBuffer in = null;
    private File file = null;
    private int batchSize;
    private int magicNumber = -1;
    private String version = null;
    private String name = null;
    private int columns = -1;
    private int rows = -1;
    private int maxUnit = -1;
    private String chipReference = null;
    private int currentUnitIndex = 0;
    private int currentQcUnitIndex = 0;
    private String refSeq = null;
    /**
     * Unit names in file order, so position i here matches offset i in filePosUnit;
     * getUnit(String) relies on this pairing.
     */
    private List probeSets = null;
    /**
     * Sized from the QC unit count in the header; each entry is the offset just after a block's
     * section header line.
     */
    private long[] filePosQcUnit = null; // file pos of qc units.
    /**
     * Sized from the unit count in the header and filled in the same order that names are added to
     * probeSets.
     */
    private long[] filePosUnit = null; // file pos of units.
    private int zeroShiftIndex = 17;
    private boolean forceParse = false;
    /**
     * Set only after a complete scan, so a scan that throws is repeated in full on the next call.
     */
    private boolean initialised = false;
    
    /**
     * Column names matched case-insensitively against the header row of a cell or probe table; a
     * column with no matching name is skipped.
     */
    private static final String X = "X";
    private static final String	Y = "Y";
    private static final String	PROBE = "PROBE";
    private static final String	PLEN = "PLEN";
    private static final String	ATOM = "ATOM";
    private static final String	INDEX = "INDEX";
    private static final String	MATCH = "MATCH";
    private static final String	BG = "BG";
    private static final String	CYCLES = "CYCLES";
    private static final String	FEAT = "FEAT";
    private static final String	QUAL = "QUAL";
    private static final String	EXPOS = "EXPOS";
    private static final String	POS = "POS";
    private static final String	CBASE = "CBASE";
    private static final String	PBASE = "PBASE";
    private static final String	TBASE = "TBASE";
    private static final String	CODONIND = "CODONIND";
    private static final String	CODON = "CODON";
    private static final String	REGIONTYPE = "REGIONTYPE";
    private static final String	REGION = "REGION";

    /**
    Constructor
    */
    public CdfTxtParser(File file){
        this(file, false);
    }
    /**
    Constructor
    */
    public CdfTxtParser(File file, boolean forceParse){
        super();
        this.file = file;
        this.forceParse = forceParse;
    }

    public void initialise() throws CDFParserException{
        if(!initialised){
            try{
                if(rsFile != null) rsFile.close(); // left open by a failed earlier try
                rsFile = new RandomAccessFile(file, "r");
                String line = "";
                // read header
                if(!(line=rsFile.readLine()).equalsIgnoreCase("[CDF]")){
                    throw new CDFParserException("Unexpected Start to txt file: |" + line + "|");
                }
                if((line=rsFile.readLine()).split("=").length==2) version = line.split("=")[1];
                readBlankLines();
                if(!(line=rsFile.readLine()).equalsIgnoreCase("[Chip]")){
                    throw new CDFParserException("Missing Chip info: |" + line + "|");
                }
                if((line=rsFile.readLine()).split("=").length==2) name = line.split("=")[1];
                if((line=rsFile.readLine()).split("=").length==2) rows = Integer.parseInt(line.split("=")[1]);
                if((line=rsFile.readLine()).split("=").length==2) columns = Integer.parseInt(line.split("=")[1]);
		
		// Unlike the neighbouring lines, the unit count is parsed without checking for "=", so
		// this line must hold one or parsing fails; the value sizes both the name list and the
		// offset array.
		line = rsFile.readLine();
		probeSets = new ArrayList(Integer.parseInt(line.split("=")[1]));
		filePosUnit = new long[Integer.parseInt(line.split("=")[1])];
		
                if((line=rsFile.readLine()).split("=").length==2) maxUnit = Integer.parseInt(line.split("=")[1]);
		
		// The QC unit count is also parsed unchecked; a count of zero gives an empty array and the
		// QC loop below is skipped.
		line = rsFile.readLine();
		filePosQcUnit = new long[Integer.parseInt(line.split("=")[1])];
		
                if((line=rsFile.readLine()).split("=").length==2) chipReference = line.split("=")[1];
                // Get qc units and put file positions into filePosQcUnit[]
                for(int i =0; i<filePosQcUnit.length; i++){
                    readBlankLines();
                    rsFile.readLine(); // header of each CDF block.
                    filePosQcUnit[i] = rsFile.getFilePointer();
                    readQcUnit(rsFile.getFilePointer()); // reading the unit moves the file pointer past it.
		}
                // Unit blocks follow all QC blocks; each is parsed once here to take its name,
                // then re-read on demand through its stored offset.
                for(int i=0; i<filePosUnit.length; i++){
                    readBlankLines();
                    rsFile.readLine(); // header of each CDF block. Disposable
                    filePosUnit[i] = rsFile.getFilePointer();
                    probeSets.add(readUnit(rsFile.getFilePointer()).getAffy_name());// reading the unit moves the file pointer past it.
		}
                initialised = true;
            }
            catch(IOException e){
                // I/O errors are wrapped; initialised stays false, so the next getter retries from
                // the start.
                throw new CDFParserException(e);
            }
        }
    }
    
    /**
    * Read the lines until non blank one returned
    */
    public void readBlankLines()throws IOException{
        long currentPos = rsFile.getFilePointer();
        while(rsFile.readLine().equals("")){
            currentPos = rsFile.getFilePointer();
        }
        rsFile.seek(currentPos); // Return pointer to start of the next line.
    }
    /**
    read the Unit from the cdf file.
    @return Unit
    */
    private Unit readUnit(long pos) throws CDFParserException{
	// Note: Not checking for passing in a type 1 line at start rather than a type2 cdf block.
	Unit unit = new UnitTxt();
	String line = "";
	try{
	    rsFile.seek(pos);
	    // Deal with args.
	    if((line=rsFile.readLine()).split("=").length==2) unit.setAffy_name(line.split("=")[1]);
	    if((line=rsFile.readLine()).split("=").length==2) unit.setDirection(Integer.parseInt(line.split("=")[1]));
	    // The first whitespace token is the atom count and a second one, where present, the cells
	    // per atom: "NumAtoms=10 2" gives 10 atoms of 2 cells.
	    if((line=rsFile.readLine()).split("=").length==2) unit.setNumAtoms(Integer.parseInt(line.split("=")[1].split("\\s")[0]));
	    if(line.split("=").length==2 && line.split("=")[1].split("\\s").length>1) unit.setNumCellsPerAtoms(Integer.parseInt(line.split("=")[1].split("\\s")[1]));
	    if((line=rsFile.readLine()).split("=").length==2) unit.setNumCells(Integer.parseInt(line.split("=")[1]));
	    if((line=rsFile.readLine()).split("=").length==2) unit.setUnitNum(Integer.parseInt(line.split("=")[1]));
	    if((line=rsFile.readLine()).split("=").length==2) unit.setType(Integer.parseInt(line.split("=")[1]));
	    // The block count sets the array length and therefore how many block sections the loop
	    // below reads.
	    if((line=rsFile.readLine()).split("=").length==2) unit.setBlockList(new Block[Integer.parseInt(line.split("=")[1])]); // Grab num blocks;
	    if((line=rsFile.readLine()).split("=").length==2) ((UnitTxt)unit).setMutationType(Integer.parseInt(line.split("=")[1]));
	    // Deal with Blocks in each unit
	    for(int i=0; i<unit.getBlockList().length; i++){
		String[] headers = null;
		// Read blank line and skip [UNIT]
		readBlankLines();
		// Skips the section header line that opens each block.
		rsFile.readLine();
		unit.getBlockList()[i] = new BlockTxt();
		// Block header info.
		if((line=rsFile.readLine()).split("=").length==2) unit.getBlockList()[i].setBlockName(line.split("=")[1]);
		// not stored; the cells per atom is set from NumCells / NumAtoms below
		if((line=rsFile.readLine()).split("=").length==2){}
		if((line=rsFile.readLine()).split("=").length==2) unit.getBlockList()[i].setNumAtoms(Integer.parseInt(line.split("=")[1]));
		if((line=rsFile.readLine()).split("=").length==2) unit.getBlockList()[i].setCellList(new Cell[Integer.parseInt(line.split("=")[1])]);
		// NumAtoms must be non-zero here because the cell count is divided by it; integer division
		// means 40 cells over 10 atoms gives 4, and 41 over 10 also gives 4.
		unit.getBlockList()[i].setNumCellsPerAtom(unit.getBlockList()[i].getCellList().length / unit.getBlockList()[i].getNumAtoms());
		if((line=rsFile.readLine()).split("=").length==2) unit.getBlockList()[i].setFirstAtomPos(Integer.parseInt(line.split("=")[1]));
		if((line=rsFile.readLine()).split("=").length==2){};
		((BlockTxt)unit.getBlockList()[i]).setLastAtomPos(Integer.parseInt(line.split("=")[1]));
		if((line=rsFile.readLine()).split("=").length==2) unit.getBlockList()[i].setDirection(Integer.parseInt(line.split("=")[1]));
		// The header row fixes the column order for every cell line of this block.
		if((line=rsFile.readLine()).split("=").length==2) headers = line.split("=")[1].split("\\s");
		// go through each Cell in the Block.
		for(int j=0; j<unit.getBlockList()[i].getCellList().length; j++){
		    // Only the text after the first "=" is used, split on single whitespace characters, so
		    // values must be separated by exactly one whitespace character to line up with the
		    // headers.
		    String[] lineBits = rsFile.readLine().split("=")[1].split("\\s");
		    unit.getBlockList()[i].getCellList()[j] = new CellTxt();
		    CellTxt tCell = (CellTxt)unit.getBlockList()[i].getCellList()[j];
		    // Allocate to correct CellTxt.
		    for(int k=0; k<lineBits.length; k++){ // Go through each header and allocate value to correct ivar.
			if(headers[k].equalsIgnoreCase(X)) tCell.setXCoord(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(Y)) tCell.setYCoord(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(PROBE)) tCell.setProbe(lineBits[k]);
			else if(headers[k].equalsIgnoreCase(FEAT)) tCell.setFeat(lineBits[k]);
			else if(headers[k].equalsIgnoreCase(QUAL)) tCell.setQual(lineBits[k]);
			else if(headers[k].equalsIgnoreCase(EXPOS)) tCell.setExPos(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(POS)) tCell.setPos(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(CBASE)) tCell.setBaseC(lineBits[k].charAt(0));
			else if(headers[k].equalsIgnoreCase(PBASE)) tCell.setBaseProbe(lineBits[k].charAt(0));
			else if(headers[k].equalsIgnoreCase(TBASE)) tCell.setBaseTarget(lineBits[k].charAt(0));
			else if(headers[k].equalsIgnoreCase(ATOM)) tCell.setAtomNum(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(INDEX)) tCell.setIndexPos(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(CODONIND)) tCell.setCodonInd(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(CODON)) tCell.setCodon(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(REGIONTYPE)) tCell.setRegionType(Integer.parseInt(lineBits[k]));
			else if(headers[k].equalsIgnoreCase(REGION)) tCell.setRegion(Integer.parseInt(lineBits[k]));
		    }
		}
	    } // Finished reading in Unit now.
	    return unit;
	}
	catch(IOException e){
	    throw new CDFParserException(e);
	}
    }
    /**
    Read the QcUnit from the cdf file.
    @return QcUnit
    */
    private QcUnit readQcUnit(long pos) throws CDFParserException{
	QcUnit unit = null;
	String line = "";
	try{
	    unit = new QcUnit();
	    rsFile.seek(pos);
	    if((line=rsFile.readLine()).split("=").length==2) unit.setType(Integer.parseInt(line.split("=")[1]));
	    // Grab num probes;
	    line = rsFile.readLine();
	    unit.setProbeList(new Probe[Integer.parseInt(line.split("=")[1])]);
	    // Grab headers
	    String[] headers = null;
	    if((line=rsFile.readLine()).split("=").length==2) headers = line.split("=")[1].split("\\s");
	    // Grab individual probes
	    for(int i=0; i<unit.getProbeList().length; i++){
		String[] lineBits = rsFile.readLine().split("=")[1].split("\\s");
		unit.getProbeList()[i] = new Probe();
		for(int j=0; j<lineBits.length; j++){
		    // allocate data to relevant slots.
		    if(headers[j].equalsIgnoreCase(X)) unit.getProbeList()[i].setXCoord(Integer.parseInt(lineBits[j]));
		    else if(headers[j].equalsIgnoreCase(Y)) unit.getProbeList()[i].setYCoord(Integer.parseInt(lineBits[j]));
		    else if(headers[j].equalsIgnoreCase(PROBE)){}//Disposable
		    else if(headers[j].equalsIgnoreCase(PLEN)) unit.getProbeList()[i].setProbLength(Integer.parseInt(lineBits[j]));
		    else if(headers[j].equalsIgnoreCase(ATOM)){}//Disposable
		    else if(headers[j].equalsIgnoreCase(INDEX)) unit.getProbeList()[i].setIndex(Integer.parseInt(lineBits[j]));
		    else if(headers[j].equalsIgnoreCase(MATCH)){}//Disposable
		    else if(headers[j].equalsIgnoreCase(BG)){} // Disposable
		    else if(headers[j].equalsIgnoreCase(CYCLES)){}//Disposable
		}
	    }
	    return unit;
	}
	catch(IOException e){
	    throw new CDFParserException(e);
	}
    }

    /**
    Read the unit identified by the supplied <code>ProbeSet</code>.
    @return Unit
    */
    public Unit getUnit(String name) throws CDFParserException{
        this.initialise();
        return getUnit(probeSets.indexOf(name));
    }
    /**
    * Return the unit at the specified index.
    */
    public Unit getUnit(int index) throws CDFParserException{
        this.initialise();
        // Out-of-range indexes, including negatives, return null; a valid index re-reads and
        // re-parses the unit from disk on every call.
        if(index<filePosUnit.length && index >-1){
            return readUnit(filePosUnit[index]);
        }
        return null;
    }
    /**
    Return the QcUnit at the specified index.
    */
    public QcUnit getQcUnit(int index) throws CDFParserException{
        this.initialise();
        // Same range rule as getUnit(int), applied to the QC offsets.
        if(index<filePosQcUnit.length && index >-1){
            return readQcUnit(filePosQcUnit[index]);
        }
        return null;
    }
    /**
     * Errors while closing are ignored; no other state is reset.
     */
    public void close(){
        try{
            if (rsFile != null){
                rsFile.close();
            }
        }
        catch (IOException e){}
    }

    /**
     * Counts come from the header-sized arrays, so they match the header's values rather than a
     * count of blocks found.
     */
    public int getUnitCount() throws CDFParserException{
        this.initialise();
        return filePosUnit.length;
    }
    public int getQcUnitCount() throws CDFParserException{
        this.initialise();
        return filePosQcUnit.length;
    }

    public int getColumns() throws CDFParserException{
        this.initialise();
        return columns;
    }

    public int getCurrentQcUnitIndex() throws CDFParserException{
        this.initialise();
        return currentQcUnitIndex;
    }

    public int getCurrentUnitIndex() throws CDFParserException{
        this.initialise();
        return currentUnitIndex;
    }

    public int getMagicNumber() throws CDFParserException{
        this.initialise();
        return magicNumber;
    }

    /**
     * Returns the parser's own list, so changes made by a caller alter the name-to-index lookup
     * used by getUnit(String).
     */
    public List getProbeSets() throws CDFParserException{
        this.initialise();
        return probeSets;
    }

    public String getRefSeq() throws CDFParserException{
        this.initialise();
        return refSeq;
    }

    public int getRows() throws CDFParserException{
        this.initialise();
        return rows;
    }

    public String getVersion() throws CDFParserException{
        this.initialise();
        return version;
    }

    public int getZeroShiftIndex() throws CDFParserException{
        this.initialise();
        return zeroShiftIndex;
    }	
    /**
     * Manual run that prints header values and counts, two unit names, and every block and cell of
     * unit 2000, so the file must contain more than 2000 units.
     */
    public static void main(String[] args){
        System.out.println("Start Test");
        File cdfFile = new File("/nfs/team78pc2/project_1/Genotyper/Affymetrix/SNP-Arrays/10K-Version2/General/Mapping10K_Xba142.CDF");
        int x=1534;
        int y=1420;
        try{
            // The getters below would trigger the scan on their own; calling initialise first
            // makes it happen before any output.
            CdfTxtParser cptb = new CdfTxtParser(cdfFile, false);
            
            cptb.initialise();
            System.out.println("Magic number = "+cptb.getMagicNumber());
            System.out.println("getVersion = "+cptb.getVersion());
            System.out.println("getRows = "+cptb.getRows());
            System.out.println("getColumns = "+cptb.getColumns());
            
            System.out.println("getQcUnitCount = "+cptb.getQcUnitCount());
            System.out.println("getUnitCount = "+cptb.getUnitCount());
            
            System.out.println("getProbeSets = "+cptb.getProbeSets().size());
            
            System.out.println("getRefSeq = "+cptb.getRefSeq());
            
            
            System.out.println("");
            System.out.println("probset0 = "+cptb.getProbeSets().get(0));
            System.out.println("probset500 = "+cptb.getProbeSets().get(500));
            System.out.println("");
            // Unit 2000 is re-read from its stored offset rather than taken from the scan.
            Unit unit = cptb.getUnit(2000);
            System.out.println("direction = "+unit.getDirection());
            System.out.println("getNumAtoms = "+unit.getNumAtoms());
            System.out.println("getNumCells = "+unit.getNumCells());
            System.out.println("getNumCellsPerAtoms = "+unit.getNumCellsPerAtoms());
            System.out.println("getType = "+unit.getType());
            System.out.println("getUnitNum = "+unit.getUnitNum());
            System.out.println("probe name = "+cptb.getProbeSets().get(600));
            System.out.println("");
            for(int i=0; i<unit.getBlockList().length; i++){
                System.out.println("Block");
                Block block = unit.getBlockList()[i];
                System.out.println("getBlockName = "+block.getBlockName());
                System.out.println("getDirection = "+block.getDirection());
                System.out.println("getNumAtoms = "+block.getNumAtoms());
                System.out.println("getFirstAtomPos = "+block.getFirstAtomPos());
                System.out.println("getSecondAtomPos = "+block.getSecondAtomPos());
                System.out.println("getNumCellsPerAtom = "+block.getNumCellsPerAtom());
                for(int j=0; j< block.getCellList().length; j++){
                    System.out.println("Cell");
                    Cell cell = block.getCellList()[j];
                    System.out.println("getIndexPos = "+cell.getIndexPos());
                    System.out.println("getBaseProbe = "+cell.getBaseProbe());
                    System.out.println("getBaseTarget = "+cell.getBaseTarget());
                    System.out.println("getAtomNum = "+cell.getAtomNum());
                    System.out.println("getXCoord = "+cell.getXCoord());
                    System.out.println("getYCoord = "+cell.getYCoord());
                }
            }
        }
        catch (CDFParserException e){
            System.out.println("Bugger "+e.getMessage());
        }
        System.out.println("End Test");
    }
    
}
