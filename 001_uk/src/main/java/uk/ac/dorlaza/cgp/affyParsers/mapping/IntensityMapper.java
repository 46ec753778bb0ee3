/*
 * Builds one intensity bean per probe set by matching a CDF layout parser, which gives units,
 * blocks and cells with chip coordinates, against a CEL intensity matrix that gives the mean
 * intensity at each coordinate. initialise() runs once, on the first call that needs it, and loads
 * the probe-set names, the matrix, a map from name to position and a sequential iterator.
 * getProbeIntensity(String), getAll() and next() all use that map to reach getProbeIntensity(int).
 * Each block's cells become FeaturePair entries in the bean, filed by strand and allele: single
 * values when a block has one cell per atom, and perfect-match/mismatch pairs otherwise. The
 * ignore buffer and the allele set are instance fields overwritten on every call, and next(),
 * getIndex(), hasRemaining() and setCurrentIndex() share the iterator and the count.
 */
package uk.ac.dorlaza.cgp.affyParsers.mapping;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;
import uk.ac.dorlaza.cgp.affyParsers.cdf.Block;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CDFParserException;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfParser;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfSmartParser;
import uk.ac.dorlaza.cgp.affyParsers.cdf.Cell;
import uk.ac.dorlaza.cgp.affyParsers.cdf.Unit;
import uk.ac.dorlaza.cgp.affyParsers.cel.CELParserException;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelIntensityBean;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelIntensityMatrixFactory;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelMatrix;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelXdaBinaryParser;
import uk.ac.dorlaza.cgp.affyParsers.cel.CelXdaMatrixFactory;

public class IntensityMapper implements IntensityReader{
	private CdfParser cdfParser;
	
	/**
	 * Supplies the CEL intensity matrix; it is asked for it only once, inside initialise().
	 */
	private CelIntensityMatrixFactory celParser;
	/**
	 * Filled once by initialise() and shared by every later lookup.
	 */
	private CelMatrix matrix;
	
	/**
	 * Probe-set names in the CDF parser's order; a name's position in this list is the index later
	 * passed to cdfParser.getUnit(int).
	 */
	private List probeSet = null;
	/**
	 * Counts every name in probeSet, duplicates included, and is the bound hasRemaining() tests
	 * count against; it stays 0 until initialise() has run.
	 */
	private int probeSetCount = 0;
	private boolean initialised = false;
	
	protected Log log = LogFactory.getLog(this.getClass());
	
	/**
	 * One flag per cell of the block being paired, marking cells already used in a pair;
	 * extendBuffer() replaces it whenever a block's cell count differs from its length.
	 */
	private boolean[] ignoreBuffer;
	
	/**
	 * Used only as a set of the distinct block names in one unit; every value put in is null.
	 */
	private Map alleleHashBuffer;
	
	/**
	 * Orders cells for getProbeIntensity_2 so the two cells of each atom end up next to each
	 * other.
	 */
	private CellComparator comparator = new CellComparator();
	
	private Iterator probeSetItr;
	/**
	 * Maps each probe-set name to its Integer position in probeSet; if a name appears twice, the
	 * later position wins.
	 */
	private Map probeMap;
	/**
	 * Number of names next() has consumed, or the position setCurrentIndex() moved to.
	 */
	private int count = 0;
	/**
	 * Sorts by atom number, lowest first; two cells of one atom that are both, or neither, perfect
	 * matches compare as 0, and because Arrays.sort on objects is stable they keep their array
	 * order.
	 */
	private class CellComparator implements Comparator {

		public int compare(Object obj1, Object obj2) {
			Cell cell1 = ((Cell)obj1);
			Cell cell2 = ((Cell)obj2);
			// -1 stays the result when cell1's atom number is the smaller one.
			int ret = -1;
			
			if(cell1.getAtomNum() == cell2.getAtomNum()) {
				ret = 0;
				boolean cell1PM = false;
				boolean cell2PM = false;
				
				//within one atom the perfect-match cell sorts after its partner
				if(doComplement(cell1.getBaseProbe(), cell1.getBaseTarget()))
					cell1PM = true;
				
				if(doComplement(cell2.getBaseProbe(), cell2.getBaseTarget()))
					cell2PM = true;
				
				if(cell1PM && !cell2PM) {
					ret = 1;
				}
				else if(!cell1PM && cell2PM)
					ret = -1;
			}
			else if(cell1.getAtomNum() > cell2.getAtomNum()) {
				ret = 1;
			}
			
			return ret;
		}
		
