package org.elbero.pittlabprinter;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the system's web browser
 */
public class BareBonesBrowserLaunch {

    /**
     * Opens the URL with java.awt.Desktop where it can browse, else with
     * xdg-open
     * @param url URL to open
     */
    public static void openURL(String url){
        try{
            if(Desktop.isDesktopSupported() &&
                    Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
                Desktop.getDesktop().browse(new URI(url));
                return;
            }

            //Where Desktop cannot browse (Linux and other Unix), use xdg-open
            Runtime.getRuntime().exec(new String[] {"xdg-open", url});
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
