// Stand-in for the ad server, on this machine: it answers a POST to <base>/<request type> with the
// answer its starter gave for that type, and refuses (404) a type it has none for.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer {
    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();

    /** Listens on the host and port of the base URL, e.g. the manifest's AD_SERVER_URL. */
    public AdServer(String baseUrl) throws IOException {
        URI base = URI.create(baseUrl);
        server = HttpServer.create(new InetSocketAddress(base.getHost(), base.getPort()), 0);
        server.createContext(base.getPath(), this::handle);
        server.start();
    }

    public void answer(int requestType, String body) {
        answers.put(String.valueOf(requestType), body);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String answer = answers.get(path.substring(path.lastIndexOf('/') + 1));
        exchange.getRequestBody().readAllBytes();
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
