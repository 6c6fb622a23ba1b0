// Stand-in for the custom mobility service's GetInboxDetails (the real server can't be had here):
// answers a channel's inbox for one tab and date from the items in data/inbox.json, a page at a
// time (FORMAT1: folders of messages, FORMAT2: one list of messages), and serves the thumbnails in
// data/thumbnails that the items point at. Item dates are days before the server's today. An item
// that names an asset of the viewer's data (PlayerStandIn) carries its stream and review request.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.StandInServer.Answer;
import stubs.server.StandInServer.Call;

public class InboxService {

    /** One inbox item as the data file holds it. */
    static class Item {
        String Channel, Tab, Folder, DisplayName, ContentType, NotificationType, Status, Thumbnail, DmGuid;
        int DaysAgo;
    }

    final PlatformService platform;
    final Path data;
    final List<Item> items;

    InboxService(PlatformService platform, Path data) throws IOException {
        this.platform = platform;
        this.data = data;
        this.items = StandInServer.GSON.fromJson(new String(Files.readAllBytes(data.resolve("inbox.json")), "UTF-8"),
                new TypeToken<List<Item>>() { }.getType());
    }

    StandInServer server;

    void register(StandInServer server) throws IOException {
        this.server = server;
        server.route(MobileService.CUSTOM + "GetInboxDetails", this::inbox);
        try (DirectoryStream<Path> files = Files.newDirectoryStream(data.resolve("thumbnails"))) {
            for (Path file : files) {
                byte[] image = Files.readAllBytes(file);
                server.route("/thumbnails/" + file.getFileName(), call -> Answer.ok(image));
            }
        }
    }

    Answer inbox(Call call) {
        JsonObject input = call.body.getAsJsonObject("Input");
        if (input == null) return Answer.error(400, "Input is missing");
        String channel = text(input, "ChannelAcronym"), tab = text(input, "Dashboard"), date = text(input, "Date");
        boolean folders = "FORMAT1".equals(text(input, "DisplayFormat"));
        int size = Integer.parseInt(text(input, "PageSize")), page = Integer.parseInt(text(input, "PageNo"));
        String host = "http://" + call.header("Host") + "/thumbnails/";

        // the day's items of the channel and tab, in folders when asked for (FORMAT2: one folder)
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (Item item : items) {
            if (!item.Channel.equalsIgnoreCase(channel) || !item.Tab.equalsIgnoreCase(tab)
                    || !LocalDate.now().minusDays(item.DaysAgo).toString().equals(date)) continue;
            groups.computeIfAbsent(folders ? item.Folder : "", k -> new JsonArray()).add(message(item, host, server.player.messageFields(item.DmGuid)));
        }
        JsonArray contents = new JsonArray();
        if (folders) {
            List<String> names = new ArrayList<>(groups.keySet());
            int pages = (names.size() + size - 1) / size;
            for (String name : names.subList(Math.min((page - 1) * size, names.size()), Math.min(page * size, names.size()))) {
                contents.add(folder(name, groups.get(name), pages));
            }
        } else if (!groups.isEmpty()) {
            JsonArray all = groups.get(""), slice = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, all.size()); i++) slice.add(all.get(i));
            if (slice.size() > 0) contents.add(folder(tab, slice, (all.size() + size - 1) / size));
        }
        JsonObject result = new JsonObject();
        result.add("Contents", contents);
        JsonObject answer = new JsonObject();
        answer.add("GetInboxDetailsResult", result);
        return Answer.ok(answer);
    }

    static JsonObject folder(String name, JsonArray messages, int pages) {
        JsonObject folder = new JsonObject();
        folder.addProperty("__type", "Contents");
        folder.addProperty("TotalPages", String.valueOf(pages));
        folder.addProperty("FolderName", name);
        folder.add("message", messages);
        return folder;
    }

    /** An item; one that names an asset of the player's data also carries its stream and review request. */
    static JsonObject message(Item item, String host, JsonObject asset) {
        JsonObject m = asset == null ? new JsonObject() : asset;
        m.addProperty("DisplayName", item.DisplayName);
        m.addProperty("ContentType", item.ContentType);
        m.addProperty("NotificationType", item.NotificationType);
        m.addProperty("Status", item.Status);
        m.addProperty("FolderName", item.Folder);
        m.addProperty("Channel", item.Channel);
        m.addProperty("DmGuid", item.DmGuid);
        m.addProperty("ThumbnailUrl", host + item.Thumbnail);
        Date day = java.sql.Date.valueOf(LocalDate.now().minusDays(item.DaysAgo));
        m.addProperty("UploadedDateTime", new SimpleDateFormat("hh:mma dd/MM/yyyy", Locale.US).format(day));
        return m;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