		/**
		 * True only for A/T or C/G pairings in either direction, in any mix of upper and lower
		 * case: 'A' with 't' gives true, 'A' with 'a' gives false.
		 */
		private boolean doComplement(char probeBase, char targetBase) {
			
			if(probeBase == 'a' && targetBase == 't'
			|| probeBase == 't' && targetBase == 'a')
				return true;
			
			if(probeBase == 'c' && targetBase == 'g'
			|| probeBase == 'g' && targetBase == 'c')
				return true;
			
			if(probeBase == 'A' && targetBase == 't'
			|| probeBase == 'T' && targetBase == 'a')
				return true;
			
			if(probeBase == 'C' && targetBase == 'g'
			|| probeBase == 'G' && targetBase == 'c')
				return true;
			
			if(probeBase == 'a' && targetBase == 'T'
			|| probeBase == 't' && targetBase == 'A')
				return true;
			
			if(probeBase == 'c' && targetBase == 'G'
			|| probeBase == 'g' && targetBase == 'C')
				return true;	
			
			if(probeBase == 'A' && targetBase == 'T'
			|| probeBase == 'T' && targetBase == 'A')
				return true;
			
			if(probeBase == 'C' && targetBase == 'G'
			|| probeBase == 'G' && targetBase == 'C')
				return true;	
			
			return false;
		}	
	}
	
	/**
	 * Parses nothing here; all loading waits for initialise(). The ignore buffer starts with 20
	 * slots and is reallocated to fit each block.
	 */
	public IntensityMapper(CdfParser cdfParser, CelIntensityMatrixFactory celParser) {

		this.cdfParser = cdfParser;
		this.celParser = celParser;
		extendBuffer(20);
		alleleHashBuffer = new HashMap();
	}
	
	/**
	 * Guarded by the initialised flag, so repeat calls do nothing. cdfParser.initialise() must run
	 * before getProbeSets(). If a step throws, initialised stays false and a later call tries
	 * again.
	 */
	private void initialise() throws ParserException {
		if( !initialised ) {
			cdfParser.initialise();
			probeSet = cdfParser.getProbeSets();
			matrix = celParser.getCelIntensityMatrix();
			probeSetItr = probeSet.iterator();
			probeMap = new HashMap( probeSet.size() );
			int i = 0; 
			for( Iterator itr = probeSet.iterator(); itr.hasNext(); ) {
				String name = (String) itr.next();
				probeMap.put( name, i );
				probeSetCount++; i++;
			}
			initialised = true;
		}
	}
	
	/**
	 * Initialises first so the list is populated, and then returns the same list object on every
	 * call.
	 */
	public List getProbeNames() throws ParserException {
		initialise();
		return probeSet;
	}
	
