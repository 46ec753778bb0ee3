/*
 * Holds a float value at an x and y coordinate, all three starting at -1 until set; unlike the
 * unit classes, it has no parent class.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

public class Zone
{
	//Zones
	private float xCord;

	private float yCord;

	private float value;

	public Zone()
	{
		this.xCord = -1.0f;
		this.yCord = -1.0f;
		this.value = -1.0f;
	}

	public float getValue()
	{
		return value;
	}

	public void setValue(float value)
	{
		this.value = value;
	}

	public float getXCord()
	{
		return xCord;
	}

	public void setXCord(float cord)
	{
		xCord = cord;
	}

	public float getYCord()
	{
		return yCord;
	}

	public void setYCord(float cord)
	{
		yCord = cord;
	}
}
