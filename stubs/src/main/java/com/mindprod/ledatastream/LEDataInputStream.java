// Stand-in for com.mindprod.ledatastream (mindprod's little-endian data stream), written for this
// project: only the reads the project calls.
package com.mindprod.ledatastream;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Little-endian reads over an InputStream. Nothing is buffered or read ahead, so the wrapped
 * stream is left exactly after the last value read. Reading past the end throws EOFException.
 */
public class LEDataInputStream {

	private final DataInputStream in;
	private final byte[] buf = new byte[4];

	public LEDataInputStream(InputStream in) {
		this.in = new DataInputStream(in);
	}

	public byte readByte() throws IOException {
		return in.readByte();
	}

	public short readShort() throws IOException {
		in.readFully(buf, 0, 2);
		return (short) ((buf[0] & 0xff) | (buf[1] & 0xff) << 8);
	}

	public int readUnsignedShort() throws IOException {
		return readShort() & 0xffff;
	}

	public int readInt() throws IOException {
		in.readFully(buf, 0, 4);
		return (buf[0] & 0xff) | (buf[1] & 0xff) << 8 | (buf[2] & 0xff) << 16 | (buf[3] & 0xff) << 24;
	}

	public float readFloat() throws IOException {
		return Float.intBitsToFloat(readInt());
	}
}