	/**
	 * Does not call initialise(), so matrix is only set if a name-based method or initialise() has
	 * already run. Returns null when the CDF has no unit at this index. The bean's id is the unit's
	 * name.
	 */
	public FeatureIntensityBean getProbeIntensity(int index) throws ParserException {
		FeatureIntensityBean fib = null;
		String probeName = null;
		Unit unit = cdfParser.getUnit(index);
		if(unit != null) {
			probeName = unit.getAffy_name();
			Block[] blocklist = unit.getBlockList();

			// The first block's name defines allele A; a block with any other name counts as
			// allele B.
			String alleleA = "null";
			alleleHashBuffer.clear();
			
			for (int i = 0; i < blocklist.length; i++) {
				
				if(i==0)
					alleleA = blocklist[i].getBlockName();
				
				// The map acts as a set, so a repeated block name counts once; names are compared
				// with case here, while isBlockAllaleA ignores case.
				alleleHashBuffer.put(blocklist[i].getBlockName(), null);
			}
			
			//cant deal with more 2 alleles(unknown alleles)
			if(alleleHashBuffer.size() > 2) {
				throw new CDFParserException("Too many alleles("+alleleHashBuffer.size()+")");
			}

			Block block;
			boolean isSence = true;
			boolean isAlleleA = true;
			// Each block's atom count goes to the slot for its strand and allele, and a later
			// block with the same strand and allele overwrites an earlier one. For example, four
			// blocks of 10 atoms (A sense, B sense, A antisense, B antisense) set all four lengths
			// to 10.
			int lenSenseA = 0; int lenSenseB = 0;
			int lenAntiSenseA = 0; int lenAntiSenseB = 0;
			int size = 0;
			
			//get the alleleA blocks and get the sense/antisense
			for (int i = 0; i < blocklist.length; i++) {
				
				size = blocklist[i].getNumAtoms();
				isSence = isBlockSence(blocklist[i]);
				isAlleleA = isBlockAllaleA(blocklist[i], alleleA);
				
				if(isSence && isAlleleA) 
					lenSenseA = size;
				
				else if(isSence && !isAlleleA)
					lenSenseB = size;
				
				else if(!isSence && isAlleleA)
					lenAntiSenseA = size;
				
				else if(!isSence && !isAlleleA)
					lenAntiSenseB = size;	
			}	
			
			// hasMM follows the unit's cells-per-atom value, while the loops below branch on each
			// block's own value.
			boolean hasMM = false;
			if( unit.getNumCellsPerAtoms() > 1)
				hasMM = true;
			
			//create a bean to store the intensities
			fib = new FeatureIntensityBean(lenSenseA,  lenSenseB,  lenAntiSenseA,  lenAntiSenseB, hasMM);
			fib.setAffySnpId(probeName);
			
			//for each block
			for (int i = 0; i < blocklist.length; i++) {
				block = blocklist[i];
				
				isSence = isBlockSence(block);
				isAlleleA = isBlockAllaleA(block, alleleA);
				Cell[] cells = block.getCellList();
				
				//this resets the ignore buffer
				if(ignoreBuffer.length == cells.length) {
					for (int k = 0; k < cells.length; k++) {
						ignoreBuffer[k] = false;
					}
				}
				else
					extendBuffer(cells.length);
				
				// Feature indexes restart at 0 for each block and count slots within that block's
				// strand/allele section of the bean.
				int featureIndex = 0;
				//one cell per atom: there is no second cell to pair with
				if( block.getNumCellsPerAtom() == 1) {
					for (int j = 0; j < cells.length; j++) {
						float value1 = 0.0F;
						FeaturePair fp = null;
						
						Cell cell = cells[j];
						
						if(cell==null)
							throw new CELParserException("Cell "+j+" of "+ cells.length +" is null");
						
						// Throws instead of storing 0 when the coordinate has no intensity.
						CelIntensityBean celIns = matrix.getCelIntensityBean(cell.getXCoord(), cell.getYCoord());
	
						if(celIns==null)
							throw new CELParserException("CelIntensityBean at x:"+cell.getXCoord()+" y:"+cell.getYCoord()+" is null");
						
						value1 = celIns.getMean();
					
						fp = new FeaturePair(value1);
						fib.setFeaturePair(featureIndex++, isSence, isAlleleA, fp);
						
					}
				}
				else if( block.getNumCellsPerAtom() != 1) {
					for (int j = 0; j < cells.length; j++) {
						float value1 = 0.0F;
						float value2 = 0.0F;
						FeaturePair fp = null;
						
						//if not ignored
						if(!ignoreBuffer[j]){
							ignoreBuffer[j] = true;
							Cell cell = cells[j];
							
							Cell cell2 = null;
							for (int k = j+1; k < cells.length && cell2 == null ; k++) {
								if(cells[k].getAtomNum() == cell.getAtomNum()){
										cell2 = cells[k];
										ignoreBuffer[k] = true;
								}	
							}
						
							if( cell2 == null)
								throw new CDFParserException("Expected a second atom for "+ probeName + " at block "+ 
										block.getBlockName() +" atom "+ cell.getAtomNum() );
							
							value1 = matrix.getCelIntensityBean(cell.getXCoord(), cell.getYCoord()).getMean();
							value2 = matrix.getCelIntensityBean(cell2.getXCoord(), cell2.getYCoord()).getMean();
							
							//create a pair of values
							if(isCellperfectMatch(cell)) {
								fp = new FeaturePair(value1, value2);
							}
							else {
								fp = new FeaturePair(value2, value1);
							}
							
							//store the value pair in the bean
							fib.setFeaturePair(featureIndex++, isSence, isAlleleA, fp);
						}	
					}
				}
			}
		}
		
		return fib;
	}
	
