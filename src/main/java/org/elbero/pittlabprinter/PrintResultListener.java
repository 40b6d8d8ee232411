package org.elbero.pittlabprinter;

import java.util.EventListener;

/**
 * Listens to for the print complete event.
 * PrintController provides information
 * to GUI to display a "print complete" message
 */
public interface PrintResultListener extends EventListener {
    
    /**
     * Called when printing has completed
	 * @param e represents print successful or failed
	 */
	public void printingCompleted(PrintResultEvent e);

	/**
	 * Called when the printing status changes
	 * @param e Contains status message
	 */
	public void printStatusChanged(PrintStatusEvent e);

}
