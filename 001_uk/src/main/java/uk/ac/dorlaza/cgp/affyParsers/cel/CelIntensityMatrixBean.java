/*
 * In-memory CelMatrix that stores beans in a grid indexed first by x (column) and then by y (row).
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

public class CelIntensityMatrixBean implements CelMatrix {

	private CelIntensityBean[][] XYmatrix = null;
	private int rows;
	private int columns;
	
	public CelIntensityMatrixBean(int cols, int rows){
		this.rows = rows;
		this.columns = cols;
		XYmatrix = new CelIntensityBean[cols][rows];
	}
	
	public boolean add(CelIntensityBean celIntensityBean, int x, int y) {
		// Out-of-range coordinates are rejected rather than thrown: with 3 columns and 2 rows, add
		// at x=3 returns false and nothing is stored.
		if(x>-1 && x<XYmatrix.length && y>-1 && y<XYmatrix[x].length){
			XYmatrix[x][y] = celIntensityBean;
			return true;
		}
		return false;
	}

	public CelIntensityBean getCelIntensityBean(int x, int y) {
		if(x>-1 && x<XYmatrix.length && y>-1 && y<XYmatrix[x].length){
			return XYmatrix[x][y];			
		}
		return null;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}

}
