/*
 * Holds one genotype result: the call string, its confidence, and float values for AA, AB, BB and
 * no-call, each with a plain getter and setter. The call starts as NA and every float at -1. The
 * readers in this package fill only some fields, so the unset ones keep these defaults.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

public class UnitGeno extends Unit
{
	// Genotyping

	private String call; // MULTIDATA

	private float confidence;

	private float pValAA;

	private float pValAB;

	private float pValBB;

	private float pNoCall;

	public UnitGeno()
	{
		call = "NA";
		confidence = -1.0f;

		pValAA = -1.0f;
		pValAB = -1.0f;
		pValBB = -1.0f;
		pNoCall = -1.0f;
	}

	public String getCall()
	{
		return call;
	}

	public void setCall(String call)
	{
		this.call = call;
	}

	public float getConfidence()
	{
		return confidence;
	}

	public void setConfidence(float confidence)
	{
		this.confidence = confidence;
	}

	public float getPNoCall()
	{
		return pNoCall;
	}

	public void setPNoCall(float noCall)
	{
		pNoCall = noCall;
	}

	public float getPValAA()
	{
		return pValAA;
	}

	public void setPValAA(float valAA)
	{
		pValAA = valAA;
	}

	public float getPValAB()
	{
		return pValAB;
	}

	public void setPValAB(float valAB)
	{
		pValAB = valAB;
	}

	public float getPValBB()
	{
		return pValBB;
	}

	public void setPValBB(float valBB)
	{
		pValBB = valBB;
	}

	/**
	 * Prints the class name and then one line per field declared here; name and index, held by the
	 * parent class, are left out.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer(this.getClass().getName());
		sb.append("\n").append("call = ").append(this.getCall());
		sb.append("\n").append("confidence = ").append(this.getConfidence());
		sb.append("\n").append("pVal AA = ").append(this.getPValAA());
		sb.append("\n").append("pVal AB = ").append(this.getPValAB());
		sb.append("\n").append("pVal BB = ").append(this.getPValBB());
		sb.append("\n").append("pVal NC = ").append(this.getPNoCall());
		return sb.toString();
	}
}
