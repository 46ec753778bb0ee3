package uk.ac.dorlaza.cgp.affyParsers.chp;

/**
 * One result unit of a CHP file: the probe set name and its position in the file.
 */
public class Unit
{
	private String name;

	private int index = -1;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
}
