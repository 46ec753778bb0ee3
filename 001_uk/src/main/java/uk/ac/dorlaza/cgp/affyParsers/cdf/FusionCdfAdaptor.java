/*
 * Adapts a Fusion CDF object to CdfParser. initialise builds a name-to-index map once, and
 * getUnit(String) then fills a Unit and its Blocks from the Fusion probe-set and group information
 * found at that index. Both fields are package-private and no constructor here sets them, so they
 * must be assigned before initialise.
 */
package uk.ac.dorlaza.cgp.affyParsers.cdf;

import affymetrix.fusion.cdf.FusionCDFData;
import affymetrix.fusion.cdf.FusionCDFProbeGroupInformation;
import affymetrix.fusion.cdf.FusionCDFProbeSetInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FusionCdfAdaptor implements CdfParser {
	
	FusionCDFData fusionCdfData;
	
	Map probeNames;

	public void initialise() throws CDFParserException {
		String probeName = null;
		int i = 0;
		
		// Asks for names at indexes 0, 1, 2 and so on until the Fusion object returns null; a
		// repeated name keeps the last index it was seen at.
		while((probeName = fusionCdfData.getProbeSetName(i)) != null){
			probeNames.put(probeName, i);
			i++;
		}
	}
	
	public void close() {

	}

	public int getColumns() throws CDFParserException {
		return -1;
	}

	public List getProbeSets() throws CDFParserException {
		// The list follows the map's key order, not the Fusion index order.
		return new ArrayList(probeNames.keySet());
	}

	public QcUnit getQcUnit(int index) throws CDFParserException {
		return null;
	}

	public int getQcUnitCount() throws CDFParserException {
		return -1;
	}

	public int getRows() throws CDFParserException {
		return -1;
	}

	public Unit getUnit(String name) throws CDFParserException {
		// A name with no entry in the map, including any name before initialise has filled it,
		// returns null.
		Integer ind = (Integer)probeNames.get(name);
		if(ind != null){
			int index = ind.intValue();
			FusionCDFProbeSetInformation fcpi = new FusionCDFProbeSetInformation();
			//Grab the probe set info via the index
			fusionCdfData.getProbeSetInformation(index,fcpi);
			
			Unit unit = new Unit();
			unit.setAffy_name(name);
			unit.setDirection(fcpi.getDirection());
			unit.setNumCells(fcpi.getNumCells());
			unit.setNumAtoms(fcpi.getNumLists());
			unit.setNumCellsPerAtoms(fcpi.getNumCellsPerList());
			unit.setType(fcpi.getProbeSetType());
			
			int groupCount = fcpi.getNumGroups();
			Block[] blocks = new Block[groupCount];
			// Only name, direction and start are copied for each group, so the blocks get no cells
			// and no atom counts.
			for(int i = 0; i < groupCount; i++){
				blocks[i] = new Block();
				Block block = blocks[i];
				FusionCDFProbeGroupInformation group = new FusionCDFProbeGroupInformation();
				
				fcpi.getGroup(i,group);
				block.setBlockName(group.getName());
				block.setDirection(group.getDirection());
				block.setFirstAtomPos(group.getStart());
			}			
			unit.setBlockList(blocks);
			return unit;
		}
		return null;
	}

	public Unit getUnit(int index) throws CDFParserException {
		return null;
	}

	public int getUnitCount() throws CDFParserException {
		return 0;
	}

	public String getVersion() throws CDFParserException {
		return null;
	}

}
