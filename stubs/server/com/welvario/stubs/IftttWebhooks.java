// Plain stand-in for IFTTT webhooks (trigger/<event>/with/key/<key>), a service that commands other machines:
// keeps the known keys and records each trigger it is sent, on 127.0.0.1.
package com.welvario.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IftttWebhooks {

    private final HttpServer server;
    private final Set<String> keys = new HashSet<>();
    private final List<String> triggered = new ArrayList<>();

    private IftttWebhooks() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static IftttWebhooks start() {
        try {
            IftttWebhooks webhooks = new IftttWebhooks();
            webhooks.server.start();
            return webhooks;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base URL (welvario.ifttt.url). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    // ---- for runs ----

    public synchronized void addKey(String key) {
        keys.add(key);
    }

    /** The triggers received with a known key, oldest first, each as "<key>/<event>". */
    public synchronized List<String> triggered() {
        return new ArrayList<>(triggered);
    }

    // ---- HTTP ----

    // GET (what the app sends) or POST trigger/<event>/with/key/<key>
    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] seg = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        int status;
        String type = "text/plain; charset=utf-8";
        String body;
        synchronized (this) {
            if (seg.length != 5 || !seg[0].equals("trigger") || !seg[2].equals("with") || !seg[3].equals("key")
                || !(method.equals("GET") || method.equals("POST"))) {
                status = 404;
                body = "Not found";
            } else if (!keys.contains(seg[4])) {
                status = 401;
                type = "application/json; charset=utf-8";
                body = "{\"errors\":[{\"message\":\"You sent an invalid key.\"}]}";
            } else {
                triggered.add(seg[4] + "/" + seg[1]);
                status = 200;
                body = "Congratulations! You've fired the " + seg[1] + " event";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
