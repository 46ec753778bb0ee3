/*
 * Defines the command-line options -m, -c, -s, -t and -h, parses an argument array against them
 * with a GNU-style parser, and keeps each option's value as a string. The constructor builds the
 * Options set that both parseInput and printHelp use, so it must run first. Callers then read the
 * mapping file, CDF file and source directory as File objects and the target directory as a plain
 * string; any option not given leaves its string null.
 */
package uk.ac.dorlaza.cgp.affyPublic.cli;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Simple Class to parse the command line inputs and provide some help info
 **/
public class CelFileCliParser {

    /**
     * Each stays null until parseInput finds the matching option or its setter is called.
     */
    private String mappingFileString = null;
    private String cdfFileString = null;
    private String inputDirectoryString = null;
    private String targetDirectoryString = null;

	private Options opts = null;

	public CelFileCliParser()
	{
		// OptionBuilder holds these settings in static state until create is called, so each
		// withArgName/hasArg/withDescription group needs its own create before the next option is
		// started.
		OptionBuilder.withArgName("feature mapping file");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Specifies the mapping file to use");
		Option map = OptionBuilder.create("m");

        OptionBuilder.withArgName("cdf file");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Specifies the cdf file to use");
		Option cdf = OptionBuilder.create("c");

        OptionBuilder.withArgName("source dir");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Specifies the source directory that contains the CEL files");
		Option source = OptionBuilder.create("s");

        OptionBuilder.withArgName("target dir");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Specifies the target directory in which to put the new feature intensity files");
		Option target = OptionBuilder.create("t");

		// There is no hasArg call here, so -h is a bare flag that takes no value.
		OptionBuilder.withArgName("help");
		OptionBuilder.withDescription("generates help text");
		Option help = OptionBuilder.create("h");


		opts = new Options();
		opts.addOption(help);
		opts.addOption(map);
		opts.addOption(cdf);
		opts.addOption(source);
        opts.addOption(target);

	}

	public void parseInput(String [] args)
	{
		CommandLineParser p = new GnuParser();
		try
		{
			CommandLine cli = p.parse(opts, args);

			// Help wins over everything else: the process exits with status 0 before any other
			// option is read.
			if (cli.hasOption("h"))
			{
				printHelp();
				System.exit(0);
			}

			if (cli.hasOption("m"))
			{
				this.setMappingFileString(cli.getOptionValue("m"));
			}

            if (cli.hasOption("c"))
			{
				this.setCdfFileString(cli.getOptionValue("c"));
			}

            if (cli.hasOption("s"))
			{
				this.setInputDirectoryString(cli.getOptionValue("s"));
			}

            if (cli.hasOption("t"))
			{
				this.setTargetDirectoryString(cli.getOptionValue("t"));
			}

		}
		catch (ParseException ex)
		{
			// A parse failure, such as -m given with no value, shows the usage text and is then
			// rethrown unchecked, so callers are not forced to catch it.
			printHelp();
		
			throw new RuntimeException(ex);
		}
	}

	public void printHelp()
	{

		 HelpFormatter formatter = new HelpFormatter();
		 formatter.printHelp("java -Xmx2G -jar CellFileCliParser.jar -m <map file> -c <cdf file> -s <dir of cel files> -t <target dir to write to>", opts);
	}

    private String getMappingFileString() {
        return mappingFileString;
    }

    public void setMappingFileString(String mappingFileString) {
        this.mappingFileString = mappingFileString;
    }

    private String getCdfFileString() {
        return cdfFileString;
    }

    public void setCdfFileString(String cdfFileString) {
        this.cdfFileString = cdfFileString;
    }

    private String getInputDirectoryString() {
        return inputDirectoryString;
    }

    public void setInputDirectoryString(String inputDirectoryString) {
        this.inputDirectoryString = inputDirectoryString;
    }

    /**
     * new File throws NullPointerException when given null, so each of these getters needs its
     * option to have been supplied; for example, with -m missing, getMappingFile fails.
     */
    public File getMappingFile()
    {
        return new File(this.getMappingFileString());
    }

    public File getCdfFile()
    {
        return new File(this.getCdfFileString());
    }

    public File getSourceDirectory()
    {
        return new File(this.getInputDirectoryString());
    }

    /**
     * Unlike the other three values, the target comes back as a string, and the caller wraps it in
     * a File.
     */
    public String getTargetDirectoryString() {
        return targetDirectoryString;
    }

    public void setTargetDirectoryString(String targetDirectoryString) {
        this.targetDirectoryString = targetDirectoryString;
    }

}
