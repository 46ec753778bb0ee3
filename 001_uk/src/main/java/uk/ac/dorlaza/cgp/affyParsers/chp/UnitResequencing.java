/*
 * Holds one resequencing result: an integer called-sequence value and a float base-call score,
 * with plain getters and setters. They start at 42 and -1 until set.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

public class UnitResequencing extends Unit
{

		// Resequencing

		private int callesdSequence; // MULTIDATA

		private float baseCallScores;

		public UnitResequencing()
		{
			this.callesdSequence = 42;
			this.baseCallScores = -1.0f;
		}

		public float getBaseCallScores()
		{
			return baseCallScores;
		}

		public void setBaseCallScores(float baseCallScores)
		{
			this.baseCallScores = baseCallScores;
		}

		public int getCallesdSequence()
		{
			return callesdSequence;
		}

		public void setCallesdSequence(int callesdSequence)
		{
			this.callesdSequence = callesdSequence;
		}
}
