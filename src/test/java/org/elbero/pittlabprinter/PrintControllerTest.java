/*
 * Runs whole prints through PrintController against the UNIX server on 127.0.0.1. Each job is
 * found by comparing the lab's spool folder before and after the print. A listener collects every
 * status and result event in order, and the tests check those events, the spooled PostScript and
 * its settings, the failure results and the debug report. The listener is added before each test
 * and removed after it, because the controller is a shared singleton.
 */
package org.elbero.pittlabprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Prints through the stand-in UNIX server that stubs/unix-host.sh starts on
 * 127.0.0.1 (the build sets plp.server), whose lpr spools each job into
 * /var/spool/plp-lpr/QUEUE.
 */
public class PrintControllerTest {

    /**
     * This account and password must exist on the server.
     */
    private static final String USER = "plptest";
    private static final String PASSWORD = "plptest-pw";
    private static final String PDF =
            "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
            + "2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj\n"
            + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 612 792]/Contents 4 0 R"
            + "/Resources<</Font<</F1<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>>>>>>>endobj\n"
            + "4 0 obj<</Length 40>>stream\nBT /F1 24 Tf 72 700 Td (PDF hello) Tj ET\n"
            + "endstream endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final List<String> events = new ArrayList<String>();

    private final PrintResultListener listener = new PrintResultListener() {
        public void printingCompleted(PrintResultEvent e) {
            events.add(e.getResult() + " " + e.getFileName());
        }

        public void printStatusChanged(PrintStatusEvent e) {
            events.add(e.getStatus());
        }
    };

    @Before
    public void listen() {
        PrintController.getInstance().addPrintResultListener(listener);
    }

    @After
    public void stopListening() {
        PrintController.getInstance().removePrintResultListener(listener);
    }

    private File file(String name, String text) throws IOException {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), text.getBytes("ISO-8859-1"));
        return file;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
    }

    /**
     * Prints as AppGUI does and returns the job that the print added to the
     * lab's queue, or null.
     */
    private File print(File file, int lab, int plex, int copies, String password,
            boolean doNotify, PrintResult expected) {
        // The server runs on this machine, so the lab's queue folder can be read here directly.
        File queue = new File("/var/spool/plp-lpr",
                SiteSpecificConfiguration.LAB_QUEUE_NAMES[lab]);
        // Names taken before printing, so the new job is the first .ps name that was not there
        // before.
        List<String> before = jobs(queue);
        assertEquals(expected, PrintController.getInstance().print(USER, password,
                file.getPath(), lab, plex, copies, doNotify));
        for (String name : jobs(queue)) {
            if (name.endsWith(".ps") && !before.contains(name))
                return new File(queue, name);
        }
        return null;
    }

    private static List<String> jobs(File queue) {
        String[] names = queue.list();
        // A queue folder that does not exist yet counts as empty.
        return names == null ? new ArrayList<String>() : Arrays.asList(names);
    }

    @Test
    public void textFileLandsInTheLabsQueueWithItsSettings() throws Exception {
        // Lab 1, plex 2 for duplex, 2 copies, no debug report.
        File job = print(file("notes.txt", "hello from the lab\n"), 1, 2, 2,
                PASSWORD, false, PrintResult.SUCCESS);

        String postScript = read(job);
        assertTrue(postScript.contains("(hello from the lab)"));
        assertTrue(postScript.contains("/Duplex (true)"));
        // The job's .info file next to the .ps must hold the copy count and the job title
        // formatted with the user name.
        assertEquals("copies=2\ntitle="
                + String.format(SiteSpecificConfiguration.JOB_TITLE_FORMAT, USER) + "\n",
                read(new File(job.getPath().replace(".ps", ".info"))));
        // Only the 100 % upload step shows, followed by the print steps and then the result with
        // the file name.
        assertEquals(Arrays.asList("Logging in...", "Uploading file...",
                "Uploading file (100% complete) ...", "Executing UNIX print commands...",
                "Printing Complete", "SUCCESS notes.txt"), events);

        // Plex 1 must turn duplex off.
        job = print(file("simplex.txt", "one side\n"), 1, 1, 1,
                PASSWORD, false, PrintResult.SUCCESS);
        assertTrue(read(job).contains("/Duplex (false)"));
    }

    @Test
    public void pdfGoesThroughPdftops() throws Exception {
        String postScript = read(print(file("paper.pdf", PDF), 3, 1, 1,
                PASSWORD, false, PrintResult.SUCCESS));
        assertTrue(postScript.contains("pdftops"));
        assertTrue(postScript.contains("(PDF hello)"));
    }

    /**
     * The time limit ends the test if a print waits forever on a shell that never answers.
     */
    @Test(timeout = 60000)
    public void failuresEndWithTheirResult() throws Exception {
        // A file named .pdf that is not a PDF must come back CORRUPT. The second to last event is
        // its status; the last is the result.
        print(file("broken.pdf", "not a PDF\n"), 2, 1, 1, PASSWORD, false,
                PrintResult.CORRUPT);
        assertEquals("File could not be printed", events.get(events.size() - 2));

        // The shell closes before its prompt
        assertEquals(PrintResult.CORRUPT, PrintController.getInstance().print(
                "plpnoshell", PASSWORD, file("closed.txt", "text\n").getPath(),
                2, 1, 1, false));

        events.clear();
        // A wrong password spools no job and stops after the login status.
        assertNull(print(file("notes.txt", "text\n"), 2, 1, 1, "wrong-pw", false,
                PrintResult.NOAUTH));
        assertEquals(Arrays.asList("Logging in...", "Could not login",
                "NOAUTH notes.txt"), events);
    }

    @Test
    public void debugReportIsSentOnlyWhenAsked() throws Exception {
        final List<String> reports = new ArrayList<String>();
        URL url = new URL(SiteSpecificConfiguration.DEBUG_REPORT_URL);
        // Listens on the same port and path as DEBUG_REPORT_URL, so notify posts here.
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", url.getPort()), 0);
        server.createContext(url.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Reads at most 100000 bytes. The loop stops when read returns -1 at the end of
                // the body, or 0 once the buffer is full.
                byte[] body = new byte[100000];
                int length = 0;
                for (int n; (n = exchange.getRequestBody().read(body, length,
                        body.length - length)) > 0;)
                    length += n;
                reports.add(new String(body, 0, length, "UTF-8"));
                // -1 sends the 200 with no response body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
        try {
            File file = file("report.txt", "reported\n");
            print(file, 0, 1, 1, PASSWORD, true, PrintResult.SUCCESS);
            print(file, 0, 1, 1, PASSWORD, false, PrintResult.SUCCESS);
        } finally {
            server.stop(0);
        }

        // Only the print with doNotify true may post a report.
        assertEquals(1, reports.size());
        String report = reports.get(0);
        assertTrue(report.startsWith("output="));
        // fileSize 9 is the nine bytes of "reported\n"; status 0 is what the test expects for
        // SUCCESS.
        assertTrue(report.endsWith("&status=0&fileSize=9"));
        String output = URLDecoder.decode(report, "UTF-8");
        assertTrue(output.contains("1 page on 1 sheet"));
        // The report must not contain the user name.
        assertFalse(output.contains(USER));
    }
}
