package org.elbero.pittlabprinter;

import java.util.EventObject;

/**
 * This class contains information about a print result event.
 * 
 * It is very basic and only provides information on the result of the print
 * and the name of the file
 */
public class PrintResultEvent extends EventObject {

    private PrintResult result;
    private String fileName;
    
    public PrintResultEvent(Object source, PrintResult result, String fileName){
        super(source);
        this.result = result;
        this.fileName = fileName;
    }
    
    public PrintResult getResult(){
        return result;
    }
    
    public String getFileName(){
        return fileName;
    }
    
}