	/**
	 * Returns null for a name not in the map. Otherwise it fetches the bean by the stored position
	 * and then sets the bean's id to the requested name.
	 */
	public FeatureIntensityBean getProbeIntensity(String probeName) throws ParserException {
		initialise();
		FeatureIntensityBean fib = null;
		Integer index = (Integer) probeMap.get( probeName );
		if( index != null ) {
			fib = getProbeIntensity( index.intValue() );
			fib.setAffySnpId(probeName);
		}
		return fib;
	}
	

	/**
	 * Looks the unit up by name instead of by position, and groups a block's cells by atom number
	 * in a map instead of using the ignore buffer.
	 */
	public FeatureIntensityBean getProbeIntensity_1(String probeName) throws ParserException {
		initialise();

		Unit unit = cdfParser.getUnit(probeName);

		Block[] blocklist = unit.getBlockList();

		String alleleA = "null";
		alleleHashBuffer.clear();
		
		for (int i = 0; i < blocklist.length; i++) {
			
			if(i==0)
				alleleA = blocklist[i].getBlockName();
			
			alleleHashBuffer.put(blocklist[i].getBlockName(), null);
		}
		
		//cant deal with more 2 alleles(unknown alleles)
		if(alleleHashBuffer.size() > 2) {
			throw new CDFParserException("Too many alleles("+alleleHashBuffer.size()+")");
		}

		Block block;
		boolean isSence = true;
		boolean isAlleleA = true;
		int lenSenseA = 0; int lenSenseB = 0;
		int lenAntiSenseA = 0; int lenAntiSenseB = 0;
		int size = 0;
		
		//get the alleleA blocks and get the sense/antisense
		for (int i = 0; i < blocklist.length; i++) {
			
			size = blocklist[i].getNumAtoms();
			isSence = isBlockSence(blocklist[i]);
			isAlleleA = isBlockAllaleA(blocklist[i], alleleA);
			
			if(isSence && isAlleleA) 
				lenSenseA = size;
			
			else if(isSence && !isAlleleA)
				lenSenseB = size;
			
			else if(!isSence && isAlleleA)
				lenAntiSenseA = size;
			
			else if(!isSence && !isAlleleA)
				lenAntiSenseB = size;	

		}	
		
		boolean hasMM = false;
		if( unit.getNumCellsPerAtoms() > 1)
			hasMM = true;
		
		//create a bean to store the intensities
		FeatureIntensityBean fib = new FeatureIntensityBean(lenSenseA,  lenSenseB,  lenAntiSenseA,  lenAntiSenseB, hasMM);
		fib.setAffySnpId(probeName);
		
		//for each block
		for (int i = 0; i < blocklist.length; i++) {
			block = blocklist[i];
			
			isSence = isBlockSence(block);
			isAlleleA = isBlockAllaleA(block, alleleA);
			Cell[] cells = block.getCellList();
			
			int featureIndex = 0;
			if( block.getNumCellsPerAtom() == 1) {
				
				for (int j = 0; j < cells.length; j++) {
					float value1 = 0.0F;
					FeaturePair fp = null;
					Cell cell = cells[j];
					
					if(cell==null)
						throw new CELParserException(probeName+": Cell "+j+" of "+ cells.length +" block "+ block.getBlockName() +" is null");
					
					CelIntensityBean celIns = matrix.getCelIntensityBean(cell.getXCoord(), cell.getYCoord());
					
					if(celIns==null)
						throw new CELParserException(probeName+": CelIntensityBean at x:"+cell.getXCoord()+" y:"+cell.getYCoord()+" is null");
						
					value1 = celIns.getMean();
					
					fp = new FeaturePair(value1);

					//store the value in the bean
					fib.setFeaturePair(featureIndex++, isSence, isAlleleA, fp);
				}
			}
			else if( block.getNumCellsPerAtom() == 2 ) {
				float value1 = 0.0F;
				float value2 = 0.0F;
				FeaturePair fp = null;
				Map map = new HashMap(block.getNumAtoms());
				
				//group the cells by atom number
				for (int j = 0; j < cells.length; j++) {

					// The atom number is boxed so it can serve as the map key.
					Number atomNo = cells[j].getAtomNum();
					
					Cell[] atomCells = (Cell[]) map.get(atomNo);
					// The first cell seen for an atom goes to slot 0 and any later one to slot 1,
					// so a third cell replaces the second.
					int insertionIndex = 1;
					if(atomCells == null) {
						atomCells = new Cell[block.getNumCellsPerAtom()];
						map.put(atomNo, atomCells);
						insertionIndex = 0;
					}
					
					atomCells[insertionIndex] = cells[j];
					
				}
				
				// Pairs are numbered in the HashMap's key iteration order, which HashMap does not
				// tie to atom order.
				for( Iterator itr = map.keySet().iterator(); itr.hasNext(); ) {
					fp = null;
					Number key = (Number) itr.next();
					Cell[] atomCells = (Cell[]) map.get(key);
					
					Cell cell1 = atomCells[0];
					Cell cell2 = atomCells[1];
					
					if( cell2 == null) {
						throw new CDFParserException("Expected a second atom for "+ probeName + " at block "+ 
								block.getBlockName() +" atom "+ cell1.getAtomNum() );
					}
					
					
					value1 = matrix.getCelIntensityBean(cell1.getXCoord(), cell1.getYCoord()).getMean();
					value2 = matrix.getCelIntensityBean(cell2.getXCoord(), cell2.getYCoord()).getMean();
					
					//create a pair of values
					if(isCellperfectMatch(atomCells[0])) {
						fp = new FeaturePair(value1, value2);
					}
					else {
						fp = new FeaturePair(value2, value1);
					}
					
					//store the value pair in the bean
					fib.setFeaturePair(featureIndex++, isSence, isAlleleA, fp);
					
				}
			}
		}
		return fib;
	}
	
