// Stand-in for the app catalog server, which can't be reached from here: a small HTTP server on
// this machine that serves the files of one folder (catalog XML and app images) by the request's
// path. The JVM's http.proxyHost/http.proxyPort settings send the app's requests for
// http://catalog.example/... to it; the request line then holds the absolute URI.
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class CatalogServer {

    /**
     * Serves folder on the port that the catalog.port setting names.
     */
    public static HttpServer start(final File folder) throws IOException {
        // Integer.getInteger gives null when catalog.port is unset, and unboxing that null throws
        // NullPointerException. A backlog of 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("catalog.port")), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // For a proxied request the URI is absolute, and getPath keeps only its path, so a
                // request for /a/b.png maps to a/b.png under folder.
                File file = new File(folder, exchange.getRequestURI().getPath());
                // Missing files and directories, the root path included, get 404.
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    // The known length gives a fixed-length response; the -1 in the 404 branch
                    // means no body.
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                // Ends the exchange in both branches; in the 200 branch the stream is already
                // closed.
                exchange.close();
            }
        });
        // With no executor set, requests are handled one at a time on the server's own thread.
        server.start();
        return server;
    }

    /**
     * Serves the catalog that the catalog.dir setting names (stubs/catalog).
     */
    public static HttpServer start() throws IOException {
        // System.getProperty gives null when catalog.dir is unset, and new File(null) then throws
        // NullPointerException.
        return start(new File(System.getProperty("catalog.dir")));
    }
}
