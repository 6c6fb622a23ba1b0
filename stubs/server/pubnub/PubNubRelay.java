/*
 * Each request is dispatched on its raw path segments in handle to methods that synchronize on
 * this relay, so the notifyAll in publish wakes any subscribe long-poll waiting there. Every
 * answer, errors included, goes out through send, and an unknown path gets a 404 status body with
 * HTTP 200.
 */
package server.pubnub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

/**
 * Stand-in for PubNub's network (the chat's message relay): a small local server speaking the REST
 * calls the PubNub Java client makes, so the real client, with its origin set to this machine,
 * publishes and receives for real. It keeps every published message in memory (subscribe
 * long-poll and history read the same log), the occupants and presence state of each channel
 * (joins and state changes go out as "-pnpres" events) and the push registrations. Mounted at "/"
 * of a server; {@link #start(int)} runs it alone.
 */
public class PubNubRelay implements HttpHandler {

    static class Entry {
        long timetoken;
        String channel;
        String publisher;
        JsonElement payload;
    }

    static final long POLL_MILLIS = 10000;

    final List<Entry> log = new ArrayList<>();
    final Map<String, Map<String, JsonElement>> occupants = new HashMap<>();
    final Map<String, Set<String>> pushChannels = new HashMap<>();
    long lastToken;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new PubNubRelay());
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("PubNub relay on port " + server.getAddress().getPort());
    }

    /** Timetokens are 100 ns units of the current time, strictly increasing. */
    synchronized long nextToken() {
        lastToken = Math.max(System.currentTimeMillis() * 10000, lastToken + 1);
        return lastToken;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String[] p = exchange.getRequestURI().getRawPath().split("/");
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            JsonElement answer;
            if (p.length > 1 && p[1].equals("time")) {
                answer = array(new JsonArray(), nextToken());
            } else if (p.length > 5 && p[1].equals("publish")) {
                String body = exchange.getRequestMethod().equals("POST") ? read(exchange.getRequestBody())
                        : decode(p[7]);
                // The publish and subscribe keys in the path are never checked, so any keys are
                // accepted, unlike PubNub, which refuses unknown keys.
                long token = publish(decode(p[5]), q.get("uuid"), JsonParser.parseString(body));
                answer = array(array(array(new JsonArray(), 1), "Sent"), String.valueOf(token));
            } else if (p.length > 4 && p[1].equals("v2") && p[2].equals("subscribe")) {
                answer = subscribe(channels(p[4]), Long.parseLong(q.getOrDefault("tt", "0")), q.get("uuid"),
                        q.get("state"));
            } else if (p.length > 6 && p[1].equals("v2") && p[2].equals("history")) {
                answer = history(decode(p[6]), q);
            } else if (p.length > 6 && p[1].equals("v2") && p[2].equals("presence")) {
                answer = presence(p, q);
            } else if (p.length > 6 && p[1].equals("v1") && p[2].equals("push")) {
                answer = push(decode(p[6]), q);
            } else {
                answer = status(404, "Not Found");
            }
            send(exchange, 200, answer.toString());
        } catch (RuntimeException e) {
            send(exchange, 400, status(400, String.valueOf(e)).toString());
        }
    }

    synchronized long publish(String channel, String publisher, JsonElement payload) {
        Entry entry = new Entry();
        entry.timetoken = nextToken();
        entry.channel = channel;
        entry.publisher = publisher;
        entry.payload = payload;
        log.add(entry);
        notifyAll();
        return entry.timetoken;
    }

    /** The first call (tt 0) joins and answers at once; later calls wait for newer messages. */
    synchronized JsonObject subscribe(List<String> channels, long since, String uuid, String state)
            throws RuntimeException {
        if (since == 0) {
            for (String channel : channels) {
                if (!channel.endsWith("-pnpres") && join(channel, uuid)) {
                    presenceEvent(channel, "join", uuid, null);
                }
            }
            // A client that set its state sends it again with each new subscription.
            JsonObject given = state == null ? null : JsonParser.parseString(state).getAsJsonObject();
            for (String channel : given == null ? new ArrayList<String>() : given.keySet()) {
                if (channels.contains(channel) && uuid != null) {
                    occupants.get(channel).put(uuid, given.get(channel));
                }
            }
            return envelope(new JsonArray(), nextToken());
        }
        long deadline = System.currentTimeMillis() + POLL_MILLIS;
        JsonArray messages = new JsonArray();
        long last = since;
        while (true) {
            for (Entry entry : log) {
                if (entry.timetoken > since && channels.contains(entry.channel)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("a", "1");
                    m.addProperty("f", 0);
                    if (entry.publisher != null) {
                        m.addProperty("i", entry.publisher);
                    }
                    JsonObject meta = new JsonObject();
                    meta.addProperty("t", String.valueOf(entry.timetoken));
                    meta.addProperty("r", 1);
                    m.add("p", meta);
                    m.addProperty("c", entry.channel);
                    m.addProperty("b", entry.channel);
                    m.add("d", entry.payload);
                    messages.add(m);
                    last = entry.timetoken;
                }
            }
            long wait = deadline - System.currentTimeMillis();
            if (messages.size() > 0 || wait <= 0) {
                return envelope(messages, last);
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                return envelope(messages, last);
            }
        }
    }

    boolean join(String channel, String uuid) {
        Map<String, JsonElement> present = occupants.computeIfAbsent(channel, c -> new LinkedHashMap<>());
        if (uuid == null || present.containsKey(uuid)) {
            return false;
        }
        present.put(uuid, null);
        return true;
    }

    void presenceEvent(String channel, String action, String uuid, JsonElement data) {
        JsonObject event = new JsonObject();
        event.addProperty("action", action);
        event.addProperty("uuid", uuid);
        event.addProperty("timestamp", System.currentTimeMillis() / 1000);
        event.addProperty("occupancy", occupants.getOrDefault(channel, new HashMap<>()).size());
        if (data != null) {
            event.add("data", data);
        }
        publish(channel + "-pnpres", null, event);
    }

    /** Newest count messages before start (exclusive) and from end on, oldest first. */
    synchronized JsonArray history(String channel, Map<String, String> q) {
        // No reverse parameter is read, so a page always comes from the newest end, where PubNub
        // with reverse=true counts from the oldest.
        long start = Long.parseLong(q.getOrDefault("start", String.valueOf(Long.MAX_VALUE)));
        long end = Long.parseLong(q.getOrDefault("end", "0"));
        int count = Integer.parseInt(q.getOrDefault("count", "100"));
        List<Entry> found = new ArrayList<>();
        for (Entry entry : log) {
            if (entry.channel.equals(channel) && entry.timetoken < start && entry.timetoken >= end) {
                found.add(entry);
            }
        }
        found = found.subList(Math.max(0, found.size() - count), found.size());
        JsonArray messages = new JsonArray();
        for (Entry entry : found) {
            if ("true".equals(q.get("include_token"))) {
                JsonObject item = new JsonObject();
                item.add("message", entry.payload);
                item.addProperty("timetoken", entry.timetoken);
                messages.add(item);
            } else {
                messages.add(entry.payload);
            }
        }
        JsonArray answer = new JsonArray();
        answer.add(messages);
        answer.add(found.isEmpty() ? 0 : found.get(0).timetoken);
        answer.add(found.isEmpty() ? 0 : found.get(found.size() - 1).timetoken);
        return answer;
    }

    /** here-now, heartbeat, leave and state: /v2/presence/sub-key/{key}/channel/{channels}/... */
    synchronized JsonObject presence(String[] p, Map<String, String> q) {
        List<String> channels = channels(p[6]);
        String uuid = q.get("uuid");
        if (p.length == 7) {
            boolean withState = "1".equals(q.get("state"));
            if (channels.size() == 1) {
                JsonObject answer = status(200, "OK");
                occupancy(answer, channels.get(0), withState);
                return answer;
            }
            JsonObject all = new JsonObject();
            for (String channel : channels) {
                occupancy(addChannel(all, channel), channel, withState);
            }
            JsonObject payload = new JsonObject();
            payload.add("channels", all);
            payload.addProperty("total_channels", channels.size());
            JsonObject answer = status(200, "OK");
            answer.add("payload", payload);
            return answer;
        }
        // Occupants leave only by an explicit leave call; there is no presence timeout, unlike
        // PubNub, which drops a silent uuid and sends a timeout event.
        if (p[7].equals("heartbeat")) {
            for (String channel : channels) {
                if (join(channel, uuid)) {
                    presenceEvent(channel, "join", uuid, null);
                }
            }
        } else if (p[7].equals("leave")) {
            for (String channel : channels) {
                if (occupants.getOrDefault(channel, new HashMap<>()).containsKey(uuid)) {
                    occupants.get(channel).remove(uuid);
                    presenceEvent(channel, "leave", uuid, null);
                }
            }
        } else if (p[7].equals("uuid") && p.length > 9 && p[9].equals("data")) {
            String stateUuid = decode(p[8]);
            JsonElement state = JsonParser.parseString(q.getOrDefault("state", "{}"));
            for (String channel : channels) {
                join(channel, stateUuid);
                occupants.get(channel).put(stateUuid, state);
                presenceEvent(channel, "state-change", stateUuid, state);
            }
            JsonObject answer = status(200, "OK");
            answer.add("payload", state);
            return answer;
        }
        return status(200, "OK");
    }

    JsonObject addChannel(JsonObject all, String channel) {
        JsonObject data = new JsonObject();
        all.add(channel, data);
        return data;
    }

    void occupancy(JsonObject target, String channel, boolean withState) {
        JsonArray uuids = new JsonArray();
        Map<String, JsonElement> present = occupants.getOrDefault(channel, new HashMap<>());
        for (Map.Entry<String, JsonElement> occupant : present.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("uuid", occupant.getKey());
            if (withState && occupant.getValue() != null) {
                item.add("state", occupant.getValue());
            }
            uuids.add(item);
        }
        target.add("uuids", uuids);
        target.addProperty("occupancy", present.size());
    }

    /** /v1/push/sub-key/{key}/devices/{device}?add=...|remove=... */
    synchronized JsonArray push(String device, Map<String, String> q) {
        // Registrations are only stored and nothing ever delivers a push, unlike PubNub, which
        // forwards pn_gcm payloads to the push service. A call with neither add nor remove answers
        // Modified Channels, where PubNub lists the device's channels.
        Set<String> registered = pushChannels.computeIfAbsent(device, d -> new LinkedHashSet<>());
        if (q.containsKey("add")) {
            registered.addAll(channels(q.get("add")));
        }
        if (q.containsKey("remove")) {
            registered.removeAll(channels(q.get("remove")));
        }
        return array(array(new JsonArray(), 1), "Modified Channels");
    }

    static JsonObject envelope(JsonArray messages, long token) {
        JsonObject t = new JsonObject();
        t.addProperty("t", String.valueOf(token));
        t.addProperty("r", 1);
        JsonObject answer = new JsonObject();
        answer.add("t", t);
        answer.add("m", messages);
        return answer;
    }

    static JsonObject status(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        answer.addProperty("service", "Presence");
        return answer;
    }

    static JsonArray array(JsonArray array, Object value) {
        if (value instanceof Number) {
            array.add((Number) value);
        } else {
            array.add(String.valueOf(value));
        }
        return array;
    }

    static List<String> channels(String raw) {
        return new ArrayList<>(Arrays.asList(decode(raw).split(",")));
    }

    static String decode(String raw) {
        return URLDecoder.decode(raw.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
                }
            }
        }
        return q;
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