	/**
	 * Same as getProbeIntensity_1, except that two-cell atoms are paired by sorting the cells with
	 * CellComparator and reading them two at a time, so pairs are numbered in ascending atom
	 * order.
	 */
	public FeatureIntensityBean getProbeIntensity_2(String probeName) throws ParserException {
		initialise();
		Unit unit = cdfParser.getUnit(probeName);
		
		Block[] blocklist = unit.getBlockList();
		
		String alleleA = "null";
		alleleHashBuffer.clear();
		
		for (int i = 0; i < blocklist.length; i++) {
			
			if(i==0)
				alleleA = blocklist[i].getBlockName();
			
			alleleHashBuffer.put(blocklist[i].getBlockName(), null);
		}
		
		//cant deal with more 2 alleles(unknown alleles)
		if(alleleHashBuffer.size() > 2) {
			throw new CDFParserException("Too many alleles("+alleleHashBuffer.size()+")");
		}

		Block block;
		boolean isSence = true;
		boolean isAlleleA = true;
		int lenSenseA = 0; int lenSenseB = 0;
		int lenAntiSenseA = 0; int lenAntiSenseB = 0;
		int size = 0;
		
		//get the alleleA blocks and get the sense/antisense
		for (int i = 0; i < blocklist.length; i++) {
			
			size = blocklist[i].getNumAtoms();
			isSence = isBlockSence(blocklist[i]);
			isAlleleA = isBlockAllaleA(blocklist[i], alleleA);
			
			if(isSence && isAlleleA) 
				lenSenseA = size;
			
			else if(isSence && !isAlleleA)
				lenSenseB = size;
			
			else if(!isSence && isAlleleA)
				lenAntiSenseA = size;
			
			else if(!isSence && !isAlleleA)
				lenAntiSenseB = size;	

		}	
		
		boolean hasMM = false;
		if( unit.getNumCellsPerAtoms() > 1)
			hasMM = true;
		
		//create a bean to store the intensities
		FeatureIntensityBean fib = new FeatureIntensityBean(lenSenseA,  lenSenseB,  lenAntiSenseA,  lenAntiSenseB, hasMM);
		fib.setAffySnpId(probeName);
		
		//for each block
		for (int i = 0; i < blocklist.length; i++) {
			block = blocklist[i];
			
			isSence = isBlockSence(block);
			isAlleleA = isBlockAllaleA(block, alleleA);
			Cell[] cells = block.getCellList();
			
			int featureIndex = 0;
			if( block.getNumCellsPerAtom() == 1) {
				
				for (int j = 0; j < cells.length; j++) {
					float value1 = 0.0F;
					FeaturePair fp = null;
					Cell cell = cells[j];
					
					if(cell==null)
						throw new CELParserException(probeName+": Cell "+j+" of "+ cells.length +" block "+ block.getBlockName() +" is null");
					
					CelIntensityBean celIns = matrix.getCelIntensityBean(cell.getXCoord(), cell.getYCoord());
					
					if(celIns==null)
						throw new CELParserException(probeName+": CelIntensityBean at x:"+cell.getXCoord()+" y:"+cell.getYCoord()+" is null");
						
					value1 = celIns.getMean();
					
					fp = new FeaturePair(value1);

					//store the value in the bean
					fib.setFeaturePair(featureIndex++, isSence, isAlleleA, fp);
				}
			}
			else if( block.getNumCellsPerAtom() == 2 ) {
				float value1 = 0.0F;
				float value2 = 0.0F;
				FeaturePair fp = null;

				//sort so that the two cells of each atom sit next to each other
				Arrays.sort(cells, comparator);

				// Steps by the cells-per-atom count (2) over the array that getCellList()
				// returned, which the sort has reordered in place. Sorted atoms [3, 3, 4, 4] give
				// pairs at indexes 0 and 1. An atom with only one cell leaves cells[j+1] missing
				// or from another atom, and the method throws.
				for (int j = 0; j < cells.length; j+=block.getNumCellsPerAtom()) {

					fp = null;
					Cell cell1 = cells[j];
					Cell cell2 = j+1 < cells.length ? cells[j+1] : null;

					if ( cell2 == null || cell2.getAtomNum() != cell1.getAtomNum()) {
						throw new CDFParserException("Expected a second atom for " + probeName + " at block "
								+ block.getBlockName() + " atom " + cell1.getAtomNum() );
					}

					value1 = matrix.getCelIntensityBean(cell1.getXCoord(), cell1.getYCoord()).getMean();
					value2 = matrix.getCelIntensityBean(cell2.getXCoord(), cell2.getYCoord()).getMean();
					
					// The comparator sorts the perfect-match cell second, so value2 is the perfect
					// match.
					fp = new FeaturePair(value2, value1);
					
					//store the value pair in the bean
					fib.setFeaturePair(featureIndex++, isSence, isAlleleA, fp);
					
				}
			}
		}	
		
		return fib;
	}
	
