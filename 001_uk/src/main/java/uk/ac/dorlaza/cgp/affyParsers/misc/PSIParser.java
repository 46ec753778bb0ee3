/*
 * Reads a tab-separated file line by line and pulls out a number from each line whose second field
 * begins directly with digits. Lines are tested against patternString, and any line that does not
 * match is skipped. getAffyIds returns the numbers as Integer objects. getAffyObjs wraps each
 * number in a new SnpBean that has only affyNumber set, and prints how many lines it read. Each
 * method opens its own reader, reads while ready() reports input, and closes the reader before
 * returning.
 */
package uk.ac.dorlaza.cgp.affyParsers.misc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a tab separated PSI file and retrieves the Affy numbers of the SNPs
 * listed in it.
 **/
	

public class PSIParser implements Serializable
{
	
	private static String seperator = "\t";
	/**
	 * Matches digits, a tab, then any non-digit text (group 1) followed by digits (group 2). For
	 * "12\t345\tx", group 1 is "" and group 2 is "345". For "12\tSNP_A-345", group 1 is "SNP_A-".
	 */
	private static String patternString = "[0-9]+\t([^0-9]*)([0-9]*)";
	private boolean debug = false;
	private boolean verbose = false;
	
	
	public static ArrayList getAffyIds(File inFile) 
	throws IOException
	{
		ArrayList affyList = new ArrayList();
		BufferedReader br = new BufferedReader(new FileReader(inFile));
		Pattern splitPattern =  Pattern.compile(seperator);
		Pattern lineFilterPattern = (Pattern.compile(patternString));
		String currentLine;
		
		while(br.ready())
		{
			
			currentLine = br.readLine();
			
			
			// Keep only lines whose second field starts with a number
			Matcher lineFilterPatternMatcher ;
			lineFilterPatternMatcher = lineFilterPattern.matcher(currentLine);
			
			
			
			// A line is accepted only when group 1 is empty and group 2 is non-empty. So "12\t345"
			// gives 345, while "12\tSNP_A-345" and "12\tabc" are rejected.
			if( lineFilterPatternMatcher.find() )
			if( (lineFilterPatternMatcher.group(1) == null || lineFilterPatternMatcher.group(1).equals("")  ) 
			&& (lineFilterPatternMatcher.group(2) != null && !lineFilterPatternMatcher.group(2).equals("") ) )
			{
				
				// A run of digits too large for an int makes the Integer constructor throw
				// NumberFormatException, which ends the whole read.
				Integer affyId = new Integer(lineFilterPatternMatcher.group(2));
				
				// store this in the list of affy ids
				affyList.add(affyId);
			}
		}
		br.close();
		return affyList;
	
	}
	
	
	public static ArrayList getAffyObjs(File inFile) 
	throws IOException
	{
		ArrayList affyObjList = new ArrayList();
		BufferedReader br = new BufferedReader(new FileReader(inFile));
		Pattern splitPattern =  Pattern.compile(seperator);
		Pattern lineFilterPattern = (Pattern.compile(patternString));
		String currentLine;
		
		int counter = 0;
		while(br.ready())
		{
			
			currentLine = br.readLine();
			
			
			// Keep only lines whose second field starts with a number
			Matcher lineFilterPatternMatcher ;
			lineFilterPatternMatcher = lineFilterPattern.matcher(currentLine);
			
			
			
			if( lineFilterPatternMatcher.find() )
			if( (lineFilterPatternMatcher.group(1) == null || lineFilterPatternMatcher.group(1).equals("")  ) 
			&& (lineFilterPatternMatcher.group(2) != null && !lineFilterPatternMatcher.group(2).equals("") ) )
			{
				
				int affyId = new Integer(lineFilterPatternMatcher.group(2)).intValue();
				
				SnpBean asb = new SnpBean();
				asb.setAffyNumber(affyId);
				
				affyObjList.add(asb);
				
				
			}
			// The counter goes up for every line read, including lines that were rejected, so the
			// printed total is lines read, not SNPs found.
			counter++;
		}
		System.out.println("Lines read = " + counter);
		br.close();
		return affyObjList;
	
	}
	
	
	}
