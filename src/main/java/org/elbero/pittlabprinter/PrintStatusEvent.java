package org.elbero.pittlabprinter;

import java.util.EventObject;

/**
 * This class contains information about a change of the printing status,
 * such as logging in or the upload progress.
 */
@SuppressWarnings("serial")
public class PrintStatusEvent extends EventObject {

    private String status;

    public PrintStatusEvent(Object source, String status){
        super(source);
        this.status = status;
    }

    public String getStatus(){
        return status;
    }

}
