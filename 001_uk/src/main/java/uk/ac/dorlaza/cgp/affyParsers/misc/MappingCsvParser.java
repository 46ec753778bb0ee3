package uk.ac.dorlaza.cgp.affyParsers.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a comma separated mapping annotation file in batches and retrieves
 * the Affy number of each SNP.
 **/
	

public class MappingCsvParser implements Serializable
{
	
	/**
	 * Every comma splits a field and quotes are not honoured, so a quoted value containing a comma
	 * shifts all later columns.
	 */
	private static String seperator = ",";
	/**
	 * Captures the digits of a probe set id; for example "SNP_A-1234" gives 1234.
	 */
	private static String patternString = "SNP_[A-Za-z]-([0-9]+)";
	/**
	 * Takes the first run of digits, so "chr12" gives "12" and "X" gives no match.
	 */
	private static String chrPatternString = "([0-9]+)"; // used to strip out chr X and Y
	
	private static boolean debug = false;
	private static boolean verbose = false;
	
	private int bufferSize;
	private int currentBufferPosition;
	private BufferedReader br;
	private File inFile;
	

	public MappingCsvParser(int bufferSize, File inFile) 
	throws FileNotFoundException
	{
		this.inFile = inFile;
		init(bufferSize);
	}
	
	public void reset(int bufferSize) throws FileNotFoundException 
	{
		try {
			br.close();
		} catch (IOException e) {
			// the old reader is dropped either way
		}
		init(bufferSize);
	}
	
	/**
	 * Opens a fresh reader at the start of the file, so reset restarts batching from the first
	 * line.
	 */
	private void init(int bufferSize) throws FileNotFoundException 
	{
		this.bufferSize = bufferSize;
		this.currentBufferPosition = 0;
		this.br = new BufferedReader(new FileReader(inFile));
	}
	
	public void setbufferSize(int bufferSize)
	{
		this.bufferSize = bufferSize;
	}
	
	
	public boolean hasMoreBatches()
	{
		boolean flag = false;
		try {
			if(br.ready())
				flag = true;
		} catch (IOException e) {
			e.getMessage();
		}
		return flag;
	}
	
	
	public ArrayList getNextAffyObjBatch() 
	throws IOException 
	{
		
		
		ArrayList affyObjList = new ArrayList();
		
		Pattern splitPattern =  Pattern.compile(seperator);
		Pattern lineFilterPattern = (Pattern.compile(patternString));
		Pattern chrFilterPattern = (Pattern.compile(chrPatternString));
		
		String currentLine; 
		int counter;
		
		// At most bufferSize lines are read, and lines that do not match still count. A batch can
		// therefore hold fewer beans than bufferSize.
		for( counter=0 ; br.ready() && counter<bufferSize ; counter++)
		{
			currentLine = br.readLine();
			String[] line = splitPattern.split(currentLine);
			
			// The first token/id of the current line cointains the Affy Id of the SNP currently being parsed
			int i = 0; // first token
			boolean keepGoing= true;
			
			String currentoken =  line[i];
			
			// Extract the numeric part of the SNP probe set id
			Matcher lineFilterPatternMatcher ;
			lineFilterPatternMatcher = lineFilterPattern.matcher(currentoken);
			System.out.println("add");
			
			if(lineFilterPatternMatcher.find())
			{
				System.out.println("add");
				if(lineFilterPatternMatcher.group(1)!=null && !lineFilterPatternMatcher.group(1).equals(""))
				{
					int affyId = new Integer(lineFilterPatternMatcher.group(1)).intValue();
					// The chromosome is taken from the third comma-separated column.
					String chr = line[2]; 
					String insertChr = null;
					
					// Strip out any non Integers from chr string. Eg: X, Y and Un
					Matcher chrFilterPatternMatcher;
					chrFilterPatternMatcher = chrFilterPattern.matcher(chr);
					if(chrFilterPatternMatcher.find())
					{
						insertChr = chrFilterPatternMatcher.group();
					}
					
					System.out.println("add");
					SnpBean asb = new SnpBean();
					asb.setAffyNumber(affyId);
					
					affyObjList.add(asb);
					
				}
				
			}
		}
		// The reader is closed as soon as input is exhausted. After that, no further batch can be
		// read without reset.
		if (!br.ready()) close();
		// This tracks lines consumed, not beans produced.
		currentBufferPosition += counter;
		System.out.println("Lines read = " + counter);
		return affyObjList;
		
	}
	
	public void close()
	{
		try{
			br.close();
		}
		catch (IOException e) {
		}
		return;
	}
	
	}
