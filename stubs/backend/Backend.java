// Stand-in for the app's backend (the real one is not reachable here): a small HTTP server on this
// machine that answers the calls of Network/Api from the data files in this folder, which a user
// edits (nodes.json: the node list; config.json: app update and advert settings). The server time
// is the real time; each activation is recorded and printed.
// Run from the project's root: java stubs/backend/Backend.java [port] [data folder]
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Backend {
    public final List<String> activations = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Path data;

    public Backend(int port, Path data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/serverTime", ex -> reply(ex, "{\"code\":\"0\",\"result\":" + System.currentTimeMillis() / 1000 + ",\"msg\":\"ok\"}"));
        server.createContext("/activate", ex -> {
            String form = URLDecoder.decode(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            activations.add(form);
            System.out.println("activation: " + form);
            reply(ex, "{\"code\":\"0\",\"msg\":\"ok\"}");
        });
        server.createContext("/nodes", ex -> reply(ex, "{\"code\":0,\"msg\":\"ok\",\"result\":" + read("nodes.json") + "}"));
        server.createContext("/config", ex -> reply(ex, "{\"code\":\"0\",\"msg\":\"ok\",\"result\":" + read("config.json") + "}"));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private String read(String name) throws IOException {
        return Files.readString(data.resolve(name));
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/backend");
        new Backend(port, data);
        System.out.println("backend stand-in on http://127.0.0.1:" + port + "/ serving " + data.toAbsolutePath());
    }
}
