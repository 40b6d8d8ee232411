package org.elbero.pittlabprinter;

import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.session.SessionChannelClient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Executes shell commands in a Bash shell.
 */
public class UnixConnection {

    //Our BASH prompt is 'PLP '
    private static final String PS1 = "PLP ";
    private static final String BASH_PROMPT_STRING = "$";
    private OutputStream unixOutput;
    private InputStream unixInput;
    private SshClient sshClient;
    private SessionChannelClient session;

    public UnixConnection(SshClient s){
        sshClient = s;
    }

    /**
     * Opens a Bash shell under the SSH client that was generated
     * in order to upload the file
     * @throws IOException
     */
    public void open() throws IOException{
        //Create a session with pseudo terminal
        session = sshClient.openSessionChannel();
        session.requestPseudoTerminal("vt100", 80, 10, 20, 20, "");
        session.executeCommand("/bin/bash --noprofile --norc");

        //Open IO streams
        unixOutput = session.getOutputStream();
        unixInput = session.getInputStream();

        //Accept the MOTD (first time this will happen before next read)
        readUntil(BASH_PROMPT_STRING);

        //Configure the path variable and the prompt, keeping the
        //existing $PATH entries
        send("export PATH=$PATH:/usr/ucb:/usr/local/bin:/bin; " +
             "export PS1='"+PS1+"'");

        //Accept the PS from the last command (second time this will happen
        //before next read)
        readUntil(PS1);

        //Read the prompt again
        readUntil(PS1);
    }

    /**
     * Sends a shell command without regard for output
     * @param command
     * @throws IOException
     */
    private void send(String command) throws IOException{
        command += "\n";
        unixOutput.write(command.getBytes("UTF-8"));
        unixOutput.flush();
    }

    /**
     * Sends a command and pares output (up to next PLP
     * prompt) upon completion.
     * @param command Command to execute
     * @return Output of command executed
     * @throws IOException
     */
    public String doCommand(String command) throws IOException{
        //Send the command
        send(command);

        return readUntil(PS1);
    }

	/**
	 * Checks the output for error codes that indicates our printing
	 * didn't work.
	 * @param unixOutput
	 * @return
	 */
	public static boolean checkOutput(String unixOutput){
		unixOutput = unixOutput.toLowerCase();
        for(String s : SiteSpecificConfiguration.FAILURE_STRINGS){
            if(unixOutput.contains(s)){
                return false;
            }
        }

        return true;
	}

    /**
     * Reads from the shell until a pattern is found.
     * @param pattern
     * @return The string from current location to next instance of pattern (inclusive)
     * @throws IOException also if the shell closes before the pattern
     */
    private String readUntil(String pattern) throws IOException{
        StringBuilder sb = new StringBuilder();
        char[] patArr = pattern.toCharArray();
        int arrLength = patArr.length;
        int count = 0;

        char lastChar = patArr[arrLength-1];

        while(true){
            int read = unixInput.read();
            if(read == -1){
                throw new IOException("Shell closed before \"" + pattern + "\"");
            }
            char ch = (char)read;

            if(ch != '\r'){
                System.out.print(ch);
            }
            sb.append(ch);
			++count;

            if(ch == lastChar && count >= arrLength){
                //Also match the other characters; only return if we
                //are at the correct pattern
                boolean matches = true;

                for(int t = 0; t < arrLength-1; ++t){

                    if(patArr[arrLength-t-2] != sb.charAt(count-t-2)){
                        matches = false;
                        break;
                    }
                }

                if(matches){
                    return sb.toString();
                }
            }
        }
    }

    public void close() throws IOException{
        if(session == null){
            return;
        }
        session.close();
    }
}
