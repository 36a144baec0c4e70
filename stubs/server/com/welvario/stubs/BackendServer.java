// Stands in for the app's backend (the REST API that APIService calls under api/v1/mobile/):
// accounts, people (targets), sensors and sleep data, kept in memory, on 127.0.0.1.
package com.welvario.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public class BackendServer extends LocalServer {

    private static final String PREFIX = "/api/v1/mobile/";
    private static final String TOKEN_TYPE = "Bearer";
    private static final String BLANK = "This field may not be blank.";
    // Times in answers, as the screens parse them
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final Gson GSON = new Gson();

    private int nextId = 1;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Account> refreshTokens = new HashMap<>();
    private final Map<Integer, Target> targets = new LinkedHashMap<>();
    private final Map<Integer, Sensor> sensors = new LinkedHashMap<>();
    // Input data of the run, by device id
    private final Map<String, List<SleepRecord>> sleeps = new HashMap<>();
    private final Map<String, List<Reading>> events = new HashMap<>();
    private final Map<String, List<Reading>> stats = new HashMap<>();

    private static class Account {
        int id;
        String email, password, firstName, lastName;
    }

    private static class Target {
        int id, adminId;
        String name, birthday, height, weight;
        boolean accountOwner;
        Set<Integer> viewers = new LinkedHashSet<>();
    }

    private static class Sensor {
        int id, target;
        String deviceId, timezone;
    }

    private static class SleepRecord {
        int id;
        LocalDateTime start, end;
        String state;
    }

    // An event (type) or an environment reading (brightness, noise, temperature) at one time
    private static class Reading {
        LocalDateTime time;
        JsonObject fields;
    }

    private static class ApiError extends RuntimeException {
        final int status;
        final JsonObject body;

        ApiError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    public static BackendServer start() {
        return new BackendServer().started();
    }

    // ---- for tests and runs: create data, give sleep records, read state ----

    /** Creates an account as signup does; returns its account_id. */
    public synchronized int addAccount(String email, String password, String firstName, String lastName) {
        JsonObject in = new JsonObject();
        in.addProperty("email", email);
        in.addProperty("password", password);
        in.addProperty("first_name", firstName);
        in.addProperty("last_name", lastName);
        return dataOf(accounts("POST", "signup", in, null)).get("account_id").getAsInt();
    }

    /** The signin answer ({"data": user with token data}) as the app stores it. */
    public synchronized String signIn(String email, String password) {
        JsonObject in = new JsonObject();
        in.addProperty("email", email);
        in.addProperty("password", password);
        return accounts("POST", "signin", in, null).toString();
    }

    /** Creates a person administered by the account; returns its target_id. */
    public synchronized int addTarget(String adminEmail, String name, String birthday) {
        JsonObject in = new JsonObject();
        in.addProperty("name", name);
        in.addProperty("birthday", birthday);
        in.addProperty("height", "");
        in.addProperty("weight", "");
        return dataOf(targets("POST", new String[]{"targets"}, in, account(adminEmail))).get("target_id").getAsInt();
    }

    /** Creates a sensor for a person; returns its sensor_id. */
    public synchronized int addSensor(int targetId, String deviceId, String timezone) {
        JsonObject in = new JsonObject();
        in.addProperty("juvo_device_id", deviceId);
        in.addProperty("timezone", timezone);
        in.addProperty("target", targetId);
        Account admin = accountById(targets.get(targetId).adminId);
        return dataOf(sensors("POST", new String[]{"sensors"}, in, admin)).get("sensor_id").getAsInt();
    }

    /** Shares a person with the account of that email, as link does. */
    public synchronized void link(int targetId, String viewerEmail) {
        JsonObject in = new JsonObject();
        in.addProperty("email", viewerEmail);
        Account admin = accountById(targets.get(targetId).adminId);
        targets("POST", new String[]{"targets", String.valueOf(targetId), "link"}, in, admin);
    }

    /** A sleep record of the device; times as yyyy-MM-dd'T'HH:mm:ss (a trailing Z is allowed). */
    public synchronized void addSleepRecord(String deviceId, String start, String end, String state) {
        SleepRecord r = new SleepRecord();
        r.id = nextId++;
        r.start = parseTime(start, "local_start_time");
        r.end = parseTime(end, "local_end_time");
        r.state = state;
        listOf(sleeps, deviceId).add(r);
    }

    /** An event of the device, such as "Snoring", at a time. */
    public synchronized void addEvent(String deviceId, String time, String type) {
        JsonObject fields = new JsonObject();
        fields.addProperty("type", type);
        addReading(events, deviceId, time, fields);
    }

    /** An environment reading of the device at a time. */
    public synchronized void addEnvironment(String deviceId, String time, double brightness, double noise,
                                            double temperature) {
        JsonObject fields = new JsonObject();
        fields.addProperty("brightness", number(brightness));
        fields.addProperty("noise", number(noise));
        fields.addProperty("temperature", number(temperature));
        addReading(stats, deviceId, time, fields);
    }

    /**
     * Records in the answers' shapes: {"sleeps": [{local_start_time, local_end_time, sleep_state}],
     * "events": [{local_start_time, type}], "stats": [{local_start_time, brightness, noise, temperature}]}.
     */
    public synchronized void addRecords(String deviceId, String json) {
        JsonObject in = GSON.fromJson(json, JsonObject.class);
        for (JsonElement e : array(in, "sleeps")) {
            JsonObject o = e.getAsJsonObject();
            addSleepRecord(deviceId, str(o, "local_start_time"), str(o, "local_end_time"), str(o, "sleep_state"));
        }
        for (JsonElement e : array(in, "events")) {
            JsonObject o = e.getAsJsonObject();
            addEvent(deviceId, str(o, "local_start_time"), str(o, "type"));
        }
        for (JsonElement e : array(in, "stats")) {
            JsonObject o = e.getAsJsonObject();
            addEnvironment(deviceId, str(o, "local_start_time"), o.get("brightness").getAsDouble(),
                o.get("noise").getAsDouble(), o.get("temperature").getAsDouble());
        }
    }

    /** The account_id of an email, or null. */
    public synchronized Integer accountId(String email) {
        Account a = accounts.get(key(email));
        return a == null ? null : a.id;
    }

    /** The targets/ list of the account (target_id, name, is_admin). */
    public synchronized JsonArray targets(String email) {
        return dataOf(targets("GET", new String[]{"targets"}, null, account(email))).getAsJsonArray("targets");
    }

    /** The sensors/ list of the account. */
    public synchronized JsonArray sensors(String email) {
        return sensors("GET", new String[]{"sensors"}, null, account(email)).getAsJsonArray("data");
    }

    /** A person as targets/{id}/ answers it, or null when there is none. */
    public synchronized JsonObject target(int targetId) {
        Target t = targets.get(targetId);
        return t == null ? null : targetJson(t);
    }

    /** A sensor as sensors/{id}/ answers it, or null when there is none. */
    public synchronized JsonObject sensor(int sensorId) {
        Sensor s = sensors.get(sensorId);
        return s == null ? null : sensorJson(s);
    }

    /** The MAC address the server gives the sensor with this device id (its MQTT topic prefix). */
    public static String macOf(String deviceId) {
        String hex = UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return hex.substring(0, 12).toUpperCase(Locale.ROOT);
    }

    // ---- HTTP ----

    @Override
    void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        String body;
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                throw error(404, "Not found.");
            }
            JsonObject in = readBody(ex.getRequestBody());
            Object out;
            synchronized (this) {
                out = route(ex.getRequestMethod(), path.substring(PREFIX.length()).split("/"), in,
                    ex.getRequestHeaders().getFirst("Authorization"));
            }
            if (out instanceof String) {
                type = "text/plain; charset=utf-8";
            }
            body = out.toString();
        } catch (ApiError e) {
            status = e.status;
            body = e.body.toString();
        } catch (RuntimeException e) {
            status = 500;
            body = message(e.toString()).toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static JsonObject readBody(InputStream is) throws IOException {
        String text = read(is);
        try {
            JsonObject o = text.isEmpty() ? null : GSON.fromJson(text, JsonObject.class);
            return o == null ? new JsonObject() : o;
        } catch (JsonSyntaxException e) {
            throw error(400, "Malformed JSON body.");
        }
    }

    // seg: the path after api/v1/mobile/, split on "/", e.g. ["targets", "3", "link"]
    private Object route(String method, String[] seg, JsonObject in, String authorization) {
        switch (seg[0]) {
            case "signup":
            case "signin":
            case "refresh":
            case "forgotpassword":
                if (seg.length == 1) {
                    return accounts(method, seg[0], in, null);
                }
                break;
            case "accountdetails":
                if (seg.length == 1) {
                    return accounts(method, seg[0], in, authorize(authorization));
                }
                break;
            case "targets":
                return targets(method, seg, in, authorize(authorization));
            case "sensors":
                return sensors(method, seg, in, authorize(authorization));
        }
        throw error(404, "Not found.");
    }

    private Account authorize(String authorization) {
        if (authorization == null) {
            throw error(401, "Authentication credentials were not provided.");
        }
        String[] parts = authorization.trim().split(" ");
        Account a = parts.length == 2 && TOKEN_TYPE.equalsIgnoreCase(parts[0]) ? accessTokens.get(parts[1]) : null;
        if (a == null) {
            throw error(401, "Invalid or expired token.");
        }
        return a;
    }

    // ---- accounts ----

    private Object accounts(String method, String name, JsonObject in, Account me) {
        String op = method + " " + name;
        switch (op) {
            case "POST signup": {
                JsonObject errors = new JsonObject();
                String email = str(in, "email");
                if (blank(email)) {
                    addError(errors, "email", BLANK);
                } else if (accounts.containsKey(key(email))) {
                    addError(errors, "email", "An account with this email already exists.");
                }
                for (String field : new String[]{"first_name", "last_name", "password"}) {
                    if (blank(str(in, field))) {
                        addError(errors, field, BLANK);
                    }
                }
                check(errors, "Unable to create the account.");
                Account a = new Account();
                a.id = nextId++;
                a.email = email.trim();
                a.password = str(in, "password");
                a.firstName = str(in, "first_name");
                a.lastName = str(in, "last_name");
                accounts.put(key(email), a);
                return data(userJson(a, newToken()));
            }
            case "POST signin": {
                JsonObject errors = new JsonObject();
                String email = str(in, "email");
                String password = str(in, "password");
                Account a = blank(email) ? null : accounts.get(key(email));
                if (blank(email)) {
                    addError(errors, "email", BLANK);
                } else if (a == null) {
                    addError(errors, "email", "No account with this email.");
                }
                if (blank(password)) {
                    addError(errors, "password", BLANK);
                } else if (a != null && !a.password.equals(password)) {
                    addError(errors, "password", "Incorrect password.");
                }
                check(errors, "Unable to sign in with the provided credentials.");
                return data(userJson(a, newToken()));
            }
            case "POST refresh": {
                String refresh = str(in, "refresh_token");
                Account a = refresh == null ? null : refreshTokens.get(refresh);
                if (a == null) {
                    JsonObject errors = new JsonObject();
                    addError(errors, "refresh_token", "Invalid refresh token.");
                    check(errors, "Invalid refresh token.");
                }
                return data(userJson(a, refresh));
            }
            case "POST forgotpassword": {
                String email = str(in, "email");
                JsonObject errors = new JsonObject();
                if (blank(email)) {
                    addError(errors, "email", BLANK);
                } else if (!accounts.containsKey(key(email))) {
                    addError(errors, "email", "No account with this email.");
                }
                check(errors, "Unable to reset the password.");
                return "Password reset e-mail has been sent to " + email.trim() + ".";
            }
            case "GET accountdetails":
                return data(accountJson(me));
        }
        throw error(405, "Method not allowed.");
    }

    // A new access token for the account, with the given refresh token
    private JsonObject userJson(Account a, String refresh) {
        String access = newToken();
        accessTokens.put(access, a);
        refreshTokens.put(refresh, a);
        JsonObject o = accountJson(a);
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("token_type", TOKEN_TYPE);
        o.addProperty("expires_in", 36000);
        return o;
    }

    private static JsonObject accountJson(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("account_id", a.id);
        o.addProperty("email", a.email);
        o.addProperty("first_name", a.firstName);
        o.addProperty("last_name", a.lastName);
        return o;
    }

    // ---- targets (people) ----

    private JsonObject targets(String method, String[] seg, JsonObject in, Account me) {
        if (seg.length == 1) {
            if (method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Target t : targets.values()) {
                    if (t.adminId == me.id || t.viewers.contains(me.id)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("target_id", t.id);
                        o.addProperty("name", t.name);
                        o.addProperty("is_admin", t.adminId == me.id);
                        list.add(o);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("targets", list);
                return data(o);
            }
            if (method.equals("POST")) {
                Target t = new Target();
                readTarget(in, t);
                t.id = nextId++;
                t.adminId = me.id;
                targets.put(t.id, t);
                JsonObject o = new JsonObject();
                o.addProperty("target_id", t.id);
                return data(o);
            }
            throw error(405, "Method not allowed.");
        }
        Target t = targets.get(parseId(seg[1]));
        if (t == null || (t.adminId != me.id && !t.viewers.contains(me.id)) || seg.length > 3) {
            throw error(404, "Not found.");
        }
        String op = method + " " + (seg.length == 2 ? "id" : seg[2]);
        switch (op) {
            case "GET id":
                return data(targetJson(t));
            case "PUT id":
                requireAdmin(t, me);
                readTarget(in, t);
                return message("Person updated.");
            case "DELETE id":
                requireAdmin(t, me);
                targets.remove(t.id);
                sensors.values().removeIf(s -> s.target == t.id);
                return message("Person deleted.");
            case "POST link": {
                requireAdmin(t, me);
                String email = str(in, "email");
                Account viewer = blank(email) ? null : accounts.get(key(email));
                JsonObject errors = new JsonObject();
                if (blank(email)) {
                    addError(errors, "email", BLANK);
                } else if (viewer == null) {
                    addError(errors, "email", "No account with this email.");
                } else if (viewer.id == t.adminId || t.viewers.contains(viewer.id)) {
                    addError(errors, "email", "This account already sees this person.");
                }
                check(errors, null);
                t.viewers.add(viewer.id);
                return message("Account linked.");
            }
            case "POST unlink": {
                JsonElement id = in.get("account_id");
                int accountId = id == null || id.isJsonNull() ? 0 : id.getAsInt();
                if (accountId != me.id) {
                    requireAdmin(t, me);
                }
                if (!t.viewers.remove(accountId)) {
                    JsonObject errors = new JsonObject();
                    addError(errors, "account_id", "This account does not view this person.");
                    check(errors, "This account does not view this person.");
                }
                return message("Account unlinked.");
            }
            case "POST sleep":
            case "POST events":
            case "POST envstats":
            case "POST sleepsummary":
            case "POST sleeptime":
                return sleepData(seg[2], t, in);
        }
        throw error(seg.length == 2 ? 405 : 404, seg.length == 2 ? "Method not allowed." : "Not found.");
    }

    private void readTarget(JsonObject in, Target t) {
        JsonObject errors = new JsonObject();
        String name = str(in, "name");
        String birthday = str(in, "birthday");
        if (blank(name)) {
            addError(errors, "name", BLANK);
        }
        if (blank(birthday)) {
            addError(errors, "birthday", BLANK);
        } else {
            try {
                LocalDate.parse(birthday);
            } catch (DateTimeParseException e) {
                addError(errors, "birthday", "Date has wrong format. Use yyyy-MM-dd.");
            }
        }
        check(errors, "Unable to save the person.");
        t.name = name;
        t.birthday = birthday;
        t.height = str(in, "height") == null ? "" : str(in, "height");
        t.weight = str(in, "weight") == null ? "" : str(in, "weight");
        t.accountOwner = in.has("account_owner") && in.get("account_owner").getAsBoolean();
    }

    private JsonObject targetJson(Target t) {
        JsonObject o = new JsonObject();
        o.addProperty("target_id", t.id);
        o.addProperty("name", t.name);
        o.addProperty("birthday", t.birthday);
        o.addProperty("height", t.height);
        o.addProperty("weight", t.weight);
        o.addProperty("account_owner", t.accountOwner);
        JsonArray ids = new JsonArray();
        for (Sensor s : sensorsOf(t)) {
            ids.add(s.id);
        }
        o.add("sensor", ids);
        JsonArray viewers = new JsonArray();
        for (int id : t.viewers) {
            JsonObject v = new JsonObject();
            v.addProperty("account_id", id);
            v.addProperty("email", accountById(id).email);
            viewers.add(v);
        }
        o.add("view_accounts", viewers);
        return o;
    }

    private static void requireAdmin(Target t, Account me) {
        if (t.adminId != me.id) {
            throw error(403, "Only the account that administers this person may do this.");
        }
    }

    // ---- sensors ----

    private JsonObject sensors(String method, String[] seg, JsonObject in, Account me) {
        if (seg.length == 1) {
            if (method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Sensor s : sensors.values()) {
                    if (targets.get(s.target).adminId == me.id) {
                        list.add(sensorJson(s));
                    }
                }
                return data(list);
            }
            if (method.equals("POST")) {
                Sensor s = new Sensor();
                readSensor(in, s, me, true);
                s.id = nextId++;
                sensors.put(s.id, s);
                return data(sensorJson(s));
            }
            throw error(405, "Method not allowed.");
        }
        Sensor s = sensors.get(parseId(seg[1]));
        Target t = s == null ? null : targets.get(s.target);
        if (t == null || (t.adminId != me.id && !t.viewers.contains(me.id)) || seg.length > 2) {
            throw error(404, "Not found.");
        }
        switch (method) {
            case "GET":
                return data(sensorJson(s));
            case "PUT":
                requireAdmin(t, me);
                readSensor(in, s, me, false);
                return message("Sensor updated.");
            case "DELETE":
                requireAdmin(t, me);
                sensors.remove(s.id);
                return message("Sensor deleted.");
        }
        throw error(405, "Method not allowed.");
    }

    // A new sensor needs every field; an update changes the fields it sends (target 0: unchanged)
    private void readSensor(JsonObject in, Sensor s, Account me, boolean isNew) {
        JsonObject errors = new JsonObject();
        String deviceId = str(in, "juvo_device_id");
        String timezone = str(in, "timezone");
        int target = in.has("target") && !in.get("target").isJsonNull() ? in.get("target").getAsInt() : 0;
        if (isNew || deviceId != null) {
            if (blank(deviceId)) {
                addError(errors, "juvo_device_id", "The device id may not be blank.");
            } else {
                for (Sensor other : sensors.values()) {
                    if (other != s && other.deviceId.equalsIgnoreCase(deviceId.trim())) {
                        addError(errors, "juvo_device_id", "A sensor with this device id already exists.");
                        break;
                    }
                }
            }
        }
        if ((isNew || timezone != null) && blank(timezone)) {
            addError(errors, "timezone", BLANK);
        }
        if ((isNew || target != 0) && (!targets.containsKey(target) || targets.get(target).adminId != me.id)) {
            addError(errors, "target", "No such person administered by this account.");
        }
        check(errors, null);
        if (deviceId != null) {
            s.deviceId = deviceId.trim();
        }
        if (timezone != null) {
            s.timezone = timezone;
        }
        if (target != 0) {
            s.target = target;
        }
    }

    private JsonObject sensorJson(Sensor s) {
        JsonObject o = new JsonObject();
        o.addProperty("sensor_id", s.id);
        o.addProperty("name", targets.get(s.target).name);
        o.addProperty("juvo_device_id", s.deviceId);
        o.addProperty("mac_address", macOf(s.deviceId));
        o.addProperty("target", s.target);
        o.addProperty("timezone", s.timezone);
        return o;
    }

    private List<Sensor> sensorsOf(Target t) {
        List<Sensor> list = new ArrayList<>();
        for (Sensor s : sensors.values()) {
            if (s.target == t.id) {
                list.add(s);
            }
        }
        return list;
    }

    // ---- sleep data of a person's sensors ----

    // A night is named by the date of its evening: records from 19:00 on D to 19:00 on D+1 belong to D
    private static LocalDate night(SleepRecord r) {
        return r.start.minusHours(19).toLocalDate();
    }

    private JsonObject sleepData(String kind, Target t, JsonObject in) {
        JsonObject out = new JsonObject();
        if (kind.equals("sleepsummary") || kind.equals("sleeptime")) {
            LocalDate from = parseDate(str(in, "start_date"), "start_date");
            LocalDate to = parseDate(str(in, "end_date"), "end_date");
            Map<LocalDate, List<SleepRecord>> nights = new TreeMap<>();
            for (Sensor s : sensorsOf(t)) {
                for (SleepRecord r : listOf(sleeps, s.deviceId)) {
                    if (!night(r).isBefore(from) && !night(r).isAfter(to)) {
                        listOf(nights, night(r)).add(r);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<LocalDate, List<SleepRecord>> n : nights.entrySet()) {
                JsonObject o = kind.equals("sleepsummary") ? summary(n.getValue()) : sleepTime(n.getValue());
                if (o != null) {
                    o.addProperty("date", n.getKey().toString());
                    list.add(o);
                }
            }
            out.add(kind.equals("sleepsummary") ? "sleep_summaries" : "sleep_times", list);
            return data(out);
        }
        LocalDateTime from = parseTime(str(in, "start_time"), "start_time");
        LocalDateTime to = parseTime(str(in, "end_time"), "end_time");
        List<JsonObject> found = new ArrayList<>();
        for (Sensor s : sensorsOf(t)) {
            if (kind.equals("sleep")) {
                for (SleepRecord r : listOf(sleeps, s.deviceId)) {
                    if (!r.start.isBefore(from) && r.start.isBefore(to)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("sleep_id", String.valueOf(r.id));
                        o.addProperty("local_start_time", TIME.format(r.start));
                        o.addProperty("local_end_time", TIME.format(r.end));
                        o.addProperty("sleep_state", r.state);
                        o.addProperty("timezone", s.timezone);
                        found.add(o);
                    }
                }
            } else {
                for (Reading r : listOf(kind.equals("events") ? events : stats, s.deviceId)) {
                    if (!r.time.isBefore(from) && r.time.isBefore(to)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("local_start_time", TIME.format(r.time));
                        for (Map.Entry<String, JsonElement> e : r.fields.entrySet()) {
                            o.add(e.getKey(), e.getValue());
                        }
                        found.add(o);
                    }
                }
            }
        }
        // Times in one format sort as text
        found.sort((a, b) -> a.get("local_start_time").getAsString().compareTo(b.get("local_start_time").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonObject o : found) {
            list.add(o);
        }
        out.add(kind.equals("sleep") ? "sleeps" : kind.equals("events") ? "events" : "stats", list);
        return data(out);
    }

    // Minutes per stage of a night; the score is the share of the staged time spent asleep, in percent
    private static JsonObject summary(List<SleepRecord> night) {
        Map<String, Long> seconds = new HashMap<>();
        for (SleepRecord r : night) {
            String stage = r.state == null ? "" : r.state.toLowerCase(Locale.ROOT);
            seconds.merge(stage, Duration.between(r.start, r.end).getSeconds(), Long::sum);
        }
        JsonObject o = new JsonObject();
        int total = 0;
        int asleep = 0;
        for (String stage : new String[]{"awake", "light", "deep", "rem"}) {
            int minutes = (int) Math.round(seconds.getOrDefault(stage, 0L) / 60.0);
            o.addProperty(stage, minutes);
            total += minutes;
            asleep += stage.equals("awake") ? 0 : minutes;
        }
        o.addProperty("score", total == 0 ? 0 : Math.round(100f * asleep / total));
        return o;
    }

    // First and last asleep (Light, Deep, Rem) times of a night, or null when it has none
    private static JsonObject sleepTime(List<SleepRecord> night) {
        LocalDateTime first = null;
        LocalDateTime last = null;
        for (SleepRecord r : night) {
            String stage = r.state == null ? "" : r.state.toLowerCase(Locale.ROOT);
            if (stage.equals("light") || stage.equals("deep") || stage.equals("rem")) {
                first = first == null || r.start.isBefore(first) ? r.start : first;
                last = last == null || r.end.isAfter(last) ? r.end : last;
            }
        }
        if (first == null) {
            return null;
        }
        JsonObject o = new JsonObject();
        o.addProperty("local_start_time", TIME.format(first));
        o.addProperty("local_end_time", TIME.format(last));
        return o;
    }

    // ---- helpers ----

    private Account account(String email) {
        Account a = accounts.get(key(email));
        if (a == null) {
            throw new IllegalArgumentException("No account " + email);
        }
        return a;
    }

    private Account accountById(int id) {
        for (Account a : accounts.values()) {
            if (a.id == id) {
                return a;
            }
        }
        throw new IllegalArgumentException("No account " + id);
    }

    private void addReading(Map<String, List<Reading>> store, String deviceId, String time, JsonObject fields) {
        Reading r = new Reading();
        r.time = parseTime(time, "local_start_time");
        r.fields = fields;
        listOf(store, deviceId).add(r);
    }

    private static <K, V> List<V> listOf(Map<K, List<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private static Number number(double d) {
        return d == Math.rint(d) ? (Number) (long) d : (Number) d;
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static int parseId(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw error(404, "Not found.");
        }
    }

    // Accepts yyyy-MM-dd'T'HH:mm[:ss], a space for the T, and a trailing Z or fraction
    private static LocalDateTime parseTime(String s, String field) {
        try {
            String t = s.trim().replace(' ', 'T').replaceAll("(\\.\\d+)?Z?$", "");
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t);
        } catch (RuntimeException e) {
            throw fieldError(field, "Datetime has wrong format. Use yyyy-MM-dd'T'HH:mm:ss.");
        }
    }

    private static LocalDate parseDate(String s, String field) {
        try {
            return LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            throw fieldError(field, "Date has wrong format. Use yyyy-MM-dd.");
        }
    }

    private static String str(JsonObject in, String key) {
        JsonElement e = in == null ? null : in.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonArray array(JsonObject in, String key) {
        return in.has(key) ? in.getAsJsonArray(key) : new JsonArray();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static void addError(JsonObject errors, String field, String text) {
        if (!errors.has(field)) {
            errors.add(field, new JsonArray());
        }
        errors.getAsJsonArray(field).add(text);
    }

    // Throws a 400 BadRequest body {"message": ..., "<field>": [...]} when there are field errors;
    // a null message repeats the first field error
    private static void check(JsonObject errors, String message) {
        if (!errors.entrySet().isEmpty()) {
            String first = errors.entrySet().iterator().next().getValue().getAsJsonArray().get(0).getAsString();
            errors.addProperty("message", message == null ? first : message);
            throw new ApiError(400, errors);
        }
    }

    private static ApiError fieldError(String field, String text) {
        JsonObject errors = new JsonObject();
        addError(errors, field, text);
        errors.addProperty("message", text);
        return new ApiError(400, errors);
    }

    private static ApiError error(int status, String message) {
        return new ApiError(status, message(message));
    }

    private static JsonObject message(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject data(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("data", value);
        return o;
    }

    // The value under "data" of an answer
    private static JsonObject dataOf(Object answer) {
        return ((JsonObject) answer).getAsJsonObject("data");
    }
}
