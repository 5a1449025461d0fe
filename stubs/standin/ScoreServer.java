// Stand-in for the app's score server: serves the files of a data folder on 127.0.0.1 by request path.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Run with {@code java stubs/standin/ScoreServer.java DATA_DIR PORT}. A GET answers with the file
 * DATA_DIR/&lt;path&gt; (the query string is ignored), or 404. Every path under /ads/ gets the one
 * file DATA_DIR/ads/settings.json.
 */
public class ScoreServer {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java stubs/standin/ScoreServer.java DATA_DIR PORT");
            System.exit(2);
        }
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Score server stand-in on http://127.0.0.1:" + args[1] + "/ serving " + args[0]);
    }

    /** Starts serving dataDir on 127.0.0.1:port; stop it with server.stop(0). */
    public static HttpServer start(final File dataDir, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    String path = exchange.getRequestURI().getPath();
                    File file = null;
                    if (path.startsWith("/ads/")) {
                        file = new File(dataDir, "ads/settings.json");
                    } else if (!path.contains("..")) {
                        file = new File(dataDir, path);
                    }
                    if (!"GET".equals(exchange.getRequestMethod())) {
                        send(exchange, 405, "text/plain; charset=utf-8", "Method not allowed".getBytes("UTF-8"));
                    } else if (file == null || !file.isFile()) {
                        send(exchange, 404, "text/plain; charset=utf-8", "Not found".getBytes("UTF-8"));
                    } else {
                        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                    }
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".json")) return "application/json; charset=utf-8";
        if (lower.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (lower.endsWith(".html")) return "text/html; charset=utf-8";
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg")) return "image/jpeg";
        return "application/octet-stream";
    }
}
