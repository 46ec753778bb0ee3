// Stand-in for the array vendor's Fusion SDK, written for this project: only the data type the
// project asks for.
package affymetrix.calvin.data;

public enum MultiDataType {
	Genotype
}
