package uk.ac.dorlaza.cgp.affyParsers.chp;

/**
 * Helpers shared by the CHP readers.
 */
public class ChpUtils
{
	/**
	 * Genotype call code of a CHP file to the project's call strings: 6 AA, 7 BB, 8 AB and any
	 * other code NC.
	 */
	public static String decode(int code)
	{
		switch (code)
		{
			case 6:
				return "AA";
			case 7:
				return "BB";
			case 8:
				return "AB";
			default:
				return "NC";
		}
	}
}
