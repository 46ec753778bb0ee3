package uk.ac.dorlaza.cgp.affyParsers.util;

/**
 * Folds field values into a hash code, starting from a seed.
 */
public class HashCodeUtil {

	private static final int PRIME = 37;

	public static int hash(int seed, int value) {
		return PRIME * seed + value;
	}

	/**
	 * A null object counts as 0.
	 */
	public static int hash(int seed, Object object) {
		return hash(seed, object == null ? 0 : object.hashCode());
	}
}
