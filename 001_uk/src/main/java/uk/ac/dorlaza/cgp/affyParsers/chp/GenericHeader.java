/*
 * Stores six integer header fields: the magic and version numbers, column and row counts, and unit
 * and QC-unit counts, each read and written only through its own getter and setter. The class is
 * abstract, so callers work with a subclass, and every field stays at -1 until its setter is
 * called.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

public abstract class GenericHeader
{
	private int magicNumber;

	private int versionNumber;

	private int cols;
	private int rows;

	private int units;
	private int qcUnits;

	public GenericHeader()
    {
        magicNumber = -1;
        versionNumber = -1;

        cols = -1;
        rows = -1;

        units = -1;
        qcUnits = -1;
    }

	public int getCols()
	{
		return cols;
	}

	public void setCols(int cols)
	{
		this.cols = cols;
	}

	public int getMagicNumber()
	{
		return magicNumber;
	}

	public void setMagicNumber(int magicNumber)
	{
		this.magicNumber = magicNumber;
	}

	public int getQcUnits()
	{
		return qcUnits;
	}

	public void setQcUnits(int qcUnits)
	{
		this.qcUnits = qcUnits;
	}

	public int getRows()
	{
		return rows;
	}

	public void setRows(int rows)
	{
		this.rows = rows;
	}

	public int getUnits()
	{
		return units;
	}

	public void setUnits(int units)
	{
		this.units = units;
	}

	public int getVersionNumber()
	{
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber)
	{
		this.versionNumber = versionNumber;
	}

}
