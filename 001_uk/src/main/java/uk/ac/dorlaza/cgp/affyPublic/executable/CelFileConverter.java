/*
 * Command-line entry point that converts each CEL file in a source directory into a feature
 * intensity file. Its collaborators come from a Spring context built once when the class loads.
 * run parses the arguments, lists the CEL files, and configures one FeatureIntensityFileCreator
 * with a target directory, CDF parser and feature map before converting the files in turn. An
 * AffyPublicException becomes printed messages plus usage text; unchecked exceptions, including a
 * failed argument parse, are not caught here.
 */
package uk.ac.dorlaza.cgp.affyPublic.executable;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import uk.ac.dorlaza.cgp.affyPublic.cli.CelFileCliParser;
import uk.ac.dorlaza.cgp.affyPublic.exceptions.AffyPublicException;
import uk.ac.dorlaza.cgp.affyPublic.parsers.SimpleFeatureMapFileParser;
import uk.ac.dorlaza.cgp.affyPublic.util.CdfParserManager;
import uk.ac.dorlaza.cgp.affyPublic.util.FeatureIntensityFileCreator;

public class CelFileConverter {
    /**
     * Built in a static initializer, so a missing or broken bean file fails class loading before
     * main runs, and every CelFileConverter shares this one context.
     */
    private static ApplicationContext context =
                        new ClassPathXmlApplicationContext("/config/celfileconverter-service-beans.xml");

    public static void main(String[] args)
    {
        CelFileConverter me = new CelFileConverter();
        me.run(args);
    }

    public void run(String[] args) {

        //--- set ups
        String errorString = null;

        // Fetched outside the try so that the catch path below can still call printHelp on it.
        CelFileCliParser cli = (CelFileCliParser) context.getBean("standardCelFileCliParser");
        try {
            CdfParserManager cdfMan = (CdfParserManager) context.getBean("cdfParserManager");
            SimpleFeatureMapFileParser mapPar = (SimpleFeatureMapFileParser) context.getBean("mappingFileParser");
            FeatureIntensityFileCreator creator = (FeatureIntensityFileCreator) context.getBean("featureIntensityFileCreator");

            //config CliParser with args user has passed
            cli.parseInput(args);
            
            List<File> celFiles = getCelFiles(cli.getSourceDirectory());
            // A missing -t leaves the target string null, and new File(null) then throws
            // NullPointerException.
            creator.setTargetDir(new File(cli.getTargetDirectoryString()));

            // Both a null list (the source path is not a directory) and an empty one go to the
            // else branch, which exits with status 0 without reading the CDF or mapping file.
            if (celFiles != null && celFiles.size() > 0) {
                System.out.println("Loading CDF file: " + cli.getCdfFile());
                // The CDF parser and feature map are loaded once here and reused for every CEL
                // file in the loop.
                creator.setCdfPar(cdfMan.getParser(cli.getCdfFile()));

                System.out.println("Loading feature mapping file: " + cli.getMappingFile());
                creator.setFeatureMap(mapPar.createIdMap(cli.getMappingFile()));
                //--- passed off to processor to do the conversion --

                for (File celFile : celFiles) {
                    System.out.println("Processing CEL file: " + celFile.getAbsolutePath());
                    File out = creator.createFeatureIntensityFile(celFile);
                    if (out != null) {
                        System.out.println("Created feature intensity file: " + out.getAbsolutePath());
                    } else {
                        System.out.println("No new file has been created");
                    }
                }
            } else {
                System.out.println("Unable to locate CEL files in " + cli.getSourceDirectory());
                System.out.println("Please recheck your input");
                cli.printHelp();
                System.exit(0);
            }
        } catch (AffyPublicException ex) {
            errorString = ex.getMessage();
        }
        if (errorString != null) {
            System.out.println("An error has occured");
            System.out.println(errorString);
            System.out.println("Please check the log file for the details");
            cli.printHelp();
        }
    }

    private List<File> getCelFiles(File sourceDir) throws AffyPublicException {
        if (sourceDir.exists()) {
            FilenameFilter filter = new FilenameFilter() {

                // Only the exact suffixes .CEL and .cel match; for example, scan1.Cel is skipped.
                public boolean accept(File dir, String name) {
                    // accept both upper and lower case extensions
                    if (name.endsWith(".CEL")) {
                        return true;
                    }
                    if (name.endsWith(".cel")) {
                        return true;
                    }
                    return false;
                }
            };

            File[] celFileNames = sourceDir.listFiles(filter);
            // listFiles gives null when sourceDir is not a directory
            if (celFileNames == null) {
                return null;
            }
            // Arrays.asList returns a fixed-size list backed by the array, so entries cannot be
            // added or removed.
            return Arrays.asList(celFileNames);
        } else {
            // A path that does not exist is reported through the checked exception, which run
            // catches and prints.
            throw new AffyPublicException(sourceDir.getAbsolutePath() + " doesn't exist, please check your input options");
        }
    }
}
