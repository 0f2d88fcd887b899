package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the game's server, which is not served here: an HTTP server on 127.0.0.1 that
 * answers each path with the file at that path under its folder, or 404. The app's addresses stay
 * as written; http.proxyHost and http.proxyPort point them here.
 */
public class GameServer {
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                File file = new File(folder, exchange.getRequestURI().getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                int status = file.isFile() ? 200 : 404;
                System.out.println("game server: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + status);
                exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
