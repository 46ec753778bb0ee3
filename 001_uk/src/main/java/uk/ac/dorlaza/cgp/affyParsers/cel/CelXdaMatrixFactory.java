/*
 * Builds an intensity matrix from a binary CEL parser: it initialises the parser, sizes the matrix
 * from the parser's column and row counts, then calls getNext until it returns null, placing each
 * cell at its own x and y.
 */
package uk.ac.dorlaza.cgp.affyParsers.cel;

/**
 * Builds a CelIntensityMatrixBean by reading every cell of a binary CEL file.
 */
public class CelXdaMatrixFactory implements CelIntensityMatrixFactory {

	private CelXdaBinaryParser celParser;

	public CelXdaMatrixFactory(CelXdaBinaryParser celParser) {
		this.celParser = celParser;
	}

	public CelMatrix getCelIntensityMatrix() throws CELParserException {
		celParser.initialise();
		CelIntensityMatrixBean matrix = new CelIntensityMatrixBean(celParser.getCols(), celParser.getRows());
		for (CelIntensityBeanFull cell = celParser.getNext(); cell != null; cell = celParser.getNext()) {
			matrix.add(cell, cell.getX(), cell.getY());
		}
		return matrix;
	}
}