	/**
	 * Case-insensitive match against the allele-A name, which callers take from the first block.
	 */
	public static boolean isBlockAllaleA(Block block, String alleleA) {
		
		//a block belongs to allele A when its name matches the given allele name
		if(block.getBlockName().equalsIgnoreCase(alleleA))
			return true;
		
		return false;
	}

	/**
	 * Any direction value other than 2 counts as sense.
	 */
	public static boolean isBlockSence(Block block) {
		
		//direction 2 marks an antisense block
		if(block.getDirection() == 2)
			return false;
	
		return true;
	}
	
	/**
	 * A cell is a perfect match when its probe base complements its target base, using the same
	 * case-insensitive A/T and C/G test as CellComparator.
	 */
	public static boolean isCellperfectMatch(Cell cell) {
		return doComplement(cell.getBaseProbe(), cell.getBaseTarget());
	}
	
	/**
	 * Replaces the buffer instead of growing it; a new boolean array already starts all false.
	 */
	private void extendBuffer(int size) {
		ignoreBuffer = new boolean[size];
		for (int i = 0; i < size; i++) {
			ignoreBuffer[i] = false;
		}
	}

	private static boolean doComplement(char probeBase, char targetBase) {
		
		if(probeBase == 'a' && targetBase == 't'
		|| probeBase == 't' && targetBase == 'a')
			return true;
		
		if(probeBase == 'c' && targetBase == 'g'
		|| probeBase == 'g' && targetBase == 'c')
			return true;
		
		if(probeBase == 'A' && targetBase == 't'
		|| probeBase == 'T' && targetBase == 'a')
			return true;
		
		if(probeBase == 'C' && targetBase == 'g'
		|| probeBase == 'G' && targetBase == 'c')
			return true;
		
		if(probeBase == 'a' && targetBase == 'T'
		|| probeBase == 't' && targetBase == 'A')
			return true;
		
		if(probeBase == 'c' && targetBase == 'G'
		|| probeBase == 'g' && targetBase == 'C')
			return true;	
		
		if(probeBase == 'A' && targetBase == 'T'
		|| probeBase == 'T' && targetBase == 'A')
			return true;
		
		if(probeBase == 'C' && targetBase == 'G'
		|| probeBase == 'G' && targetBase == 'C')
			return true;	
		
		return false;
	}
	
