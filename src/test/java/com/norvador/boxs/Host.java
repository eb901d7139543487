package com.norvador.boxs;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part in the tests: the app's signature, a server at the address IDContainer names,
 * and the main looper run until the replies are in.
 */
public class Host {
    /** Each request the server saw, as "METHOD uri body". */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Path to {code, body}. The map is concurrent because the server thread reads it while the
     * tests write it.
     */
    private static final Map<String, Object[]> replies = new ConcurrentHashMap<>();
    private static HttpServer server;

    /** A device signs every app; under Robolectric the test does. */
    public static void sign() {
        // The tests' expected auth key is hashed from this signature, so changing it changes that
        // key.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.norvador.boxs").signatures = new Signature[]{new Signature("0102")};
    }

    /** The server's sample data file. */
    public static String sample(String name) throws IOException {
        // The path is relative to the working directory, which must be the module root.
        return new String(Files.readAllBytes(Paths.get("stubs/server", name)), StandardCharsets.UTF_8);
    }

    /** The channel list reply, with the sample channels. */
    public static String channels() throws IOException {
        return "{\"status\":true,\"data\":" + sample("channels.json") + "}";
    }

    /** From now on the server answers path with code and body; other paths get 404. */
    public static void serve(String path, int code, String body) throws IOException {
        if (server == null) {
            // Same address and port as IDContainer.SERVER. Only one server can hold the port, so
            // each test must call stop.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
            server.createContext("/", exchange -> {
                // The body is read before replying so that the log holds the posted form fields.
                String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + sent);
                Object[] reply = replies.getOrDefault(exchange.getRequestURI().getPath(), new Object[]{404, ""});
                byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
                // A length of -1 sends no body. With HttpServer, 0 would mean chunked.
                exchange.sendResponseHeaders((Integer) reply[0], bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            });
            server.start();
        }
        // Replies can change while the server runs; later requests get the new one.
        replies.put(path, new Object[]{code, body});
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            // Nulled so that the next serve starts a fresh server on the port.
            server = null;
        }
        replies.clear();
        requests.clear();
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // 1000 rounds of 10 ms bound the wait to about ten seconds. A timeout raises nothing; the
        // caller's assertions catch it.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs callbacks posted by the final reply before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
