package uk.ac.dorlaza.cgp.affyParsers.util;

import java.nio.ByteBuffer;

/**
 * Reads unsigned values at the buffer's position, in the buffer's byte order.
 */
public class Unsigned {

	public static int getUnsignedShort(ByteBuffer bb) {
		return bb.getShort() & 0xFFFF;
	}

	public static short getUnsignedByte(ByteBuffer bb) {
		return (short) (bb.get() & 0xFF);
	}
}
