package org.elbero.pittlabprinter;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the system's web browser
 */
public class BareBonesBrowserLaunch {

    /**
     * Opens the URL with java.awt.Desktop where it can browse, else with
     * the platform's opener
     * @param url URL to open
     */
    public static void openURL(String url){
        try{
            if(Desktop.isDesktopSupported() &&
                    Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)){
                Desktop.getDesktop().browse(new URI(url));
                return;
            }

            String os = System.getProperty("os.name").toLowerCase();
            if(os.startsWith("windows")){
                Runtime.getRuntime().exec(new String[] {"rundll32", "url.dll,FileProtocolHandler", url});
            }else if(os.startsWith("mac")){
                Runtime.getRuntime().exec(new String[] {"open", url});
            }else{
                Runtime.getRuntime().exec(new String[] {"xdg-open", url});
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
