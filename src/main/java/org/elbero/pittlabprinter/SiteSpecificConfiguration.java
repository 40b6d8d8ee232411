package org.elbero.pittlabprinter;

/**
 * Class containing static variables for different users of Pitt Lab Printer.
 * Using this class with site specific settings allows this program to be
 * distributable and to be used by more than one institution.
 */
public class SiteSpecificConfiguration {
	//Server that files are uploaded to and printed from
	public static final String UNIX_SERVER_ADDRESS = System.getProperty("plp.server", "unixs.cis.pitt.edu");

	//Where the user's file is sent to the remote server.
	public static final String REMOTE_UPLOAD_DIRECTORY = "/tmp";

    //The maximum number of copies
    public static final int MAX_COPIES = 5;

	//Self explanatory
	public static final String CREDENTIALS_USERNAME_TEXT = "Pitt username";
	public static final String CREDENTIALS_PASSWORD_TEXT = "Pitt password";

	//URL where quota is stored
	public static final String QUOTA_PAGE_URL =
		"https://accounts.pitt.edu/quota/detailsTemplate.asp?TYPE=BW";

	//Destination of notification data
	public static final String DEBUG_REPORT_URL =
			System.getProperty("plp.reportUrl", "http://printing.example/desktopPrint.php");

	public static final String PROGRAM_NAME = "Pitt Lab Printer";

	//Title of the print job
	public static final String JOB_TITLE_FORMAT = PROGRAM_NAME + " - Remote Print Job for [%s]";

	/*
	 * Lab print queue names and the matching lab names
	 */

	public static final String[] LAB_QUEUE_NAMES = {
		"MT","BEH","CL","DLH","HL","FQ","SH"
	};

	public static final String[] LAB_NAMES = {
		"Alumni", "Benedum", "Cathedral G27", "David Lawrence", "Hillman",
        "Posvar", "Sutherland"
	};
                                    
	
	//Full paths to particular utilities
	public static final String LPR_PATH = "/usr/ucb/lpr";
	public static final String A2PS_PATH = "/usr/local/bin/a2ps";
	public static final String PDFTOPS_PATH = "/usr/local/bin/pdftops";

	//If any of these strings are contained in the information on the
	//console, then the print failed (some are dependent on A2PS)
	public static final String[] FAILURE_STRINGS = {
		"no such file or directory",
		"broken pipe",
		"standard input empty",
		"no output produced",
		"0 pages on 0 sheets"
	};

	//Do not modify code below this line.

	//Get the number of queues
	public static int getLabCount(){
		return LAB_QUEUE_NAMES.length;
	}
}
