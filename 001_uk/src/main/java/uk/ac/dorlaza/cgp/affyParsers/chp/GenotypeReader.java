/*
 * Common contract for genotype sources: an ordered probe name list, lookup of a UnitGeno by name
 * or by list position, and a movable read cursor.
 */
package uk.ac.dorlaza.cgp.affyParsers.chp;

import java.util.List;

import uk.ac.dorlaza.cgp.affyParsers.ParserException;

public interface GenotypeReader
{
	public List getProbeNames() throws ParserException;

	public UnitGeno next() throws ParserException;

	public boolean hasRemaining() throws ParserException;

	public int getIndex();

	public UnitGeno getGenotype(String snp) throws ParserException;

	public UnitGeno getGenotype(int index) throws ParserException;

	public boolean isRandomAccess();

	public void setCurrentIndex(int index);

	public void close();
}
