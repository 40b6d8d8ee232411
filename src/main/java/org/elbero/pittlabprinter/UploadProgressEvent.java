package org.elbero.pittlabprinter;

import java.util.EventObject;

/**
 * This class contains the percent completion of a file upload.
 */
@SuppressWarnings("serial")
public class UploadProgressEvent extends EventObject {

    private int percent;

    public UploadProgressEvent(Object source, int percent){
        super(source);
        this.percent = percent;
    }

    public int getPercent(){
        return percent;
    }

}
