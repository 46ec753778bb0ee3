/*
 * Holds one segment line read by the parser: integer start and stop, major and minor allele copy
 * numbers, and two fitted angle heights as floats. The constructor fills every field in the column
 * order of the input line, so the -1 initialisers never survive construction. Setters allow later
 * changes, and nothing checks start against stop or the copy numbers against each other.
 */
package uk.ac.dorlaza.cgp.copynumberimageapplet.parsers;

public class Segment {
	private int start = -1;
	private int stop = -1;
	private int majorAlleleCopyNumberSegment = -1;
	private int minorAlleleCopyNumberSegment = -1;
	private float middleFittedAngleHight = -1;
	private float outerFittedAngleHight = -1;
	/**
	 * The argument order follows the line's six columns. For example, "100,200,2,1,0.5,0.7" gives
	 * start 100, stop 200, major 2, minor 1, middle 0.5 and outer 0.7.
	 */
	public Segment(int start, int stop, int majorAlleleCopyNumberSegment, int minorAlleleCopyNumberSegment, float middleFittedAngleHight, float outerFittedAngleHight) {
		super();
		this.start = start;
		this.stop = stop;
		this.majorAlleleCopyNumberSegment = majorAlleleCopyNumberSegment;
		this.minorAlleleCopyNumberSegment = minorAlleleCopyNumberSegment;
		this.middleFittedAngleHight = middleFittedAngleHight;
		this.outerFittedAngleHight = outerFittedAngleHight;
	}
	public int getMajorAlleleCopyNumberSegment() {
		return majorAlleleCopyNumberSegment;
	}
	public void setMajorAlleleCopyNumberSegment(int majorAlleleCopyNumberSegment) {
		this.majorAlleleCopyNumberSegment = majorAlleleCopyNumberSegment;
	}
	public float getMiddleFittedAngleHight() {
		return middleFittedAngleHight;
	}
	public void setMiddleFittedAngleHight(float middleFittedAngleHight) {
		this.middleFittedAngleHight = middleFittedAngleHight;
	}
	public int getMinorAlleleCopyNumberSegment() {
		return minorAlleleCopyNumberSegment;
	}
	public void setMinorAlleleCopyNumberSegment(int minorAlleleCopyNumberSegment) {
		this.minorAlleleCopyNumberSegment = minorAlleleCopyNumberSegment;
	}
	public float getOuterFittedAngleHight() {
		return outerFittedAngleHight;
	}
	public void setOuterFittedAngleHight(float outerFittedAngleHight) {
		this.outerFittedAngleHight = outerFittedAngleHight;
	}
	public int getStart() {
		return start;
	}
	public void setStart(int start) {
		this.start = start;
	}
	public int getStop() {
		return stop;
	}
	public void setStop(int stop) {
		this.stop = stop;
	}
}
