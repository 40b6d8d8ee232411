package org.elbero.pittlabprinter;

import com.sshtools.j2ssh.FileTransferProgress;
import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;

import java.io.IOException;

/**
 * Wrapper for SFTP client library, upload a single file and directs it to
 * a remote server
 */
public class SFTPUploader {

    private SshClient sshSession;
    private SftpClient sftpSession = null;

    private String localFilePath, remoteFileName;

    /**
     * Facade wrapper for a *SINGLE* session upload function
     * @param sshSession
     * @param localFilePath
     * @param remoteFileName
     */
    public SFTPUploader(SshClient sshSession, String localFilePath, String remoteFileName){
        if(sshSession == null){
            throw new IllegalArgumentException("sshSession variable is null");
        }

        this.sshSession = sshSession;
        this.localFilePath = localFilePath;
        this.remoteFileName = remoteFileName;
    }

    /**
     * Opens the SFTP client, does nothing else
     * @throws java.io.IOException
     */
    public void openSFTPClient() throws IOException{
        if(sftpSession != null){
            throw new IllegalStateException("SFTP client has already been opened");
        }

        //Open the SFTP client
        sftpSession = sshSession.openSftpClient();
    }

    /**
     * Ends the SFTP session, does nothing else.
     * @throws java.io.IOException
     */
    public void closeSFTPClient() throws IOException{
        if(sftpSession == null){
            throw new IllegalStateException("SFTP Client was never opened");
        }

        sftpSession.quit();
        sftpSession = null;
    }

    /**
     * Transfers a file to a remote directory over a SFTP connection
     * @param prog
     * @throws java.io.IOException
     */
    public void transferFile(FileTransferProgress prog) throws IOException{
        String remoteFilePath = SiteSpecificConfiguration.REMOTE_UPLOAD_DIRECTORY + "/" + remoteFileName;

        if(prog != null){
            sftpSession.put(localFilePath, remoteFilePath, prog);
        }else{
            sftpSession.put(localFilePath, remoteFilePath);
        }
    }
}
