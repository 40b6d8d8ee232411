package org.elbero.pittlabprinter;

import java.util.EventListener;

/**
 * Listens to changes in the progress of file uploads.
 */
public interface UploadProgressEventListener extends EventListener {
    public void uploadProgressChanged(UploadProgressEvent e);
}
