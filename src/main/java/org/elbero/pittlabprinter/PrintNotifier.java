package org.elbero.pittlabprinter;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the anonymous debug report of a print to DEBUG_REPORT_URL
 */
public class PrintNotifier {

    /**
     * Posts the debug report as a form to the debug report URL
     * @param output Output of the UNIX commands, without the user name
     * @param result Result of the print
     * @param fileSize Size of the printed file
     * @throws IOException
     */
    public static void notify(String output, PrintResult result, long fileSize) throws IOException{
        String form = "output=" + URLEncoder.encode(output, "UTF-8") +
                "&status=" + result.getStatusForDebugReport() +
                "&fileSize=" + fileSize;

        HttpURLConnection connection = (HttpURLConnection)
                new URL(SiteSpecificConfiguration.DEBUG_REPORT_URL).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();

        //Reading the response completes the request
        connection.getResponseCode();
        connection.disconnect();
    }
}
