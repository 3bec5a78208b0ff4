package indexserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's index server, which can't be had here (JDK only, loopback, any free port).
 * GET /index?token=&package= answers {"data": "<JSON text>"} from stubs/indexserver/PACKAGE.json, with
 * "{base}" in it replaced by this server's own URL; 400 when token or package is missing, 404 for a
 * package with no index. Every other path serves a file of stubs/indexserver/files.
 * Run alone: java stubs/indexserver/IndexServer.java [port]
 */
public class IndexServer {
    private static final Path DIR = Paths.get("stubs", "indexserver");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", IndexServer::handle);
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/index")) {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String token = query.get("token");
            String pack = query.get("package");
            Path index = DIR.resolve(pack + ".json");
            if (token == null || token.isEmpty() || pack == null || pack.isEmpty()) {
                send(exchange, 400, "{\"error\":\"token and package are required\"}".getBytes(StandardCharsets.UTF_8));
            } else if (pack.contains("/") || !Files.exists(index)) {
                send(exchange, 404, "{\"error\":\"no index for this package\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                String text = Files.readString(index).replace("{base}", "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + "/");
                String escaped = text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "");
                send(exchange, 200, ("{\"data\":\"" + escaped + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        Path file = DIR.resolve("files").resolve(path.substring(1)).normalize();
        if (file.startsWith(DIR.resolve("files")) && Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Index server at " + baseUrl(server));
    }
}
