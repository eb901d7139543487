/*
 * Stand-in for the app's channel and score server, which cannot be had here. Run from the
 * project's root with `java stubs/server/Server.java [dataDir]`; it listens on 127.0.0.1:8765,
 * the address that IDContainer names, and answers from the JSON files in dataDir (stubs/server):
 *   POST /channels  {"status":true,"data":<channels.json>} when authKey is given and not empty,
 *                   {"status":false,"data":[]} when it is not (authKey in the form body or query)
 *   GET  /cricket   <scores.json>
 *   GET  /logo.png  the channels' logo
 */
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

public class Server {

    public static void main(String[] args) throws IOException {
        final Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/server");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/channels", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String authKey = param(body, "authKey");
            if (authKey == null) {
                authKey = param(exchange.getRequestURI().getRawQuery(), "authKey");
            }
            String reply = authKey == null || authKey.isEmpty()
                    ? "{\"status\":false,\"data\":[]}"
                    : "{\"status\":true,\"data\":" + Files.readString(dir.resolve("channels.json")) + "}";
            send(exchange, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/cricket", exchange ->
                send(exchange, "application/json; charset=utf-8", Files.readAllBytes(dir.resolve("scores.json"))));
        server.createContext("/logo.png", exchange ->
                send(exchange, "image/png", Files.readAllBytes(dir.resolve("logo.png"))));
        server.start();
        System.out.println("channel and score server on http://127.0.0.1:8765/");
    }

    /** The value of name in an application/x-www-form-urlencoded string, or null. */
    static String param(String form, String name) {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq >= 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
