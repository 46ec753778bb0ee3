package uk.ac.dorlaza.cgp.copyNumberGraph.graph;

import org.jfree.data.xy.XYSeries;

/**
 * This class allows us to extend an XYSeries with custom methods
 */
public class XySeries extends XYSeries {

	/**
	 * XYSeries defaults to autoSort, which keeps items ordered by x as the tracks' range methods
	 * expect.
	 */
	public XySeries(Comparable key) {
		super(key);
	}
	public XySeries(Comparable key, boolean autoSort) {
		super(key, autoSort);
	}
	public XySeries(Comparable key, boolean autoSort, boolean allowDuplicateXValues) {
		super(key, autoSort, allowDuplicateXValues);
	}


}