	/**
	 * Fetches every probe set by name in list order and holds all beans in memory; it leaves the
	 * next() iterator and count untouched.
	 */
	public List getAll() throws ParserException {
		List outList = new ArrayList();
		initialise();
		List names = getProbeNames();
		for (int i = 0; i < names.size(); i++) {
			outList.add(getProbeIntensity((String)names.get(i)));
			
		}
		return outList;
	}

	/**
	 * Always reports random access.
	 */
	public boolean isRandomAccess() {
		return true;
	}

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.affyParsers.mapping.IntensityReader#next()
	 */
	public FeatureIntensityBean next() throws ParserException {
		// Advances the iterator and count before fetching, so getIndex() already includes the bean
		// being returned; returns null once every name has been consumed.
		initialise();
		if( probeSetItr.hasNext() ) {
			String name = (String) probeSetItr.next();
			count++;
			return getProbeIntensity(name);
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see uk.ac.dorlaza.cgp.affyParsers.mapping.IntensityReader#close()
	 */
	public void close() {
		// Closes only the CDF parser; the CEL parser behind the matrix factory is left for the
		// caller to close, as main does.
		if( cdfParser != null )
			cdfParser.close();
	}
	
	/**
	 * Demonstration run: builds the CDF and CEL parser chain, fetches each name that starts with
	 * "SNP", prints the bean for one id and reports the elapsed time.
	 */
	public static void main(String[] args) {
		File cdfFile = new File("/data/example/lib/CDFs/Mendel_Sty.CDF");
		File celFile = new File("/data/example/cel/sample_Sty250.CEL");
		
		BufferedWriter bw = null;
		IntensityMapper mapper = null;
		CelXdaBinaryParser celParser = null;
		try {
			CdfParser cdfParser = new CdfSmartParser(cdfFile, false);
			celParser = new CelXdaBinaryParser(new FileInputStream(celFile));
			
			CelIntensityMatrixFactory matrixFactory = new CelXdaMatrixFactory(celParser);
	
			mapper = new IntensityMapper( cdfParser, matrixFactory );
			
			mapper.initialise();
			
			List namesList = mapper.getProbeNames();
	       long t1 = System.currentTimeMillis(); 
	       for (int i = 0; i < namesList.size(); i++) {
				String probeName = (String)namesList.get(i);
				if (probeName.startsWith("SNP")) {
					FeatureIntensityBean fib = mapper.getProbeIntensity(probeName);
					if (fib.getAffySnpId().equals("SNP_A-1909444")) {
						System.out.println(fib);
					}
				}
	        }
	      long t2 = System.currentTimeMillis();
	      // Long division of milliseconds by 1000 truncates to whole seconds, so 1999 ms prints 1.
	      System.out.println("Time taken for fibList.add "+(t2-t1)/1000);
	      
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if(mapper != null) mapper.close();
			if(celParser != null) celParser.close();
			if(bw != null){
				try {
					bw.flush();
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		System.out.println("finished");
	}

	/**
	 * Number of names already consumed, which is also the position of the next one.
	 */
	public int getIndex() {
		return count;
	}

	/**
	 * Does not initialise, so it returns false before anything has loaded the probe sets. With 100
	 * names, a count of 99 gives true and a count of 100 gives false.
	 */
	public boolean hasRemaining() throws ParserException {
		if( count < probeSetCount )
			return true;
		else
			return false;
	}

	/**
	 * Restarts the iterator at the first name and skips up to index names. An index past the end
	 * stops at probeSetCount: index 5 with 3 names leaves count at 3. A negative index leaves
	 * count at 0. A ParserException is rethrown unchecked because the interface method declares
	 * none.
	 */
	public void setCurrentIndex(int index) {
		try {
			initialise();
			probeSetItr = probeSet.iterator();
			count = 0;
			for( int i=0;  i < index && hasRemaining(); i++ ) {
			
				probeSetItr.next();
				count++;
				
			}
		} catch (ParserException e) {
			throw new RuntimeException(e);
		}
	}
}
