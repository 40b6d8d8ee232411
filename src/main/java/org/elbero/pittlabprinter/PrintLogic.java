package org.elbero.pittlabprinter;

import com.sshtools.j2ssh.FileTransferProgress;
import com.sshtools.j2ssh.SshClient;

import java.io.IOException;

/**
 * Actually creates connections and prints
 */
public class PrintLogic {

    private String userName, localFilePath, labLoc, remoteFileName, output;
    private SshClient sshClient;
    private int plex, copies;

    /**
     * Creates an instance of PrintLogic although does not print. Rather,
     * provides methods for PrintController to use.
     * 
     * @param userName
     * @param passWord
     * @param localFilePath
     * @param labLocIndex
     * @param plex
     * @param copyCount 
     */
    public PrintLogic(String userName, String passWord, String localFilePath, int labLocIndex, int plex, int copyCount){
        output = null;
        this.userName = userName.toLowerCase().trim();
        sshClient = SSHSession.getNewSession(userName, passWord);
        this.localFilePath = localFilePath;
        labLoc = PrintLogic.getLabCode(labLocIndex);
        //Only shell-safe characters, since the name is used in shell commands
        remoteFileName = ("RemotePrint" + this.userName + "." + FileUtilities.getFileExtension(localFilePath)).replaceAll("[^A-Za-z0-9._-]", "_");
        this.plex = plex;
        copies = copyCount;
    }

    /**
     * Checks to see if sshClient is connected
     * @return 
     */
    public boolean isConnected(){
        //Because SSHSession.getNewSession() returns null if connection
        //failed, this check works
        return sshClient != null;
    }

    /**
     * Gets the output of the print logic. For example, the output of
     * cat file | pdftps - | a2ps could be retrieved and analyzed for errors
     * @return Output of shell commands
     */
    public String getOutput(){
        return output;
    }

	/**
     * Coverts of a lab to its print code name
     * @param index Index in LAB_NAMES, not LAB_QUEUE_NAMES
     * @return code name of lab for SSH queue
     */
    public static String getLabCode(int index){
        return SiteSpecificConfiguration.LAB_QUEUE_NAMES[index];
    }

    /**
     * Uploads a file to the server using SFTP
     * @param prog
     * @throws IOException
     */
    public void uploadFile(FileTransferProgress prog) throws IOException{
        SFTPUploader sftp = new SFTPUploader(sshClient, localFilePath, remoteFileName);
        sftp.openSFTPClient();
        sftp.transferFile(prog);
        sftp.closeSFTPClient();
    }

    /**
     * Opens UnixConnection, processes and prints file, then
     * runs post-processing and removes remote file
     * @throws IOException
     */
    public void executeUnixCommands() throws IOException{

        UnixConnection unixs = new UnixConnection(sshClient);
        unixs.open();

        //Build the command
        StringBuilder command = new StringBuilder();
        command.append("cd ");
        command.append(SiteSpecificConfiguration.REMOTE_UPLOAD_DIRECTORY);
        command.append("; ");

		//If it's a PDF, convert the file to PS using pdftops
		if(FileUtilities.isPDF(remoteFileName)){
			command.append(SiteSpecificConfiguration.PDFTOPS_PATH);
			command.append(" -level3 -paper letter ");
			command.append(remoteFileName).append(" -");
		}else{
			command.append("cat ").append(remoteFileName);
		}

        //Now that there is a PS file in memory of some kind, run it through a2ps
        command.append(" | ").append(SiteSpecificConfiguration.A2PS_PATH).append(" -1 -o- ");

		//Set duplex setting on a2ps
        if(plex == 1){
            command.append("--sides=1 -SDuplex:false");
        }else{
            command.append("--sides=2 -SDuplex:true");
        }

        //Set printing options
        String jobTitle = String.format(SiteSpecificConfiguration.JOB_TITLE_FORMAT, userName);
        command.append(" | ").append(SiteSpecificConfiguration.LPR_PATH);
        command.append(" -P").append(labLoc);
        command.append(" -#").append(copies);
        command.append(" -T\"").append(jobTitle).append('"');

        //Clean up after this temporary file
        command.append("; rm -f ").append(remoteFileName);

        //Run that command
        output = unixs.doCommand(command.toString());
        unixs.close();
    }

    /**
     * Disconnects from SSH session (unixs.cis)
     */
    public void disconnect(){
        if(sshClient == null){
            return;
        }

        sshClient.disconnect();
    }

    /**
     * Sends a notification that a print was tried, with the user name
     * removed from the output
     * @param result
     * @param fileSize
     * @throws IOException 
     */
    public void notify(PrintResult result, long fileSize) throws IOException{
        String anonymizedOutput;
        if(output != null){
            anonymizedOutput = output.replaceAll(userName, "");
        }else{
            anonymizedOutput = "";
        }
        PrintNotifier.notify(anonymizedOutput, result, fileSize);
    }
}
