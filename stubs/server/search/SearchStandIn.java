// Stand-in for the search engine (ClearHunter and Library services): the search configuration of a
// tenant, predictions, paged search and facet counts, all computed over the assets the server ships
// (stubs/server/data/assets.json) from the request's text, operator, index types, clauses
// ("FIELD:value;" terms, "CreatedOn:from@..to@..format@..;" date ranges) and post filter; the
// facets (a display name "A++B" or "A++B++C" nests a facet under levels A and B) and tenants' settings are in stubs/server/data/search.json.
// An asset with "Episodes": n is the latest of a weekly series of n; at start the stand-in derives episodes 1 to n-1 from it
// (title "<title> k", id "<id>-k", created and aired n-k weeks earlier), so that a search can run over more than one page.
package stubs.server.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.server.StandInServer;
import stubs.server.StandInServer.Answer;
import stubs.server.StandInServer.Call;

public class SearchStandIn {

    static final String HUNTER = "/Nimbus.Clear.SearchEngine/ClearHunter.svc/json/",
            LIBRARY = "/Nimbus.Clear.SearchEngine/Library.svc/json/";

    final StandInServer server;
    final List<JsonObject> assets = new ArrayList<>();
    final JsonObject settings;

    public SearchStandIn(StandInServer server, Path data) {
        this.server = server;
        try {
            for (JsonElement a : JsonParser.parseString(Files.readString(data.resolve("assets.json"))).getAsJsonArray()) {
                assets.add(a.getAsJsonObject());
                int n = a.getAsJsonObject().has("Episodes") ? a.getAsJsonObject().get("Episodes").getAsInt() : 1;
                for (int k = 1; k < n; k++) assets.add(episode(a.getAsJsonObject(), k, n - k));
            }
            settings = JsonParser.parseString(Files.readString(data.resolve("search.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("search data not found in " + data.toAbsolutePath(), e);
        }
    }

    static JsonObject episode(JsonObject latest, int k, int weeksEarlier) {
        JsonObject e = latest.deepCopy();
        e.remove("Episodes");
        e.addProperty("OBJID", text(latest, "OBJID") + "-" + k);
        e.addProperty("MAINTITLE", text(latest, "MAINTITLE") + " " + k);
        DateTimeFormatter created = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS"), aired = DateTimeFormatter.BASIC_ISO_DATE;
        e.addProperty("CreatedOn", LocalDateTime.parse(text(latest, "CreatedOn"), created).minusWeeks(weeksEarlier).format(created));
        e.addProperty("A_S_TX_DATE", LocalDate.parse(text(latest, "A_S_TX_DATE"), aired).minusWeeks(weeksEarlier).format(aired));
        return e;
    }

    public void register() {
        server.route(LIBRARY + "GetConfigurations", this::configurations);
        server.route(HUNTER + "AdvancedGetPredictions", this::predictions);
        server.route(HUNTER + "Search", this::search);
        server.route(HUNTER + "GetFacets", this::facets);
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A clause's field names a facet key or an asset field. */
    String field(String name) {
        for (JsonElement f : settings.getAsJsonArray("Facets")) {
            if (text(f.getAsJsonObject(), "facetkey").equalsIgnoreCase(name)) return text(f.getAsJsonObject(), "fieldname");
        }
        return name;
    }

    static String value(JsonObject asset, String field) {
        for (String key : asset.keySet()) {
            if (key.equalsIgnoreCase(field) && asset.get(key).isJsonPrimitive()) return asset.get(key).getAsString();
        }
        return null;
    }

    /**
     * One clause term: "FIELD:value" (case-insensitive) or "CreatedOn:from@Sto@Eformat@F" (days inclusive); a
     * nested facet's term carries its path first ("grandParentA++B^parentC^FIELD:value").
     */
    boolean term(JsonObject asset, String term) {
        term = term.substring(term.lastIndexOf('^') + 1);
        int colon = term.indexOf(':');
        if (colon < 0) return false;
        String field = field(term.substring(0, colon)), wanted = term.substring(colon + 1), have = value(asset, field);
        if (have == null) return false;
        if (!wanted.startsWith("from@")) return have.equalsIgnoreCase(wanted);
        int to = wanted.indexOf("to@"), format = wanted.indexOf("format@");
        try {
            SimpleDateFormat f = new SimpleDateFormat(wanted.substring(format + 7), Locale.US);
            long day = f.parse(f.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).parse(have))).getTime();
            String from = wanted.substring(5, to), until = wanted.substring(to + 3, format);
            return (from.isEmpty() || day >= f.parse(from).getTime()) && (until.isEmpty() || day <= f.parse(until).getTime());
        } catch (ParseException | RuntimeException e) {
            return false;
        }
    }

    static List<String> terms(String clause) {
        List<String> list = new ArrayList<>();
        for (String t : clause == null ? new String[0] : clause.split(";")) {
            if (!t.trim().isEmpty()) list.add(t.trim());
        }
        return list;
    }

    boolean clauses(JsonObject asset, JsonObject clauses, JsonObject postFilter) {
        for (String t : terms(text(clauses, "andclause"))) if (!term(asset, t)) return false;
        for (String t : terms(text(clauses, "notclause"))) if (term(asset, t)) return false;
        List<String> or = terms(text(clauses, "orclause"));
        boolean any = or.isEmpty();
        for (String t : or) any |= term(asset, t);
        if (!any) return false;
        for (String t : terms(text(postFilter, "andclause"))) if (!term(asset, t)) return false;
        return true;
    }

    /** Each word of the text is a prefix of a word of a text field; all words (AND) or any (OR). */
    boolean matchesText(JsonObject asset, String searchText, boolean all, boolean prefixOnly) {
        String[] words = searchText.trim().toLowerCase(Locale.ROOT).split("\\s+");
        if (words.length == 1 && words[0].isEmpty()) return true;
        StringBuilder haystack = new StringBuilder();
        for (JsonElement f : settings.getAsJsonArray("TextFields")) {
            String v = value(asset, f.getAsString());
            if (v != null) haystack.append(' ').append(v.toLowerCase(Locale.ROOT));
        }
        int found = 0;
        for (String w : words) {
            if (prefixOnly ? (" " + haystack.toString().replaceAll("[^\\p{L}\\p{N} ]", " ")).contains(" " + w) : haystack.indexOf(w) >= 0) found++;
        }
        return all ? found == words.length : found > 0;
    }

    boolean indexTypes(JsonObject asset, String types) {
        if (types.isEmpty() || types.equalsIgnoreCase("ALL")) return true;
        for (String t : types.split(",")) if (t.trim().equalsIgnoreCase(value(asset, "OBJECTCLASS"))) return true;
        return false;
    }

    List<JsonObject> matching(JsonObject req, boolean prefixOnly) {
        List<JsonObject> found = new ArrayList<>();
        boolean all = !"OR".equalsIgnoreCase(text(req, "prefsearchoperator"));
        for (JsonObject a : assets) {
            if (indexTypes(a, text(req, "indextypes")) && matchesText(a, text(req, "searchtext"), all, prefixOnly)
                    && clauses(a, req.getAsJsonObject("searchclauses"), null)) {
                found.add(a);
            }
        }
        return found;
    }

    static JsonArray source(JsonObject asset) {
        JsonArray source = new JsonArray();
        for (Map.Entry<String, JsonElement> e : asset.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            JsonObject kv = new JsonObject();
            kv.addProperty("Key", e.getKey());
            kv.addProperty("Value", e.getKey().equals("VideoURL") ? stubs.server.viewer.PlayerStandIn.videoUrl(asset) : e.getValue().getAsString());
            source.add(kv);
        }
        return source;
    }

    Answer configurations(Call call) {
        if (server.userOf(call) == null) return Answer.error(401, "Session expired");
        JsonArray dll = new JsonArray();
        for (JsonElement index : call.body.has("IndexNames") ? call.body.getAsJsonArray("IndexNames") : new JsonArray()) {
            JsonObject tenant = settings.getAsJsonObject("Tenants").getAsJsonObject(index.getAsString());
            if (tenant == null) continue;
            JsonObject attribute = new JsonObject();
            attribute.addProperty("Key", "IN_LIBRARY");
            attribute.addProperty("Value", tenant.get("InLibraryAnd").getAsBoolean());
            JsonObject tag = new JsonObject();
            tag.addProperty("TagName", "SEARCH_OPERATOR");
            tag.add("Attributes", one(attribute));
            JsonObject module = new JsonObject();
            module.addProperty("Key", "LIBRARY");
            module.add("Value", one(tag));
            JsonObject item = new JsonObject();
            item.addProperty("TenantId", index.getAsString());
            item.add("ModulesWiseConfig", one(module));
            dll.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("fileConfigs", new JsonArray());
        answer.add("customDllConfigs", dll);
        return Answer.ok(answer);
    }

    static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** Titles whose words start with the typed words, and the categories of all such titles. */
    Answer predictions(Call call) {
        if (server.userOf(call) == null) return Answer.error(401, "Session expired");
        JsonObject req = call.body;
        List<JsonObject> found = matching(req, true);
        Map<String, Integer> categories = new LinkedHashMap<>();
        JsonArray suggestions = new JsonArray();
        int size = req.has("pagesize") ? req.get("pagesize").getAsInt() : 30;
        for (JsonObject a : found) {
            categories.merge(value(a, "OBJECTCLASS"), 1, Integer::sum);
            if (suggestions.size() < size && clauses(a, new JsonObject(), req.getAsJsonObject("postfilter"))) {
                JsonObject s = new JsonObject();
                s.addProperty("Label", value(a, "MAINTITLE"));
                s.addProperty("Value", value(a, "MAINTITLE"));
                s.addProperty("TypeLabel", value(a, "OBJECTCLASS"));
                s.addProperty("TypeValue", value(a, "OBJECTCLASS"));
                s.addProperty("Count", 1);
                suggestions.add(s);
            }
        }
        JsonObject bucket = new JsonObject();
        bucket.addProperty("facetkey", "OBJECTCLASS_FACET");
        bucket.addProperty("displayname", "Category");
        bucket.addProperty("fieldname", "OBJECTCLASS");
        bucket.add("buckets", buckets(categories, "OBJECTCLASS_FACET"));
        JsonObject answer = envelope(req, suggestions.size(), size);
        answer.add("SuggestionsObj", suggestions);
        answer.add("Buckets", one(bucket));
        return Answer.ok(answer);
    }

    static JsonArray buckets(Map<String, Integer> counts, String facetKey) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            JsonObject b = new JsonObject();
            b.addProperty("key", c.getKey());
            b.addProperty("doc_count", String.valueOf(c.getValue()));
            b.addProperty("grammarvalue", facetKey + ":" + c.getKey());
            list.add(b);
        }
        return list;
    }

    static JsonObject envelope(JsonObject req, int total, int size) {
        JsonObject answer = new JsonObject();
        answer.addProperty("searchtext", text(req, "searchtext"));
        answer.addProperty("pageno", req.has("pagenumber") ? req.get("pagenumber").getAsInt() : 0);
        answer.addProperty("pagesize", size);
        answer.addProperty("totalpage", size <= 0 ? 0 : (total + size - 1) / size);
        answer.addProperty("success", true);
        answer.addProperty("httpstatuscode", 200);
        answer.addProperty("numberofretries", 0);
        return answer;
    }

    /** The page from index "pagenumber" on, "pagesize" long; newest first unless a sort field is given. */
    Answer search(Call call) {
        if (server.userOf(call) == null) return Answer.error(401, "Session expired");
        JsonObject req = call.body;
        List<JsonObject> found = matching(req, false);
        String[] sort = text(req, "sortfieldswithdirection").split(":");
        String sortField = sort[0].isEmpty() ? "CreatedOn" : sort[0];
        Comparator<JsonObject> order = Comparator.comparing(a -> String.valueOf(value(a, sortField)));
        found.sort(sort.length > 1 && sort[1].equalsIgnoreCase("asc") ? order : order.reversed());
        int from = req.has("pagenumber") ? req.get("pagenumber").getAsInt() : 0;
        int size = req.has("pagesize") ? req.get("pagesize").getAsInt() : 40;
        JsonArray hits = new JsonArray();
        for (int i = Math.max(0, from); i < Math.min(found.size(), from + size); i++) {
            JsonObject hit = new JsonObject();
            hit.addProperty("_id", value(found.get(i), "OBJID"));
            hit.addProperty("_index", text(req, "TenantId"));
            hit.addProperty("_type", value(found.get(i), "OBJECTCLASS"));
            hit.add("_source", source(found.get(i)));
            hits.add(hit);
        }
        JsonObject h = new JsonObject();
        h.addProperty("total", String.valueOf(found.size()));
        h.add("hits", hits);
        JsonObject answer = envelope(req, found.size(), size);
        answer.add("hits", h);
        return Answer.ok(answer);
    }

    /** Per facet, the values among the assets the request matches, with their counts. */
    Answer facets(Call call) {
        if (server.userOf(call) == null) return Answer.error(401, "Session expired");
        List<JsonObject> found = matching(call.body, false);
        JsonArray list = new JsonArray();
        int order = 0;
        for (JsonElement f : settings.getAsJsonArray("Facets")) {
            JsonObject def = f.getAsJsonObject();
            Map<String, Integer> counts = new LinkedHashMap<>();
            boolean date = def.get("type").getAsInt() == 7;
            for (JsonObject a : found) {
                String v = value(a, text(def, "fieldname"));
                if (v != null) counts.merge(date ? text(def, "displayname") : v, 1, Integer::sum);
            }
            JsonObject facet = new JsonObject();
            facet.addProperty("facetkey", text(def, "facetkey"));
            facet.addProperty("displayname", text(def, "displayname"));
            facet.addProperty("fieldname", text(def, "fieldname"));
            facet.addProperty("orderofdisplay", order++);
            JsonObject type = new JsonObject();
            type.addProperty("type", def.get("type").getAsInt());
            facet.add("type", type);
            facet.add("customattributes", new JsonArray());
            JsonArray buckets = buckets(counts, text(def, "facetkey"));
            if (date) {
                for (JsonElement b : buckets) b.getAsJsonObject().addProperty("grammarvalue", text(def, "facetkey"));
            }
            facet.add("buckets", buckets);
            facet.addProperty("size", buckets.size());
            list.add(facet);
        }
        return Answer.ok(list);
    }
}
