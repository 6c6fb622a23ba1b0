// Stand-in for the viewer's and player's services: routes the review services of ReviewStandIn
// (beside this file, with its asset.json), answers GetReviewRequestId, GetObjectDetailsInBulk and
// GetEssenceDetails (a subtitle track per asset that has cues) for the assets in
// stubs/server/data/assets.json, GetSecureInfo (the caller's watermark, AES-encrypted with the key of
// the setting standin.watermarkKey, base64 as the app's remote config holds it), and serves the
// media: a short HLS stream per asset (a playlist and three 2 s MPEG-TS segments of silent AAC and a small
// H.264 picture track at the asset's frame rate, made by code), checking a secured URL's tsid/ac (HMAC-SHA256 under the setting
// standin.commonKey, base64 as the app holds COMMON_KEY), and the subtitle file of each track.
package stubs.server.viewer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.viewer.ReviewStandIn;
import stubs.server.StandInServer;
import stubs.server.StandInServer.Answer;
import stubs.server.StandInServer.Call;

public class PlayerStandIn {

    static final String MOBILE = "/MobilityWCF/MobileService.svc/", STREAMING_DOMAIN = "video.portal.example";
    static final String[] REVIEW_NAMES = {"GetMetadata", "GetAllComments", "GetComments", "AddComments", "EditComment",
            "DeleteComment", "PerformReview", "GetReviewHistory", "SendFeedback"};
    static final int SEGMENTS = 3, SEGMENT_SECONDS = 2;

    final StandInServer server;
    final Map<String, JsonObject> assets = new LinkedHashMap<>();
    public final ReviewStandIn review;
    /** The segments of a stream, by the asset's frame rate. */
    final Map<String, byte[][]> segments = new java.util.concurrent.ConcurrentHashMap<>();

    public PlayerStandIn(StandInServer server, Path data) {
        this.server = server;
        try {
            for (JsonElement a : JsonParser.parseString(Files.readString(data.resolve("assets.json"))).getAsJsonArray()) {
                assets.put(a.getAsJsonObject().get("OBJID").getAsString(), a.getAsJsonObject());
            }
            review = new ReviewStandIn(data.resolveSibling("viewer").resolve("asset.json"));
        } catch (Exception e) {
            throw new IllegalStateException("viewer data not found in " + data.toAbsolutePath(), e);
        }
    }

    public void register() {
        for (String name : REVIEW_NAMES) server.route(MOBILE + name, this::review);
        server.route("/Custom/mobility_Orion/ContentLiveMobile.svc/GetReviewRequestId", this::reviewRequestId);
        server.route(MOBILE + "GetObjectDetailsInBulk", this::objectDetails);
        server.route("/Nimbus.Clear.Platform/Platform.svc/json/GetEssenceDetails", this::essenceDetails);
        server.route("/Nimbus.Clear.ServiceFacade/ServiceFacade.svc/json/GetSecureInfo", this::secureInfo);
        server.mount(e -> e.getRequestURI().getPath().startsWith("/hls/") || e.getRequestURI().getPath().startsWith("/subtitles/"),
                this::media);
    }

