// Plain stand-in for the LIFX cloud (v1 HTTP API), a service that commands other machines (the lights): keeps the
// tokens, their lights and the states it is sent, on 127.0.0.1.
package com.welvario.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LifxCloud extends LocalServer {

    private static final Gson GSON = new Gson();

    // token -> light id -> label
    private final Map<String, Map<String, String>> tokens = new HashMap<>();
    private final Map<String, JsonObject> states = new HashMap<>();
    private final Map<String, List<JsonObject>> history = new HashMap<>();

    private static class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    public static LifxCloud start() {
        return new LifxCloud().started();
    }

    // ---- for runs ----

    public synchronized void addToken(String token) {
        tokens.computeIfAbsent(token, t -> new LinkedHashMap<>());
    }

    /** Adds a light, switched off, to the token's account (the token is added if new). */
    public synchronized void addLight(String token, String id, String label) {
        addToken(token);
        tokens.get(token).put(id, label);
        JsonObject state = new JsonObject();
        state.addProperty("power", "off");
        state.addProperty("brightness", 1.0);
        states.put(id, state);
        history.put(id, new ArrayList<>());
    }

    /** The light's current state (power, brightness and whatever else was sent: color, duration). */
    public synchronized JsonObject state(String id) {
        return copy(states.get(id));
    }

    /** The state bodies received for the light, oldest first. */
    public synchronized List<JsonObject> history(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sent : history.get(id)) {
            out.add(copy(sent));
        }
        return out;
    }

    // ---- HTTP ----

    @Override
    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] seg = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String authorization = ex.getRequestHeaders().getFirst("Authorization");
        String body = read(ex.getRequestBody());
        Answer out;
        String text;
        synchronized (this) {
            Map<String, String> lights = authorization != null && authorization.startsWith("Bearer ")
                ? tokens.get(authorization.substring("Bearer ".length())) : null;
            if (lights == null) {
                out = error(401, "Invalid bearer token");
            } else if (seg.length == 3 && seg[0].equals("v1") && seg[1].equals("lights") && seg[2].equals("all")
                && method.equals("GET")) {
                // Only the selector all is listed here, and each light has just id, label,
                // connected, power and brightness, where LIFX accepts any selector and reports
                // many more fields such as color and group.
                out = new Answer(200, list(lights));
            } else if (seg.length == 4 && seg[0].equals("v1") && seg[1].equals("lights") && seg[3].equals("state")
                && method.equals("PUT")) {
                out = setState(lights, seg[2], body);
            } else {
                out = error(404, "Not found");
            }
            text = out.body.toString();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(out.status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonArray list(Map<String, String> lights) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> light : lights.entrySet()) {
            JsonObject state = states.get(light.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("id", light.getKey());
            item.addProperty("label", light.getValue());
            item.addProperty("connected", true);
            item.add("power", state.get("power"));
            item.add("brightness", state.get("brightness"));
            out.add(item);
        }
        return out;
    }

    // The selector is the light's id, bare (as the app sends it) or as id:<id>
    private Answer setState(Map<String, String> lights, String selector, String body) {
        // Only an id selector is matched here, while LIFX also takes all, label:, group: and other
        // selectors on this call.
        String id = selector.startsWith("id:") ? selector.substring(3) : selector;
        if (!lights.containsKey(id)) {
            return error(404, "Could not find " + selector + ".");
        }
        JsonObject sent;
        try {
            sent = GSON.fromJson(body, JsonObject.class);
        } catch (JsonSyntaxException e) {
            return error(400, "Invalid JSON");
        }
        if (sent == null) {
            return error(422, "Validation error: no state given");
        }
        // Any field and value is kept, with no check of the power word or the brightness range,
        // both of which LIFX validates.
        history.get(id).add(sent);
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            states.get(id).add(field.getKey(), field.getValue());
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", id);
        result.addProperty("label", lights.get(id));
        result.addProperty("status", "ok");
        JsonArray results = new JsonArray();
        results.add(result);
        JsonObject out = new JsonObject();
        out.add("results", results);
        return new Answer(207, out);
    }

    private static Answer error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return new Answer(status, body);
    }

    private static JsonObject copy(JsonObject o) {
        return GSON.fromJson(o, JsonObject.class);
    }
}
