/*
 * Static helpers that turn signed Java bytes and shorts into unsigned values and read character
 * fields from a ByteBuffer, advancing its position.
 */
package uk.ac.dorlaza.cgp.affyParsers.util;

import java.nio.ByteBuffer;

public class ReaderUtils {
    
    public static int readUnsignedShort(short input){
        // Masking undoes sign extension: short -1 becomes 65535.
        return ((int)input) & 0xFFFF;        
    }
    
    public static int readUnsignedByte(byte input){
        return ((int)input) & 0xFF;        
    }
    
    public static char readByteChar(byte input){
        return (char)input;        
    }
    
    public static char readUnsignedByteChar(byte input){
        // Byte -1 gives char 255 here but char 65535 from readByteChar, which sign-extends.
        return (char)(((int)input) & 0xFF);
    }
    
    public static String readCharSet(ByteBuffer bb, int length){
        StringBuffer output = new StringBuffer();
        byte temp = 0;
        // Always consumes length bytes, but zero bytes are dropped wherever they occur: A, 0, B
        // yields "AB".
        for(int i=0; i<length; i++){
            temp = bb.get();
            if(temp != 0){
                output.append((char)(temp));
            }
        }
        return output.toString();
    }
    
    public static String readCharSetNoClipping(ByteBuffer bb, int length){
        StringBuffer output = new StringBuffer();
        for(int i=0; i<length; i++){
            output.append((char)bb.get());
        }
        return output.toString();
    }
}