    /** The review services answer as the user the request names (the app sends them no session token, only UserId). */
    Answer review(Call call) {
        String id = call.field("UserId") != null ? call.field("UserId") : call.header("UserId");
        String name = server.nameOfUser(id);
        if (name == null) return Answer.error(401, "Unknown user " + id);
        try {
            review.setUserName(id, name.substring(0, name.indexOf('|')));
            ReviewStandIn.Answer a = review.handle(call.exchange.getRequestURI().getPath(), call.body.toString());
            return new Answer(a.status, JsonParser.parseString(a.body));
        } catch (Exception e) {
            return Answer.error(400, String.valueOf(e.getMessage()));
        }
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0].toLowerCase(Locale.ROOT), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return q;
    }

    /** Each asset has one review request, numbered by its place in the data. */
    String requestId(String dmGuid) {
        int i = new ArrayList<>(assets.keySet()).indexOf(dmGuid);
        return i < 0 ? null : String.valueOf(1001 + i);
    }

    /** The app asks with the asset and the user's role (dmguid, roleId) and no session token. */
    Answer reviewRequestId(Call call) {
        Map<String, String> q = query(call.exchange);
        if (q.get("roleid") == null || q.get("roleid").isEmpty()) return Answer.error(400, "No roleId");
        String guid = q.getOrDefault("dmguid", q.getOrDefault("assetid", q.get("objectid")));
        JsonObject result = new JsonObject();
        String id = requestId(guid);
        if (id != null) {
            result.addProperty("reviewRequestId", id);
        } else {
            JsonObject error = new JsonObject();
            error.addProperty("eID", "404");
            error.addProperty("eDetail", "No review request for asset " + guid);
            result.add("error", error);
        }
        JsonObject answer = new JsonObject();
        answer.add("GetReviewRequestIdResult", result);
        return Answer.ok(answer);
    }

    /** The asset's clearance file name, as the inbox items and GetObjectDetailsInBulk give it. */
    static String clearFileName(String dmGuid) {
        return dmGuid + ".mxf";
    }

    /** What an inbox message of the asset carries for the viewer (its stream, frame rate, SOM, duration, review request), or null. */
    public JsonObject messageFields(String dmGuid) {
        JsonObject a = assets.get(dmGuid);
        if (a == null) return null;
        JsonObject m = new JsonObject();
        m.addProperty("VideoUrl", videoUrl(a));
        m.addProperty("FrameRate", a.get("S_Framerate").getAsString());
        m.addProperty("Som", a.get("A_S_SOM").getAsString());
        m.addProperty("Duration", a.get("S_DURATION").getAsString());
        m.addProperty("RevReqId", requestId(dmGuid));
        m.addProperty("ClearFileName", clearFileName(dmGuid));
        return m;
    }

    Answer objectDetails(Call call) {
        if (server.userOf(call) == null) return Answer.error(401, "Session expired");
        JsonArray list = new JsonArray();
        for (JsonElement g : call.body.has("DmGuids") ? call.body.getAsJsonArray("DmGuids") : new JsonArray()) {
            JsonObject a = assets.get(g.getAsString());
            if (a == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("DmGuid", g.getAsString());
            d.addProperty("MainTitle", a.get("MAINTITLE").getAsString());
            d.addProperty("AssetType", a.get("OBJECTCLASS").getAsString());
            d.addProperty("ChannelName", a.get("CHANNEL_DISPLAY_NA").getAsString());
            d.addProperty("FrameRate", a.get("S_Framerate").getAsString());
            d.addProperty("Som", a.get("A_S_SOM").getAsString());
            d.addProperty("Quality", a.get("A_S_QUALITY").getAsString());
            String created = a.get("CreatedOn").getAsString();
            d.addProperty("RegistrationDate", created.substring(0, 10));
            d.addProperty("RegistrationTime", created.substring(11, 19));
            d.addProperty("ClearFileName", clearFileName(g.getAsString()));
            d.addProperty("OrigionalFileName", a.get("MAINTITLE").getAsString().replace(' ', '_') + ".mxf");
            list.add(d);
        }
        JsonObject result = new JsonObject();
        if (list.size() == 0) {
            JsonObject error = new JsonObject();
            error.addProperty("Message", "No asset of the given ids");
            result.add("error", error);
        }
        result.add("AssesDetails", list);
        JsonObject answer = new JsonObject();
        answer.add("GetObjectDetailsInBulkResult", result);
        return Answer.ok(answer);
    }

    /** The streams of an asset: the HLS rendition and, where it has cues, an English subtitle track. */
    Answer essenceDetails(Call call) {
        if (server.userOf(call) == null) return Answer.error(401, "Session expired");
        JsonObject a = assets.get(call.field("ObjectId"));
        if (a == null) return Answer.error(404, "No asset " + call.field("ObjectId"));
        JsonArray table = new JsonArray();
        table.add(stream("VIDEO", "HLS", videoUrl(a), "", ""));
        if (a.getAsJsonArray("Subtitles").size() > 0) {
            String name = Base64.getEncoder().encodeToString((a.get("OBJID").getAsString() + ".srt").getBytes(StandardCharsets.UTF_8));
            table.add(stream("SUBTITLE", "SRT", "https://" + STREAMING_DOMAIN + "/subtitles/" + name, "English", "1"));
        }
        JsonObject details = new JsonObject();
        details.add("Table", table);
        JsonObject answer = new JsonObject();
        answer.addProperty("EssenceDetails", details.toString());
        return Answer.ok(answer);
    }

    /**
     * The asset's stream URL as the app receives it: with the streaming key set (standin.commonKey,
     * at least 25 characters once decoded), "?id={id}&c={channel}&...&m={mode}" where the watermark
     * mode (the asset's WatermarkMode, OVERLAY by default) is AES-CBC encrypted, hex, under the key the
     * player rebuilds from the id and the streaming key.
     */
    public static String videoUrl(JsonObject asset) {
        String url = asset.get("VideoURL").getAsString(), key = StandInServer.setting("standin.commonKey");
        String common = key == null ? "" : new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8);
        if (common.length() < 25 || !url.contains("?")) return url;
        try {
            String guid = asset.get("OBJID").getAsString();
            StringBuilder id = new StringBuilder(guid).append('-');
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest((guid + common).getBytes(StandardCharsets.UTF_8))) {
                if (id.length() < 49) id.append(String.format("%02x", b).charAt(0));
            }
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec((id.substring(33, 49) + common.substring(9, 25)).getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec(new byte[16]));
            StringBuilder m = new StringBuilder();
            JsonElement mode = asset.get("WatermarkMode");
            for (byte b : c.doFinal((mode == null ? "OVERLAY" : mode.getAsString()).getBytes(StandardCharsets.UTF_8))) m.append(String.format("%02x", b));
            return url.replace("?", "?id=" + id + "&c=" + asset.get("channel").getAsString() + "&") + "&m=" + m;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject stream(String streamClass, String type, String url, String language, String version) {
        JsonObject s = new JsonObject();
        s.addProperty("protocol", "HTTPS");
        s.addProperty("streamclass", streamClass);
        s.addProperty("streamtype", type);
        s.addProperty("streamingURL", url);
        s.addProperty("displayPREFUSAGE", "BROWSE");
        s.addProperty("language", language);
        s.addProperty("asversion", version);
        return s;
    }

    /** The caller's watermark (name, login and date), encrypted as the app opens it. */
    Answer secureInfo(Call call) {
        String name = server.nameOf(call);
        if (name == null) return Answer.error(401, "Session expired");
        if (!String.valueOf(server.userOf(call)).equals(call.field("UserId"))) return Answer.error(403, "Not the session's user");
        String key = StandInServer.setting("standin.watermarkKey");
        if (key == null || key.isEmpty()) return Answer.error(500, "No watermark key set (standin.watermarkKey)");
        JsonObject info = new JsonObject();
        info.addProperty("Text", name.replace('|', ' ') + " " + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date()));
        info.addProperty("IsEnabled", "true");
        info.addProperty("ForegroundColour", "#FFFFFF");
        info.addProperty("BackgroundColour", "#000000");
        info.addProperty("BackgroundOpacity", "40");
        info.addProperty("FontSize", "14");
        info.addProperty("Position", "CENTER");
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("WatermarkingInfo", info.toString());
        byte[] plain = wrapper.toString().getBytes(StandardCharsets.UTF_8);
        byte[] padded = new byte[(plain.length + 15) / 16 * 16];
        java.util.Arrays.fill(padded, (byte) ' ');
        System.arraycopy(plain, 0, padded, 0, plain.length);
        try {
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"));
            JsonObject answer = new JsonObject();
            answer.addProperty("GetSecureInfoResult", Base64.getEncoder().encodeToString(c.doFinal(padded)));
            return Answer.ok(answer);
        } catch (Exception e) {
            return Answer.error(500, "Watermark key unusable: " + e.getMessage());
        }
    }

    /** /hls/{guid}/index.m3u8, /hls/{guid}/seg{n}.ts, /subtitles/{guid}.cttt (the app's JSON) or .srt. */
    void media(HttpExchange exchange) throws IOException {
        String[] p = exchange.getRequestURI().getPath().split("/");
        try {
            if (p[1].equals("hls") && p.length == 4 && assets.containsKey(p[2])) {
                String denied = checkSecured(exchange);
                if (denied != null) {
                    send(exchange, 403, "text/plain", denied.getBytes(StandardCharsets.UTF_8));
                } else if (p[3].equals("index.m3u8")) {
                    StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT_SECONDS
                            + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n");
                    for (int i = 0; i < SEGMENTS; i++) m3u8.append("#EXTINF:" + SEGMENT_SECONDS + ".0,\nseg" + i + ".ts\n");
                    send(exchange, 200, "application/vnd.apple.mpegurl", m3u8.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
                } else if (p[3].matches("seg[0-" + (SEGMENTS - 1) + "]\\.ts")) {
                    byte[][] stream = segments.computeIfAbsent(assets.get(p[2]).get("S_Framerate").getAsString(), fps -> {
                        byte[][] made = new byte[SEGMENTS][];
                        for (int i = 0; i < SEGMENTS; i++) made[i] = silentSegment(SEGMENT_SECONDS, Double.parseDouble(fps), i);
                        return made;
                    });
                    send(exchange, 200, "video/mp2t", stream[p[3].charAt(3) - '0']);
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
            } else if (p[1].equals("subtitles") && p.length == 3 && p[2].contains(".")) {
                JsonObject a = assets.get(p[2].substring(0, p[2].lastIndexOf('.')));
                if (a == null || a.getAsJsonArray("Subtitles").size() == 0) {
                    send(exchange, 404, "text/plain", new byte[0]);
                } else if (p[2].endsWith(".srt")) {
                    send(exchange, 200, "application/x-subrip", srt(a).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "application/json", subtitles(a).toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A URL with ss=2 must carry vkp, tsid and ac, where ac is the URL-encoded base64 HMAC-SHA256 of the
     * URL up to "&ac=" as the app wrote it (its https host, the streaming domain or this server's).
     */
    String checkSecured(HttpExchange exchange) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null || !("&" + raw).contains("&ss=2")) return null;
        int ac = raw.indexOf("&ac=");
        if (!raw.contains("vkp=") || !raw.contains("&tsid=") || ac < 0) return "A secured URL needs vkp, tsid and ac";
        String key = StandInServer.setting("standin.commonKey");
        if (key == null || key.isEmpty()) return "No streaming key set (standin.commonKey)";
        String signed = exchange.getRequestURI().getRawPath() + "?" + raw.substring(0, ac);
        String host = exchange.getRequestHeaders().getFirst("Host");
        for (String origin : new String[]{"https://" + STREAMING_DOMAIN, "https://" + host, "http://" + host}) {
            if (hmac(origin + signed, new String(Base64.getDecoder().decode(key), StandardCharsets.UTF_8)).equals(raw.substring(ac + 4))) {
                return null;
            }
        }
        return "The URL's signature does not match";
    }

    static String hmac(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return URLEncoder.encode(Base64.getEncoder().encodeToString(mac.doFinal(message.getBytes(StandardCharsets.UTF_8))), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    JsonObject subtitles(JsonObject a) {
        JsonArray lines = new JsonArray();
        int index = 1;
        for (JsonElement e : a.getAsJsonArray("Subtitles")) {
            JsonObject cue = e.getAsJsonObject();
            JsonObject formatting = new JsonObject();
            formatting.addProperty("FontStyle", "Normal");
            formatting.addProperty("Color", "White");
            formatting.addProperty("ARGB", "#FFFFFFFF");
            formatting.addProperty("XPos", "0");
            formatting.addProperty("YPos", "0");
            JsonObject text = new JsonObject();
            text.addProperty("LineNumber", 1);
            text.add("Formatting", formatting);
            text.addProperty("Text", cue.get("Text").getAsString());
            JsonObject line = new JsonObject();
            line.addProperty("Index", index++);
            line.addProperty("TcIn", cue.get("TcIn").getAsString());
            line.addProperty("TcOut", cue.get("TcOut").getAsString());
            line.addProperty("Duration", frames(cue.get("TcOut").getAsString()) - frames(cue.get("TcIn").getAsString()) + "");
            line.add("TimedTextLineElements", one(text));
            lines.add(line);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("FrameRate", Double.parseDouble(a.get("S_Framerate").getAsString()));
        answer.addProperty("Som", a.get("A_S_SOM").getAsString());
        answer.add("TimedTextLineInfoElements", lines);
        return answer;
    }

    static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** hh:mm:ss:ff at 25 frames a second. */
    static int frames(String timecode) {
        String[] t = timecode.split(":");
        return ((Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1])) * 60 + Integer.parseInt(t[2])) * 25 + Integer.parseInt(t[3]);
    }

    static String srt(JsonObject a) {
        StringBuilder out = new StringBuilder();
        int index = 1;
        for (JsonElement e : a.getAsJsonArray("Subtitles")) {
            JsonObject cue = e.getAsJsonObject();
            out.append(index++).append('\n').append(srtTime(cue.get("TcIn").getAsString())).append(" --> ")
                    .append(srtTime(cue.get("TcOut").getAsString())).append('\n').append(cue.get("Text").getAsString()).append("\n\n");
        }
        return out.toString();
    }

    static String srtTime(String timecode) {
        int f = frames(timecode);
        return String.format(Locale.US, "%02d:%02d:%02d,%03d", f / 90000, f / 1500 % 60, f / 25 % 60, f % 25 * 40);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    // --- MPEG-TS segments of silent AAC-LC (mono, 44.1 kHz) and H.264 pictures: PAT, PMT, then one PES per ADTS
    // frame and one per picture, in time order.

    static final int AUDIO_PID = 0x101, PMT_PID = 0x100, VIDEO_PID = 0x102;
    static final byte[] SILENT_AAC = {0x01, 0x40, 0x20, 0x07};
    /**
     * H.264 NAL units: an access unit delimiter, a baseline SPS (level 3.0, 160x96: 10 by 6 macroblocks, frame
     * numbers of 4 bits, picture order by frame number, no VUI), its PPS, and an IDR slice (its picture data is not
     * decoded here: each picture is a key frame that only has to parse).
     */
    static final byte[] AUD = {0, 0, 0, 1, 0x09, (byte) 0xF0},
            SPS = {0, 0, 0, 1, 0x67, 0x42, (byte) 0xC0, 0x1E, (byte) 0xDA, 0x0A, 0x36, 0x40},
            PPS = {0, 0, 0, 1, 0x68, (byte) 0xCE, 0x3C, (byte) 0x80},
            IDR = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0x21, (byte) 0xA0};

    /** Segment n of a stream whose timestamps run on from segment to segment, with fps pictures a second. */
    static byte[] silentSegment(int seconds, double fps, int n) {
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        int[] counters = new int[0x2000];
        packets(ts, counters, 0, section(0x00, new byte[]{0x00, 0x01, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}), true);
        packets(ts, counters, PMT_PID, section(0x02, new byte[]{(byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0x00,
                0x0F, (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0x00,
                0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00}), true);
        int frames = seconds * 44100 / 1024, pictures = (int) Math.round(seconds * fps);
        long start = 90000L * (1 + seconds * n);
        for (int i = 0, v = 0; i < frames || v < pictures; ) {
            long pts = start + i * 1024L * 90000 / 44100, picturePts = start + Math.round(v * 90000 / fps);
            if (v < pictures && (i == frames || picturePts <= pts)) {
                ByteArrayOutputStream picture = new ByteArrayOutputStream();
                picture.writeBytes(AUD);
                if (v == 0) {
                    picture.writeBytes(SPS);
                    picture.writeBytes(PPS);
                }
                picture.writeBytes(IDR);
                if (++v == pictures) { // the reader ends a picture where the next delimiter ends: two more close the last one
                    picture.writeBytes(AUD);
                    picture.writeBytes(AUD);
                }
                packets(ts, counters, VIDEO_PID, pes(0xE0, picturePts, picture.toByteArray()), false);
                continue;
            }
            int frameLength = 7 + SILENT_AAC.length;
            ByteArrayOutputStream adts = new ByteArrayOutputStream();
            adts.writeBytes(new byte[]{(byte) 0xFF, (byte) 0xF1, (byte) (1 << 6 | 4 << 2), (byte) (1 << 6 | frameLength >> 11),
                    (byte) (frameLength >> 3), (byte) ((frameLength & 7) << 5 | 0x1F), (byte) 0xFC});
            adts.writeBytes(SILENT_AAC);
            packets(ts, counters, AUDIO_PID, pes(0xC0, pts, adts.toByteArray()), false);
            i++;
        }
        return ts.toByteArray();
    }

    /** A PES packet of the stream with its presentation time (90 kHz). */
    static byte[] pes(int streamId, long pts, byte[] data) {
        int length = 3 + 5 + data.length;
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        pes.writeBytes(new byte[]{0, 0, 1, (byte) streamId, (byte) (length >> 8), (byte) length, (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29 & 0x0E)), (byte) (pts >> 22), (byte) (pts >> 14 & 0xFE | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)});
        pes.writeBytes(data);
        return pes.toByteArray();
    }

    /** A PSI section (PAT for table 0, PMT for table 2) after its pointer field, with its CRC. */
    static byte[] section(int table, byte[] rest) {
        int length = 5 + rest.length + 4;
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        s.writeBytes(new byte[]{(byte) table, (byte) (0xB0 | length >> 8), (byte) length, 0x00, 0x01, (byte) 0xC1, 0, 0});
        s.writeBytes(rest);
        int crc = 0xFFFFFFFF;
        for (byte b : s.toByteArray()) {
            crc ^= (b & 0xFF) << 24;
            for (int k = 0; k < 8; k++) crc = (crc & 0x80000000) != 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        s.writeBytes(new byte[]{(byte) (crc >> 24), (byte) (crc >> 16), (byte) (crc >> 8), (byte) crc});
        byte[] body = s.toByteArray();
        byte[] withPointer = new byte[body.length + 1];
        System.arraycopy(body, 0, withPointer, 1, body.length);
        return withPointer;
    }

    /** Splits a payload into 188-byte packets; the last is padded by an adaptation field (PES) or 0xFF (PSI). */
    static void packets(ByteArrayOutputStream ts, int[] counters, int pid, byte[] payload, boolean psi) {
        for (int off = 0; off < payload.length || off == 0; ) {
            int room = 184, left = payload.length - off;
            byte[] packet = new byte[188];
            packet[0] = 0x47;
            packet[1] = (byte) ((off == 0 ? 0x40 : 0) | pid >> 8);
            packet[2] = (byte) pid;
            int at = 4;
            if (left < room && !psi) {
                int stuffing = room - left;
                packet[3] = (byte) (0x30 | counters[pid]);
                packet[4] = (byte) (stuffing - 1);
                if (stuffing > 1) packet[5] = 0;
                for (int i = 6; i < 4 + stuffing; i++) packet[i] = (byte) 0xFF;
                at = 4 + stuffing;
            } else {
                packet[3] = (byte) (0x10 | counters[pid]);
            }
            int n = Math.min(188 - at, left);
            System.arraycopy(payload, off, packet, at, n);
            for (int i = at + n; i < 188; i++) packet[i] = (byte) 0xFF;
            counters[pid] = (counters[pid] + 1) & 0x0F;
            ts.write(packet, 0, 188);
            off += n;
            if (n == 0) break;
        }
    }
}
