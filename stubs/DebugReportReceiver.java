// Stand-in for the debug report server behind DEBUG_REPORT_URL: receives the
// reports that PrintNotifier posts on 127.0.0.1 and writes each one's fields,
// as sent, to standard output. Run: java stubs/DebugReportReceiver.java PORT

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

public class DebugReportReceiver {

    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            in.transferTo(body);
            System.out.println("== report to " + exchange.getRequestURI());
            for (String field : body.toString("UTF-8").split("&")) {
                String[] pair = field.split("=", 2);
                System.out.println(pair[0] + ": "
                        + URLDecoder.decode(pair.length > 1 ? pair[1] : "", "UTF-8"));
            }
            System.out.flush();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }
}
