package org.elbero.pittlabprinter;

import com.sshtools.j2ssh.FileTransferProgress;

import javax.swing.event.EventListenerList;

/**
 * Implementation of the FileTransferProgress.
 * Notifies registered listeners when the percentage of completion increases.
 *
 */

public class FileProgressImpl implements FileTransferProgress {

    // Event listener for when the upload progress changes
    private EventListenerList eventList = new EventListenerList();

    // Name of the file
    private String name;

    // Length of the file
    private long length;

    // Last reported percentage of completion
    private int lastPercent = 0;

    /**
     * Creates a new FileProgressImpl with the specified name and length
     * @param name Name of the file
     * @param length Length of the file
     */
    public FileProgressImpl(String name, long length) {
        super();
        this.name = name;
        this.length = length; 
    }

    /* (non-Javadoc)
     * @see com.sshtools.j2ssh.FileTransferProgress#started(long, java.lang.String)
     */
    public void started(long amount, String name) {
        // We care not
    }
    
    /**
     * Adds an UploadProgressEventListener to the event list.
     * @param listener Listener
     */
    public void addUploadProgressChangedListener(
            UploadProgressEventListener listener) {
        
        eventList.add(UploadProgressEventListener.class, listener);
    }

    /**
     * Removes the specified UploadProgressEventListener from the list.
     * @param listener Listener
     */
    public void removeUploadProgressChangedListener(
            UploadProgressEventListener listener) {
        eventList.remove(UploadProgressEventListener.class, listener);
    }

    /* (non-Javadoc)
     * @see com.sshtools.j2ssh.FileTransferProgress#isCancelled()
     */
    public boolean isCancelled() {
        return false;
    }

    /**
     * Fires an UploadProgressChanged event to all listeners in the event list.
     * @param percent The percent completion to give in the event
     */
    private void fireUploadProgressChangedEvent(int percent) {
        
        Object[] listeners = eventList.getListenerList();
        
        // Create the event
        UploadProgressEvent evt = new UploadProgressEvent(this, percent);
        
        // Fire the event to each registered listener
        for (int i = 0; i < listeners.length; i += 2) {
            if (listeners[i] == UploadProgressEventListener.class) {
                ((UploadProgressEventListener)listeners[i + 1]).
                        uploadProgressChanged(evt);
            }
        }
    }

    /* (non-Javadoc)
     * @see com.sshtools.j2ssh.FileTransferProgress#progressed(long)
     */
    public void progressed(long position) {

        int newPercent;
        
        if (length != 0) {
            newPercent = (int)((100 * position) / length);
        } else {
            newPercent = 100;
        }
        
        if (newPercent > lastPercent) {
            fireUploadProgressChangedEvent(newPercent);
        }

        lastPercent = newPercent;
    }

    /* (non-Javadoc)
     * @see com.sshtools.j2ssh.FileTransferProgress#completed()
     */
    public void completed() {
    }
}
