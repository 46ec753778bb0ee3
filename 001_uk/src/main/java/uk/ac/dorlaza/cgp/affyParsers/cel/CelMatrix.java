/*
 * Grid of CEL intensity beans addressed by x and y, with its dimensions.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

public interface CelMatrix {
	
	public boolean add(CelIntensityBean celIntensityBean, int x, int y);

	public CelIntensityBean getCelIntensityBean(int x, int y);
	
	public int getColumns();
	
	public int getRows();
	
}
