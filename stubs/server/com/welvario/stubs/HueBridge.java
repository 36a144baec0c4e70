// Plain stand-in for a Philips Hue bridge, a service that commands other machines (the lights), together with
// Hue's discovery service (api/nupnp): keeps its users, lights and the states it is sent, on 127.0.0.1.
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
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class HueBridge extends LocalServer {

    private static final Gson GSON = new Gson();
    // A press of the link button lets new users in for this long, as on the bridge
    private static final long LINK_WINDOW_MS = 30_000;

    private final Set<String> users = new LinkedHashSet<>();
    private final Map<String, JsonObject> lights = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> changes = new HashMap<>();
    private long linkUntil;

    public static HueBridge start() {
        return new HueBridge().started();
    }

    // ---- for runs ----

    public synchronized void pressLinkButton() {
        linkUntil = System.currentTimeMillis() + LINK_WINDOW_MS;
    }

    /** A user name the bridge knows, as if paired before. */
    public synchronized void addUser(String username) {
        users.add(username);
    }

    public synchronized List<String> users() {
        return new ArrayList<>(users);
    }

    public synchronized void addLight(String id, String name) {
        // A new light gets only these state fields plus type and name, far fewer than a real
        // bridge reports, which also gives fields such as modelid, uniqueid, xy and ct.
        JsonObject state = new JsonObject();
        state.addProperty("on", false);
        state.addProperty("bri", 254);
        state.addProperty("hue", 0);
        state.addProperty("sat", 0);
        state.addProperty("reachable", true);
        JsonObject light = new JsonObject();
        light.add("state", state);
        light.addProperty("type", "Extended color light");
        light.addProperty("name", name);
        lights.put(id, light);
        changes.put(id, new ArrayList<>());
    }

    /** The light's current state (on, bri, hue, sat, reachable and whatever else was sent). */
    public synchronized JsonObject state(String id) {
        return copy(lights.get(id).getAsJsonObject("state"));
    }

    /** The state bodies received for the light, oldest first. */
    public synchronized List<JsonObject> changes(String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject change : changes.get(id)) {
            out.add(copy(change));
        }
        return out;
    }

    // ---- HTTP ----

    @Override
    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String[] seg = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        String body = read(ex.getRequestBody());
        JsonElement out;
        String text;
        synchronized (this) {
            if (seg.length == 2 && seg[0].equals("api") && seg[1].equals("nupnp") && method.equals("GET")) {
                out = discovery();
            } else if (seg.length == 1 && seg[0].equals("api") && method.equals("POST")) {
                out = createUser();
            } else if (seg.length >= 2 && seg[0].equals("api") && !users.contains(seg[1])) {
                out = error(1, "/" + join(seg, 2), "unauthorized user");
            } else if (seg.length == 3 && seg[2].equals("lights") && method.equals("GET")) {
                out = lightsJson();
            } else if (seg.length == 5 && seg[2].equals("lights") && seg[4].equals("state") && method.equals("PUT")) {
                out = setState(seg[3], body);
            } else {
                out = error(4, "/" + join(seg, 2), "method, " + method + ", not available for resource, /" + join(seg, 2));
            }
            text = out.toString();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private JsonArray discovery() {
        JsonObject bridge = new JsonObject();
        // The id is fixed and internalipaddress carries the port as well, where Hue's discovery
        // service answers with each bridge's own id and a bare IP address.
        bridge.addProperty("id", "001788fffe000001");
        bridge.addProperty("internalipaddress", address());
        JsonArray out = new JsonArray();
        out.add(bridge);
        return out;
    }

    private JsonArray createUser() {
        // The request body is never read, so a POST without devicetype still creates a user here,
        // while a real bridge requires devicetype in the body of this call.
        if (System.currentTimeMillis() > linkUntil) {
            return error(101, "", "link button not pressed");
        }
        String username = UUID.randomUUID().toString().replace("-", "");
        users.add(username);
        JsonObject success = new JsonObject();
        success.addProperty("username", username);
        return success(success);
    }

    private JsonObject lightsJson() {
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonObject> light : lights.entrySet()) {
            out.add(light.getKey(), light.getValue());
        }
        return out;
    }

    private JsonArray setState(String id, String body) {
        String address = "/lights/" + id + "/state";
        if (!lights.containsKey(id)) {
            return error(3, address, "resource, " + address + ", not available");
        }
        JsonObject sent;
        try {
            sent = GSON.fromJson(body, JsonObject.class);
        } catch (JsonSyntaxException e) {
            return error(2, address, "body contains invalid json");
        }
        if (sent == null) {
            return error(5, address, "invalid/missing parameters in body");
        }
        // Every field is stored and acknowledged as sent, with no check of its name or range or of
        // whether the light is on, where a real bridge reports such fields as errors one by one.
        changes.get(id).add(sent);
        JsonObject state = lights.get(id).getAsJsonObject("state");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
            state.add(field.getKey(), field.getValue());
            JsonObject success = new JsonObject();
            success.add(address + "/" + field.getKey(), field.getValue());
            out.addAll(success(success));
        }
        return out;
    }

    // Hue answers HTTP 200, also to errors, with a list of {"success": …} or {"error": …} entries
    private static JsonArray success(JsonObject value) {
        JsonObject entry = new JsonObject();
        entry.add("success", value);
        JsonArray out = new JsonArray();
        out.add(entry);
        return out;
    }

    private static JsonArray error(int type, String address, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("type", type);
        error.addProperty("address", address);
        error.addProperty("description", description);
        JsonObject entry = new JsonObject();
        entry.add("error", error);
        JsonArray out = new JsonArray();
        out.add(entry);
        return out;
    }

    private static String join(String[] seg, int from) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i < seg.length; i++) {
            out.append(i > from ? "/" : "").append(seg[i]);
        }
        return out.toString();
    }

    private static JsonObject copy(JsonObject o) {
        return GSON.fromJson(o, JsonObject.class);
    }
}
