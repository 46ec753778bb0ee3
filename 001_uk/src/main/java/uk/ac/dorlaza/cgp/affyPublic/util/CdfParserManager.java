package uk.ac.dorlaza.cgp.affyPublic.util;

import java.io.File;

import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfParser;
import uk.ac.dorlaza.cgp.affyParsers.cdf.CdfSmartParser;

/**
 * Affy .cdf (Chip Definition File)
 * A manager for returning a CdfParser instance.
 */
public class CdfParserManager {

    /**
     * Return a CdfParser
     * @param cdfFile the CDF file to parse
     * @return a CdfParser
     */
    public CdfParser getParser(File cdfFile){
        //always use the Smart Parser
        return  new CdfSmartParser(cdfFile,false);
    }
}
