/*
 * Source of a complete CelMatrix, however its cells are loaded.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

public interface CelIntensityMatrixFactory {

	public CelMatrix getCelIntensityMatrix() throws CELParserException;
	
}
