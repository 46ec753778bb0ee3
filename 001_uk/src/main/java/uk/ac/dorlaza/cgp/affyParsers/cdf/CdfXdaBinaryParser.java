/*
 * Reads a binary CDF file by memory-mapping it read-only in little-endian order. The first
 * initialise decodes a fixed header, the unit names and two offset tables. After that, getUnit and
 * getQcUnit move the one shared buffer to a stored offset and decode the record there into
 * Unit/Block/Cell or QcUnit/Probe objects. Name lookups go through the name list, whose positions
 * match the unit offset table. Lookups initialise lazily and read from absolute positions, so they
 * can be called in any order.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.ac.dorlaza.cgp.affyParsers.util.ReaderUtils;
import uk.ac.dorlaza.cgp.affyParsers.util.Unsigned;

public class CdfXdaBinaryParser implements CdfParser {

	public static final int CDF_MAGIC_NUMBER = 67;

	private FileChannel roChannel = null;

	private ByteBuffer in = null;

	private File file = null;
	
	private int magicNumber = -1;

	private int version = -1;

	private int columns = -1;

	private int rows = -1;

	private String refSeq = null;

	/**
	 * Unit names in file order; entry i names the unit whose record starts at filePosUnit[i], so
	 * indexOf on a name yields the offset index.
	 */
	private List probeSets = null;
	
	/**
	 * Absolute byte offsets of each QC unit record in the mapped buffer (and, below, of each unit
	 * record); array lengths are the counts from the header.
	 */
	private int[] filePosQcUnit = null;
	
	private int[] filePosUnit = null;
	
	private int zeroShiftIndex = 17;
	
	/**
	 * When true, a first int that differs from CDF_MAGIC_NUMBER is ignored and the rest is parsed
	 * as a CDF anyway.
	 */
	private boolean forceParse = false;

	/**
	 * Set only after the whole header has been read, so a failed initialise leaves it false and a
	 * later call starts over.
	 */
	private boolean initialised = false;

	public CdfXdaBinaryParser() {
		this(null,false);
	}

	public CdfXdaBinaryParser(File cdf) {
		this(cdf,false);
	}

	public CdfXdaBinaryParser(File cdf, boolean forceParse) {
		this.file = cdf;
		this.forceParse = forceParse;
	}
	
	/**
	 * Header fields are read strictly in file order: version, columns, rows, unit count, QC count,
	 * reference-sequence length and text, one 64-wide name per unit, then the QC offsets and then
	 * the unit offsets. Reordering any read shifts every later field.
	 */
	public void initialise() throws CDFParserException{
		if(!initialised){
			
			try{
			roChannel = new RandomAccessFile(file, "r").getChannel();
			
			in = roChannel.map(FileChannel.MapMode.READ_ONLY,0, (int) roChannel.size());
			
			//Specifics for Affys binary numbers!!
			in.order(ByteOrder.LITTLE_ENDIAN);
			
			// An empty file throws an unchecked RuntimeException here rather than
			// CDFParserException.
			if( !in.hasRemaining()){
				throw new RuntimeException("Empty roChannel!! roChannel.size() = "+roChannel.size());
			}
			
			magicNumber = in.getInt();
			
			
			if(CDF_MAGIC_NUMBER ==  magicNumber|| forceParse == true ){
							
				version = in.getInt();
				columns = Unsigned.getUnsignedShort(in);
				rows = Unsigned.getUnsignedShort(in);
				// The unit count sizes both the offset array and the name list, keeping their
				// lengths equal.
				filePosUnit = new int[in.getInt()];
				probeSets = new ArrayList(filePosUnit.length);
				filePosQcUnit = new int[in.getInt()];
				refSeq = ReaderUtils.readCharSet(in,in.getInt());
				
				for( int i=0 ; i< filePosUnit.length ;i++){
					probeSets.add(ReaderUtils.readCharSet(in,64));
				}
				
				//index the qc_units
				for ( int i=0; i< filePosQcUnit.length; i++){
					filePosQcUnit[i] = in.getInt();
				}
				
				//index the units
				for ( int i=0; i< filePosUnit.length; i++){
					filePosUnit[i] = in.getInt();
				}
				
			} else{
				// The channel is closed before throwing, so a rejected file is not left open.
				roChannel.close();
				throw new CDFParserException("Incorrect MAGIC_NUMBER detected ("+magicNumber+")");
			}
			
			initialised = true;
			
			}
			catch (IOException ioe){
				throw new CDFParserException(ioe);
			}
			catch (OutOfMemoryError oome){
				throw new CDFParserException("forceParse = "+forceParse, oome);
			}
			
			
		}
		
	}
	
	/**
	 * Returns the QC unit at this position in the QC offset table; an index outside
	 * 0..getQcUnitCount()-1 throws ArrayIndexOutOfBoundsException, and each call builds new
	 * objects.
	 */
	public QcUnit getQcUnit(int index) throws CDFParserException {
		
		if( !initialised){
			initialise();
		}
		
		// Each probe record is 7 bytes: x and y as unsigned shorts (2+2), then length and two
		// flags as unsigned bytes (1+1+1).
		in.position( filePosQcUnit[index]);
		
		QcUnit qcUnit = new QcUnit();
		qcUnit.setType(Unsigned.getUnsignedShort(in));
		qcUnit.setProbeList( new Probe[in.getInt()]);
		
		for( int i=0; i< qcUnit.getProbeList().length; i++){
			qcUnit.getProbeList()[i] = new Probe();
			qcUnit.getProbeList()[i].setXCoord(Unsigned.getUnsignedShort(in));
			qcUnit.getProbeList()[i].setYCoord(Unsigned.getUnsignedShort(in));
			qcUnit.getProbeList()[i].setProbLength((int)Unsigned.getUnsignedByte(in));
			qcUnit.getProbeList()[i].setPerfectMatch((int)Unsigned.getUnsignedByte(in));
			qcUnit.getProbeList()[i].setBackgroundProbFlag((int)Unsigned.getUnsignedByte(in));
			
		}
		
		return qcUnit;
	}
	
	public Unit getUnit(String name) throws CDFParserException{
		
		if( !initialised){
			initialise();
		}
		
		
		// An unknown name gives indexOf -1, which getUnit(int) turns into null.
		return getUnit(probeSets.indexOf(name));
	}

	/**
	 * Returns null for an index below 0 or at least getUnitCount(); with 3 units, for example,
	 * index 3 gives null.
	 */
	public Unit getUnit(int index) throws CDFParserException{
		
		if( !initialised){
			initialise();
		}
		
		Unit unit = null;
				
		if( index  < filePosUnit.length && index > -1){
			
			// Record layout from here: type (unsigned short), direction (unsigned byte), atom
			// count, block count, cell count and unit number (ints), cells per atom (unsigned
			// byte), then each block followed directly by its cells.
			in.position( filePosUnit[index]);
			unit = new Unit();
			unit.setAffy_name( (String)probeSets.get(index));
			unit.setType(Unsigned.getUnsignedShort(in));
			unit.setDirection((int)Unsigned.getUnsignedByte(in));
			unit.setNumAtoms( in.getInt());
			unit.setBlockList( new Block[in.getInt()]);
			
			unit.setNumCells(in.getInt());
			unit.setUnitNum( in.getInt());
			unit.setNumCellsPerAtoms((int)Unsigned.getUnsignedByte(in));
			
			//read in the blocks
			for( int i =0 ; i< unit.getBlockList().length ; i++){
				unit.getBlockList()[i] = new Block();
				unit.getBlockList()[i].setNumAtoms(in.getInt());
				unit.getBlockList()[i].setCellList( new Cell[in.getInt()]);
				unit.getBlockList()[i].setNumCellsPerAtom((int)Unsigned.getUnsignedByte(in));
				unit.getBlockList()[i].setDirection((int)Unsigned.getUnsignedByte(in));
				unit.getBlockList()[i].setFirstAtomPos(in.getInt());
				unit.getBlockList()[i].setSecondAtomPos(in.getInt());
				unit.getBlockList()[i].setBlockName(ReaderUtils.readCharSet(in,64));
				
				// now the fun bit digging out the probe cell bits
				
				for(int j = 0 ; j < unit.getBlockList()[i].getCellList().length ; j++){
					unit.getBlockList()[i].getCellList()[j] = new Cell();
					unit.getBlockList()[i].getCellList()[j].setAtomNum(in.getInt());
					unit.getBlockList()[i].getCellList()[j].setXCoord(Unsigned.getUnsignedShort(in));
					unit.getBlockList()[i].getCellList()[j].setYCoord(Unsigned.getUnsignedShort(in));
					unit.getBlockList()[i].getCellList()[j].setIndexPos(in.getInt());
					unit.getBlockList()[i].getCellList()[j].setBaseProbe((char)Unsigned.getUnsignedByte(in));
					unit.getBlockList()[i].getCellList()[j].setBaseTarget((char)Unsigned.getUnsignedByte(in));
		                 
				}
				
			}
		
		}
		return unit;
	}

	/**
	 * Maps one base letter, in either case, to its lowercase complement, for example "G" to "c";
	 * any other string, such as "N" or "at", finds no key and returns null.
	 */
	private String baseCompFinder(String c) {

		HashMap bases = new HashMap();

		bases.put("a", "t");
		bases.put("A", "t");

		bases.put("t", "a");
		bases.put("T", "a");

		bases.put("c", "g");
		bases.put("C", "g");

		bases.put("g", "c");
		bases.put("G", "c");

		return (String) bases.get(c);

	}

	/**
	 * Ignores any IOException, does nothing if no channel was opened, and leaves initialised set.
	 */
	public void close() {

		try {
			if (roChannel != null)
				roChannel.close();
		} catch (IOException ioe) {

		}

	}
	
	/**
	 * Reads the array that initialise builds without initialising first, so initialise or a lookup
	 * must run before this and before getQcUnitCount.
	 */
	public int getUnitCount(){
		return filePosUnit.length;
	}

	public int getQcUnitCount(){
		return filePosQcUnit.length;
	}

	public int getColumns() {
		return columns;
	}


	public int getMagicNumber() {
		return magicNumber;
	}

	public List getProbeSets() {
		return probeSets;
	}

	public String getRefSeq() {
		return refSeq;
	}

	public int getRows() {
		return rows;
	}

	/**
	 * Returned as text, so before initialise this gives "-1".
	 */
	public String getVersion() {
		return ""+version;
	}

	public int getZeroShiftIndex() {
		return zeroShiftIndex;
	}

	/**
	 * Manual check that opens a fixed CDF path and prints the header values, names 0 and 500, and
	 * the blocks and cells of unit 2000; a CDFParserException is only printed.
	 */
	public static void main(String[] args){
		
		File cdfFile = new File("/nfs/team78pc2/project_1/Informatics/Affymetrix_lib_files/500k_eval_lib_files/POP/CDFs/Mendel_Nsp.CDF");
		
		int x = 1834; 
		int y = 1820;
		
		
		try{
			
			CdfXdaBinaryParser cptb = new CdfXdaBinaryParser(cdfFile);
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
			
			Unit unit = cptb.getUnit(2000);
			System.out.println("direction = "+unit.getDirection());
			System.out.println("getNumAtoms = "+unit.getNumAtoms());
			System.out.println("getNumCells = "+unit.getNumCells());
			System.out.println("getNumCellsPerAtoms = "+unit.getNumCellsPerAtoms());
			System.out.println("getType = "+unit.getType());
			System.out.println("getUnitNum = "+unit.getUnitNum());
			
			System.out.println("probe name = "+cptb.getProbeSets().get(2000));
			System.out.println("");
			
			for(int i =0 ; i< unit.getBlockList().length ; i++){
				System.out.println("Block");
				Block block = unit.getBlockList()[i];
				System.out.println("getBlockName = "+block.getBlockName());
				System.out.println("getDirection = "+block.getDirection());
				System.out.println("getNumAtoms = "+block.getNumAtoms());
				System.out.println("getFirstAtomPos = "+block.getFirstAtomPos());
				System.out.println("getSecondAtomPos = "+block.getSecondAtomPos());
				System.out.println("getNumCellsPerAtom = "+block.getNumCellsPerAtom());
				
				for(int j=0; j< block.getCellList().length ; j++){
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
		catch(CDFParserException cpe){
			System.out.println("Bugger "+cpe.getMessage());
		}
		
	}

}
