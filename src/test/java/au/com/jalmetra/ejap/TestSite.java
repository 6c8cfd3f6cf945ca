/*
 * Serves canned pages from an in-memory map on a loopback port that the system picks. Tests can
 * point the spider at a real HTTP server and afterwards count how often each path was asked for.
 * Pages are registered with html or file. The one handler records each request path, waits for
 * delay, then answers from the map or with a 404.
 */
package au.com.jalmetra.ejap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A small web site served on 127.0.0.1 for the tests; it counts the requests for each path.
 */
public class TestSite {

    private HttpServer server;

    /**
     * Maps a path to a pair of content type and body text.
     */
    private Hashtable pages = new Hashtable();

    private Vector requests = new Vector();

    /** milliseconds each answer waits */
    public int delay;

    public TestSite() throws IOException {
        // Port 0 lets the system choose a free port; port() reads it back to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                // The path is recorded before the delay, so hits counts a request even while its
                // answer is still waiting.
                requests.add(path);
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    throw new IOException(e.toString());
                }
                String[] page = (String[]) pages.get(path);
                // An unknown path gets a plain-text 404, which Spider.processURL treats as a
                // failed URL because the code is 400 or more.
                byte[] body = page == null ? "Not here".getBytes() : page[1].getBytes();
                exchange.getResponseHeaders().set("Content-Type", page == null ? "text/plain" : page[0]);
                exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /** Serves an HTML page that links each of the hrefs. */
    public void html(String path, String[] hrefs) {
        StringBuffer body = new StringBuffer("<html><body>");
        for (int i = 0; i < hrefs.length; i++) {
            body.append("<a href=\"" + hrefs[i] + "\">link</a>\n");
        }
        pages.put(path, new String[] {"text/html", body + "</body></html>"});
    }

    public void file(String path, String type) {
        pages.put(path, new String[] {type, "data"});
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public int hits(String path) {
        int count = 0;
        for (int i = 0; i < requests.size(); i++) {
            if (path.equals(requests.get(i))) {
                count++;
            }
        }
        return count;
    }

    public void stop() {
        server.stop(0);
    }
}
