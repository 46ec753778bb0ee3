/*
 * Holds one float background value for a unit, starting at -1 until setBackgroundValue is called.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

public class UnitTag extends Unit
{

		// Tags

		private float backgroundValue; // MULTIDATA

		public UnitTag()
		{
			this.backgroundValue = -1;
		}

		public float getBackgroundValue()
		{
			return backgroundValue;
		}

		public void setBackgroundValue(float backgroundValue)
		{
			this.backgroundValue = backgroundValue;
		}
}
