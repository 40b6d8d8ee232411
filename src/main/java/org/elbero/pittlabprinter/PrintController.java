package org.elbero.pittlabprinter;

import java.io.File;

import javax.swing.event.EventListenerList;

/**
 * Controls the printing process by creating a PrintLogic object and calling
 * its methods.
 */
public class PrintController implements UploadProgressEventListener {

    //Contains printResultListeners
    private EventListenerList listenerList = new EventListenerList();
    
    //Singleton handler
    private static PrintController instance = null;
    
    private static Object lockObj = new Object();
    
    /**
     * Private to enforce singleton
     */
    private PrintController(){
    }
    
    /**
     * Gets the singleton instance of this class
     * @return 
     */
    public static PrintController getInstance(){
        synchronized(lockObj){
            if(instance == null){
                instance = new PrintController();
            }
        }
        
        return instance;
    }

    /**
     * Send UploadProgressListener events as PrintResultListener events
     * @param e 
     */
    @Override
    public void uploadProgressChanged(UploadProgressEvent e) {
        this.firePrintStatusChangedEvent(e.getSource(), "Uploading file ("+e.getPercent()+"% complete) ...");
    }
    
    /**
     * Adds an PrintResultListener to the list. Will be notified when printing completes
     * @param listener 
     */
    public void addPrintResultListener(PrintResultListener listener){
        listenerList.add(PrintResultListener.class, listener);
    }
    
    /**
     * Removes a PrintResultListener
     * @param listener 
     */
    public void removePrintResultListener(PrintResultListener listener){
        listenerList.remove(PrintResultListener.class, listener);
    }
    
    /**
     * Fires an event when printing is completed.
     */
    private void firePrintCompleteEvent(Object src, PrintResult result, String file){
        Object[] listeners = listenerList.getListenerList();
        PrintResultEvent evt = new PrintResultEvent(src, result, file);
        
        for(int t = 0; t < listeners.length; t+=2){
            if(listeners[t] == PrintResultListener.class){
                ((PrintResultListener)listeners[t+1]).printingCompleted(evt);
            }
        }
    }

	/**
	 * Fires an event when printing has some status change
	 */
	private void firePrintStatusChangedEvent(Object src, String status){
		Object[] listeners = listenerList.getListenerList();
		PrintStatusEvent evt = new PrintStatusEvent(src, status);

		for(int t = 0; t < listeners.length; t+=2){
			if(listeners[t] == PrintResultListener.class){
				((PrintResultListener)listeners[t+1]).printStatusChanged(evt);
			}
		}
	}
    
    /**
     * Sends a file to be printed. Uses multiple layers of abstraction (SSH,
     * SFTP) to send a file to unixs, where it is converted to PS and sent to
     * be printed.
     * 
     * Assumptions are made that the user is allowed to print to the queues
     * specified in SiteSpecificConfiguration.
     * 
     * @param userName
     * @param passWord
     * @param file
     * @param labLocIndex
     * @param plex
     * @param copyCount
     * @param doNotify
     * @return A PrintResult representing the status of the program when it completed
     */
    public PrintResult print(String userName, String passWord, String file, int labLocIndex, int plex, int copyCount, boolean doNotify){
        PrintLogic printer = new PrintLogic(userName, passWord, file, labLocIndex, plex, copyCount);
        PrintResult result = PrintResult.SUCCESS;
        
        long fileSize = new File(file).length();
        
        this.firePrintStatusChangedEvent(printer, "Logging in...");
        
        //Connect
        boolean shouldContinue = printer.isConnected();
        if(!shouldContinue){
            result = PrintResult.NOAUTH;
            this.firePrintStatusChangedEvent(printer, "Could not login");
        }
        
        //Upload file using SFTP
        if(shouldContinue){
            this.firePrintStatusChangedEvent(printer, "Uploading file...");
            FileProgressImpl prog = new FileProgressImpl(file, fileSize);
            prog.addUploadProgressChangedListener(this);
            
            try {
                printer.uploadFile(prog);
            } catch (Exception e) {
                e.printStackTrace();
                shouldContinue = false;
            }
            
            prog.removeUploadProgressChangedListener(this);
            if(!shouldContinue){
                this.firePrintStatusChangedEvent(printer, "Could not upload file");
                result = PrintResult.SENDFAILED;
            }
        }
        
        //Run shell commands
        if(shouldContinue){
            this.firePrintStatusChangedEvent(printer, "Executing UNIX print commands...");
            
            try {
                printer.executeUnixCommands();
            } catch (Exception e) {
                e.printStackTrace();
                shouldContinue = false;
            }
            
            if(shouldContinue){
                String output = printer.getOutput();
                shouldContinue = UnixConnection.checkOutput(output);
            }
            
            if(!shouldContinue){
                this.firePrintStatusChangedEvent(printer, "File could not be printed");
                result = PrintResult.CORRUPT;
            }
        }
        
        if(shouldContinue){
            this.firePrintStatusChangedEvent(printer, "Printing Complete");
        }
        
        //Disconnect
        printer.disconnect();
        
        if(doNotify){
            try {
                printer.notify(result, fileSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        this.firePrintCompleteEvent(printer, result, FileUtilities.getFileName(file));
        
        return result;
    }
}
