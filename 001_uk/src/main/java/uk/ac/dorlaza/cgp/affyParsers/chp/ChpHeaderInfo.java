/*
 * Holds the header values of an XDA CHP file that GenericHeader does not cover. ChpXdaBinaryParser
 * fills these package-private fields directly, in the order they appear in the file. toString
 * prints the inherited values, then these fields one per line, then one line per background zone.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Header of an XDA CHP file, filled in by ChpXdaBinaryParser.
 */
public class ChpHeaderInfo extends GenericHeader
{
	/**
	 * Stays -1 until read. The parser compares it with GENOTYPING_TYPE to decide whether an entry
	 * size follows the zones and whether units can be read.
	 */
	int assayType = -1;

	String progId;

	String parentCelFile;

	String chipType;

	String algorithmName;

	String algorithmVersion;

	/**
	 * Insertion-ordered, so parameters keep their file order; a repeated name keeps its first
	 * position but takes the later value.
	 */
	Map<String, String> algorithmParameters = new LinkedHashMap<String, String>();

	Map<String, String> summaryStatistics = new LinkedHashMap<String, String>();

	float smoothFactor;

	/**
	 * One entry per background zone, in file order; its size is printed as the zone count.
	 */
	List<Zone> zones = new ArrayList<Zone>();

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer(this.getClass().getName());
		sb.append("\n").append("magic number = ").append(getMagicNumber());
		sb.append("\n").append("version = ").append(getVersionNumber());
		sb.append("\n").append("cols = ").append(getCols());
		sb.append("\n").append("rows = ").append(getRows());
		sb.append("\n").append("units = ").append(getUnits());
		sb.append("\n").append("QC units = ").append(getQcUnits());
		sb.append("\n").append("assay type = ").append(assayType);
		sb.append("\n").append("prog id = ").append(progId);
		sb.append("\n").append("parent CEL file = ").append(parentCelFile);
		sb.append("\n").append("chip type = ").append(chipType);
		sb.append("\n").append("algorithm = ").append(algorithmName);
		sb.append("\n").append("algorithm version = ").append(algorithmVersion);
		sb.append("\n").append("algorithm parameters = ").append(algorithmParameters);
		sb.append("\n").append("summary statistics = ").append(summaryStatistics);
		sb.append("\n").append("background zones = ").append(zones.size());
		sb.append("\n").append("smooth factor = ").append(smoothFactor);
		// Each zone prints as "zone x,y = value", e.g. a zone of 1, 2, 3 gives "zone 1.0,2.0 =
		// 3.0".
		for (Zone zone : zones)
		{
			sb.append("\n").append("zone ").append(zone.getXCord()).append(",").append(zone.getYCord())
					.append(" = ").append(zone.getValue());
		}
		sb.append("\n");
		return sb.toString();
	}
}
