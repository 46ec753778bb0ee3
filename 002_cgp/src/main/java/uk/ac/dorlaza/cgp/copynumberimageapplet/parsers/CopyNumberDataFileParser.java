/*
 * Reads a separator-split text stream in two phases. First, parse reads a count line and then that
 * many segment lines into Segment objects, leaving the shared reader at the first data row. Then
 * each next call reads one data row into a position and three float fields, which the getters
 * return until the following call. parse must run before next, and close ends the stream.
 */
package uk.ac.dorlaza.cgp.copynumberimageapplet.parsers;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CopyNumberDataFileParser {
	private BufferedReader br = null;
	private List<Segment> segments = null;
	private int pos = -1;
	private float intensityRatio = -1;
	private float angleSpacePoints = -1;
	private float probabilityBreakPoint = -1;
	private String currentLine = null;
	private String seperator = ",";

	/**
	 * Resets the per-row values to -1 and returns the lines consumed, count line included, so a
	 * count of 3 gives 4. Bad numbers, short lines, I/O errors and too few segment lines all
	 * surface as ParserException.
	 */
	public int parse(InputStream is) throws ParserException {
		pos = -1;
		intensityRatio = -1;
		angleSpacePoints = -1;
		probabilityBreakPoint = -1;
		int linesRead = 0;
		br = new BufferedReader(new InputStreamReader(is));
		try {
			// assume:
			// 1st line is number of segments to read,
			// then next X lines are segments,
			// followed by data.

			int noSegs = Integer.valueOf(br.readLine()).intValue();
			linesRead++;
			segments = new ArrayList<Segment>(noSegs);
			for (int i=0;i<noSegs;i++) {
				currentLine = br.readLine();
				if (currentLine == null) {
					throw new ParserException(new EOFException(noSegs + " segment lines expected, " + i + " found"));
				}
				// A segment line needs at least six fields: start, stop, two integer copy numbers
				// and two floats. Any extra fields are ignored.
				String [] bits = currentLine.split(seperator);
				segments.add(new Segment(Integer.valueOf(bits[0]).intValue(),
										 Integer.valueOf(bits[1]).intValue(),
										 Integer.valueOf(bits[2]).intValue(),
										 Integer.valueOf(bits[3]).intValue(),
										 Float.valueOf(bits[4]).floatValue(),
										 Float.valueOf(bits[5]).floatValue()));
				linesRead++;
			}
			// Don't read past data, if you do then its lost.
		} catch (NumberFormatException e) {
			throw new ParserException(e);
		} catch (ArrayIndexOutOfBoundsException e) {// fewer fields than a segment line needs
			throw new ParserException(e);
		} catch (IOException e) {
			throw new ParserException(e);
		}
		return linesRead;
	}

	public List<Segment> getSegments() {
		return segments;
	}
	/**
	 * Returns false at end of stream and leaves the last row's values in the getters. A row must
	 * hold a position plus three floats.
	 */
	public boolean next() throws ParserException {
		try {
			currentLine = br.readLine();
			if (currentLine == null) {
				return false;
			}
			String [] bits = currentLine.split(seperator);
			pos = Integer.valueOf(bits[0]);
			intensityRatio = Float.valueOf(bits[1]);
			angleSpacePoints = Float.valueOf(bits[2]);
			probabilityBreakPoint = Float.valueOf(bits[3]);
			return true;
		} catch (NumberFormatException e) {
			throw new ParserException(e);
		} catch (ArrayIndexOutOfBoundsException e) {// fewer than four fields
			throw new ParserException(e);
		} catch (IOException e) {
			throw new ParserException(e);
		}
	}
	public String getSeperator() {
		return seperator;
	}
	/**
	 * The separator is used as a regular expression by split, so characters such as "|" or "."
	 * need escaping. Set it before parse for it to apply to the segment lines.
	 */
	public void setSeperator(String seperator) {
		this.seperator = seperator;
	}

	public float getAngleSpacePoints() {
		return angleSpacePoints;
	}
	public float getIntensityRatio() {
		return intensityRatio;
	}
	public float getProbabilityBreakPoint() {
		return probabilityBreakPoint;
	}
	public int getPos() {
		return pos;
	}
	public void close() {
		try {
			br.close();
		} catch (IOException e) {
		}
	}
}
