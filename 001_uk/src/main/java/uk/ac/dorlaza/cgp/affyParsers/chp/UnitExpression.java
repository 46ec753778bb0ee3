/*
 * Holds one expression result per unit: a detection call and its p-value, a signal, probe pair
 * counts, a change call and its p-value, a signal log ratio with low and high bounds, and a common
 * pair count, each behind a plain getter and setter. The detection and change codes are integers
 * whose meaning is not fixed in this class. The constructor starts those two at 42 and every other
 * field at -1, and these values remain until a setter runs.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

public class UnitExpression extends Unit
{
	// Expression

	/** 
	 *Detection call, eg
	 * <ul>
	 * <li>Absent present none unknown</li>
	 * </ul>
	 */
	private int detection; // MULTIDATA

	private float detectionPalue;

	/** Signal value */
	private float signal;

	private int numPairs;

	
	private int numPairsUsed;


	/**
	 * eg
	 * <ul>
	 * <li>Decrease</li>
	 * <li>no_change</li>
	 * <li>increase</li>
	 * <li>marginal_increase</li>
	 * <li>marginal_decrease</li>
	 * </ul>
	 */
	private int change;

	private float changePvalue;

	/** Signal Log Ratio Value */
	private float signalLogRatio;

	/**
	 * The low and high bounds are set separately, and nothing keeps low at or below high.
	 */
	private float signalLogRatioLow;

	private float signalLogRatioHigh;

	private int commonPairs;

	public UnitExpression()
	{
		detection = 42;
		detectionPalue = -1.0f;
		signal = -1.0f;

		numPairs = -1;
		numPairsUsed = -1;

		change = 42;
		changePvalue = -1.0f;
		signalLogRatio = -1.0f;
		signalLogRatioLow = -1.0f;
		signalLogRatioHigh = -1.0f;
		commonPairs = -1;
	}

	/**
	 * No setter checks its argument, so any value, negatives included, is stored as given.
	 */
	public int getChange()
	{
		return change;
	}

	public void setChange(int change)
	{
		this.change = change;
	}

	public float getChangePvalue()
	{
		return changePvalue;
	}

	public void setChangePvalue(float changePvalue)
	{
		this.changePvalue = changePvalue;
	}

	public int getCommonPairs()
	{
		return commonPairs;
	}

	public void setCommonPairs(int commonPairs)
	{
		this.commonPairs = commonPairs;
	}

	public int getDetection()
	{
		return detection;
	}

	public void setDetection(int detection)
	{
		this.detection = detection;
	}

	public float getDetectionPalue()
	{
		return detectionPalue;
	}

	public void setDetectionPalue(float detectionPalue)
	{
		this.detectionPalue = detectionPalue;
	}

	public int getNumPairs()
	{
		return numPairs;
	}

	public void setNumPairs(int numPairs)
	{
		this.numPairs = numPairs;
	}

	public int getNumPairsUsed()
	{
		return numPairsUsed;
	}

	public void setNumPairsUsed(int numPairsUsed)
	{
		this.numPairsUsed = numPairsUsed;
	}

	public float getSignal()
	{
		return signal;
	}

	public void setSignal(float signal)
	{
		this.signal = signal;
	}

	public float getSignalLogRatio()
	{
		return signalLogRatio;
	}

	public void setSignalLogRatio(float signalLogRatio)
	{
		this.signalLogRatio = signalLogRatio;
	}

	public float getSignalLogRatioHigh()
	{
		return signalLogRatioHigh;
	}

	public void setSignalLogRatioHigh(float signalLogRatioHigh)
	{
		this.signalLogRatioHigh = signalLogRatioHigh;
	}

	public float getSignalLogRatioLow()
	{
		return signalLogRatioLow;
	}

	public void setSignalLogRatioLow(float signalLogRatioLow)
	{
		this.signalLogRatioLow = signalLogRatioLow;
	}

}
