/*
 * Connects to the configured server without checking its host key, logs in by password, and
 * returns the client only when authentication completes. On any other result or exception it
 * disconnects and returns null, which is what PrintLogic.isConnected tests for.
 */
package org.elbero.pittlabprinter;

import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolState;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.transport.IgnoreHostKeyVerification;

/**
 * Creates common SSH client sessions by logging into unixs.cis.pitt.edu
 */
public class SSHSession {
    public static SshClient getNewSession(String userName, String passWord){
        SshClient s = new SshClient();

        try{
            //Connect to host
            s.connect(SiteSpecificConfiguration.UNIX_SERVER_ADDRESS, new IgnoreHostKeyVerification());

            //Authentication
            PasswordAuthenticationClient credentials = new PasswordAuthenticationClient();
            credentials.setUsername(userName);
            credentials.setPassword(passWord);
            int result = s.authenticate(credentials);

            //Return depending on authentication result
            if(result == AuthenticationProtocolState.COMPLETE){
                return s;
            }else{
                // Drops the connection that was opened but not authenticated before reporting
                // failure.
                s.disconnect();
                return null;
            }

        }catch(Exception e){
            e.printStackTrace();
            // The client may be half-connected here, so disconnect it before returning null.
            s.disconnect();
            return null;
        }
    }
}
