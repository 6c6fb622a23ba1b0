// Stand-in for the chat history function (GetMessageList, a cloud function the app calls): mounts
// the PubNub relay on the stand-in server and answers a room's history from the messages the relay
// stored. Each stored publish carries the chat message under pn_gcm.data.message; a message belongs
// to the room its roomId names, published on that room's channel (a room detail sent to a member's own
// channel is no message of the room), and is listed to its sender and its members. The page is the newest
// pageSize messages (all for 0) older than lastReachableTimeStamp (no bound for 0), oldest first.
package server.pubnub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer;
import stubs.server.StandInServer.Answer;
import stubs.server.StandInServer.Call;

public class ChatHistoryStandIn {

    static final String[] RELAY_PATHS = {"/time/", "/publish/", "/v2/subscribe/", "/v2/history/", "/v2/presence/", "/v1/push/"};

    final PubNubRelay relay;

    public ChatHistoryStandIn(PubNubRelay relay) {
        this.relay = relay;
    }

    public void register(StandInServer server) {
        server.mount(e -> {
            String path = e.getRequestURI().getPath() + "/";
            for (String p : RELAY_PATHS) if (path.startsWith(p)) return true;
            return false;
        }, relay);
        server.route("/api/GetMessageList", this::messageList);
    }

    Answer messageList(Call call) {
        Map<String, String> q = new HashMap<>();
        String raw = call.exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String user = q.get("userId"), room = q.get("roomId");
        if (user == null || room == null) return Answer.error(400, "userId and roomId are needed");
        long before = Long.parseLong(q.getOrDefault("lastReachableTimeStamp", "0"));
        int size = Integer.parseInt(q.getOrDefault("pageSize", "0"));
        Map<String, JsonObject> found = new LinkedHashMap<>();
        synchronized (relay) {
            for (PubNubRelay.Entry entry : relay.log) {
                JsonObject m = message(entry);
                if (m == null || !room.equals(entry.channel) || !room.equals(text(m, "roomId")) || (before > 0 && entry.timetoken >= before)
                        || !listedTo(m, user)) {
                    continue;
                }
                m = m.deepCopy();
                if (!m.has("timeToken") || m.get("timeToken").getAsLong() == 0) m.addProperty("timeToken", entry.timetoken);
                found.putIfAbsent(text(m, "msgId") != null ? text(m, "msgId") : String.valueOf(entry.timetoken), m);
            }
        }
        List<JsonObject> list = new ArrayList<>(found.values());
        JsonArray page = new JsonArray();
        for (JsonObject m : list.subList(size > 0 ? Math.max(0, list.size() - size) : 0, list.size())) page.add(m);
        JsonObject answer = new JsonObject();
        answer.add("messageList", page);
        return Answer.ok(answer);
    }

    static JsonObject message(PubNubRelay.Entry entry) {
        try {
            JsonElement m = entry.payload.getAsJsonObject().getAsJsonObject("pn_gcm").getAsJsonObject("data").get("message");
            return m != null && m.isJsonObject() ? m.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static boolean listedTo(JsonObject m, String user) {
        if (user.equals(text(m, "msgSenderId")) || !m.has("msgMembers") || !m.get("msgMembers").isJsonArray()) return true;
        for (JsonElement member : m.getAsJsonArray("msgMembers")) {
            if (member.isJsonObject() && user.equals(text(member.getAsJsonObject(), "msgUserId"))) return true;
        }
        return false;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
