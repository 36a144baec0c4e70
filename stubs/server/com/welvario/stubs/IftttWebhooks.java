// Plain stand-in for IFTTT webhooks (trigger/<event>/with/key/<key>), a service that commands other machines:
// keeps the known keys and records each trigger it is sent, on 127.0.0.1.
package com.welvario.stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IftttWebhooks extends LocalServer {

    private final Set<String> keys = new HashSet<>();
    private final List<String> triggered = new ArrayList<>();

    public static IftttWebhooks start() {
        return new IftttWebhooks().started();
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
    @Override
    void handle(HttpExchange ex) throws IOException {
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
