/*
 * Reads a text stream line by line into a map of key/value strings, for lookup by key once parsing
 * is done. Leading whitespace is removed, lines starting with "[" are skipped, and each other line
 * is split on tabs and stored only when it has exactly two fields. Callers either build a parser
 * and call parse() before using the getters, or use a static getEXPParser factory, which does both
 * steps and closes the stream.
 */
package uk.ac.dorlaza.cgp.affyParsers.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;

public class EXPParser 
{
	public static final String VERSION = "Version";
	public static final String CHIP_TYPE = "Chip Type";
	public static final String CHIP_LOT = "Chip Lot";
	public static final String OPERATOR = "Operator";
	public static final String SAMPLE_TYPE = "Sample Type";
	public static final String SAMPLE_TYPE_NORMAL = "Normal";
	public static final String SAMPLE_TYPE_SAMPLE = "Tumour";
	public static final String PROTOCOL = "Protocol";
	public static final String HYBRIDIZE_DATE = "Hybridize Date";
	public static final String SCAN_DATE = "Scan Date";
	
	private InputStream is = null;
	private HashMap valueHash = null;
	private boolean parsed = false;
	
	public EXPParser(InputStream is)
	{
		this.is = is;
		valueHash = new HashMap();
	}
	
	public void parse() throws IOException
	{
		if(is == null)
		{
			throw new NullPointerException("Cannot parse: InputStream is null");
		}
		
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		String line = null;
		while((line = br.readLine()) != null)
		{
			// The whitespace is removed before the "[" test, so indented lines starting with "["
			// are skipped as well.
			line = line.replaceFirst("^\\s*", ""); // remove any leading spaces
			if(!line.startsWith("["))
			{
				String[] bits = line.split("\\t");
				// Only key/value pairs are kept: "Chip Type\tX" gives two fields, while "a\tb\tc"
				// gives three and is dropped. "Key\t" is dropped too, because split discards
				// trailing empty strings and leaves one field.
				if(bits.length == 2)
				{
					// A repeated key overwrites the earlier value, so the last occurrence in the
					// stream wins.
					valueHash.put(bits[0], bits[1]);
				}
			}
		}
		// The flag is set only when the whole stream has been read without an IOException.
		parsed = true;
	}

	public String getValue(String key)
	{
		return (String)valueHash.get(key);
	}
	
	public Collection getValues()
	{
		return valueHash.values();
	}
	
	public Collection getKeys()
	{
		return valueHash.keySet();
	}
	
	public boolean isParsed()
	{
		return parsed;
	}
	
	public static EXPParser getEXPParser(File file) throws IOException
	{
		FileInputStream fi = new FileInputStream(file);
		EXPParser ret = new EXPParser(fi);
		try {
			ret.parse();
		} finally {
			// The finally block closes the stream this method opened, even when parse() throws.
			fi.close();
		}
		return ret;
	}
	
	public static EXPParser getEXPParser(InputStream is) throws IOException
	{
		EXPParser ret = new EXPParser(is);
		ret.parse();
		// The caller's stream is closed only when parse() returns normally; if it throws, the
		// stream stays open.
		is.close();
		return ret;
	}
}
