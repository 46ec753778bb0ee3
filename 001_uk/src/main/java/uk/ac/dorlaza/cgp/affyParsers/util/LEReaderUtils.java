/*
 * Reads fixed-length text fields from an LEDataInputStream, adding stream versions of the
 * ByteBuffer string readers it inherits from ReaderUtils.
 */
package uk.ac.dorlaza.cgp.affyParsers.util;

import com.mindprod.ledatastream.LEDataInputStream;

import java.io.IOException;

public class LEReaderUtils extends ReaderUtils{

	public static String readCharSetNoClipping(LEDataInputStream is, int length) throws IOException{
		StringBuffer output = new StringBuffer();
		for(int i=0; i<length; i++){
			// Each character consumes a whole readInt, four bytes, and the cast keeps only the low
			// 16 bits.
			output.append((char)is.readInt());
		}

		return output.toString();
	}

	public static String readCharSet(LEDataInputStream is, int length) throws IOException {
		StringBuffer output = new StringBuffer();
		byte temp = 0;
		for(int i=0; i<length; i++){
			temp = is.readByte();
			if(temp != 0){
				output.append((char)(temp));
			}
		}

		return output.toString();
	}
}
