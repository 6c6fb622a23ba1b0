// Stand-in for the platform's review services (MobileService.svc): metadata of the asset it ships
// (asset.json beside this file), timecoded comments (add, list, edit, delete, and the snapshot
// view of GetComments; asset.json seeds a comment by another user), review decisions and their
// history, and feedback requests. It keeps what the app sends in memory and answers from it;
// plugged into the stand-in server's router.
package server.viewer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewStandIn {

    public static final String PATH = "/MobilityWCF/MobileService.svc/";

    /** An answer: HTTP status and JSON body. */
    public static class Answer {
        public final int status;
        public final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final JSONObject asset;
    private final List<JSONObject> comments = new ArrayList<>();
    private final List<JSONObject> reviews = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Map<String, String> userNames = new LinkedHashMap<>();
    private int nextAnnotationId = 1;

    public ReviewStandIn(Path assetFile) throws Exception {
        asset = new JSONObject(new String(Files.readAllBytes(assetFile), "UTF-8"));
        // the comments others made before this run, on the asset's review requests
        JSONArray seeded = asset.getJSONArray("Comments");
        for (int i = 0; i < seeded.length(); i++) {
            comments.add(seeded.getJSONObject(i).put("AnnotationId", nextAnnotationId++)
                    .put("DmGuid", asset.getString("DmGuid")).put("Status", "Open"));
        }
    }

    /** The name a user's comments carry (the app shows edit and delete only on the user's own). */
    public synchronized void setUserName(String userId, String name) {
        userNames.put(userId, name);
    }

    public synchronized List<JSONObject> feedbackRequests() {
        return new ArrayList<>(feedback);
    }

    public synchronized Answer handle(String path, String body) throws Exception {
        JSONObject in = body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "GetMetadata":
                return metadata(in);
            case "GetAllComments":
                return allComments(in);
            case "GetComments":
                return snapshotComments(in);
            case "AddComments":
                return addComment(in);
            case "EditComment":
                return editComment(in);
            case "DeleteComment":
                return deleteComment(in);
            case "PerformReview":
                return performReview(in);
            case "GetReviewHistory":
                return reviewHistory(in);
            case "SendFeedback":
                return sendFeedback(in);
            default:
                return new Answer(404, "{}");
        }
    }

    private boolean isAsset(JSONObject in) throws Exception {
        return asset.getString("DmGuid").equals(in.optString("DmGuid"));
    }

    private static Answer ok(String key, Object result) throws Exception {
        return new Answer(200, new JSONObject().put(key, result).toString());
    }

    private static JSONObject error(String message) throws Exception {
        return new JSONObject().put("error", new JSONObject().put("Message", message));
    }

    private Answer metadata(JSONObject in) throws Exception {
        if (!isAsset(in)) {
            return ok("GetMetadataResult", error("No metadata for this asset").put("NoContent", "true"));
        }
        return ok("GetMetadataResult", new JSONObject().put("Title", asset.getString("DisplayName"))
                .put("data", asset.getJSONArray("Metadata")));
    }

    private List<JSONObject> commentsOf(JSONObject in) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getString("DmGuid").equals(in.optString("DmGuid"))) {
                list.add(c);
            }
        }
        return list;
    }

    private static JSONObject detail(JSONObject c) throws Exception {
        JSONObject d = new JSONObject();
        for (String k : new String[]{"Status", "Comment", "UserName", "AddedOn", "AnnotationId", "TimeCode", "TimeCodeOut"}) {
            d.put(k, c.get(k));
        }
        return d.put("DispTimeCode", c.getString("TimeCode")).put("NotificationDisplay", c.getString("UserName"));
    }

    private Answer allComments(JSONObject in) throws Exception {
        // One group per review request, named by the asset's review type and the request id.
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (JSONObject c : commentsOf(in)) {
            if (in.optBoolean("ShowAll") || c.getString("ReviewRequestId").equals(in.optString("ReviewRequestId"))) {
                String group = asset.getString("ReviewType") + " " + c.getString("ReviewRequestId");
                groups.computeIfAbsent(group, g -> new JSONArray()).put(detail(c));
            }
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> g : groups.entrySet()) {
            list.put(new JSONObject().put("DisplayName", g.getKey()).put("Details", g.getValue()));
        }
        return ok("GetAllCommentsResult", new JSONObject().put("Comments", list));
    }

    private Answer snapshotComments(JSONObject in) throws Exception {
        // Comments keyed by their in-timecode, as the snapshot tab lists them.
        Map<String, JSONArray> byTime = new LinkedHashMap<>();
        for (JSONObject c : commentsOf(in)) {
            JSONObject a = new JSONObject();
            for (String k : new String[]{"Status", "Comment", "UserName", "AddedOn", "AnnotationId", "TimeCode", "TimeCodeOut"}) {
                a.put(k, c.get(k));
            }
            a.put("ReviewRequestId", Integer.parseInt(c.getString("ReviewRequestId")));
            a.put("TimeStamp", c.get("AddedOn"));
            byTime.computeIfAbsent(c.getString("TimeCode"), t -> new JSONArray()).put(a);
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byTime.entrySet()) {
            list.put(new JSONObject().put("TimeCodeKey", e.getKey()).put("Annotation", e.getValue()));
        }
        return ok("GetCommentsResult", new JSONObject().put("comments", list));
    }

    private Answer addComment(JSONObject in) throws Exception {
        String request = in.optString("ReviewRequestId");
        if (!isAsset(in) || !request.matches("\\d+") || in.optString("Comment").trim().isEmpty()) {
            return ok("AddCommentsResult", error("A comment needs the asset, its review request and a text").put("IsSuccess", "false"));
        }
        String user = in.optString("UserId");
        JSONObject c = new JSONObject().put("AnnotationId", nextAnnotationId++).put("DmGuid", in.getString("DmGuid"))
                .put("ReviewRequestId", request).put("UserId", user).put("UserName", userNames.getOrDefault(user, user))
                .put("Comment", in.getString("Comment")).put("Status", "Open")
                .put("TimeCode", in.optString("TimeCode", "00:00:00:00"))
                .put("TimeCodeOut", in.optString("TimeCodeOut", "00:00:00:00"))
                .put("AddedOn", new SimpleDateFormat("MMM dd',' yyyy", Locale.US).format(new Date()));
        comments.add(c);
        return ok("AddCommentsResult", new JSONObject().put("IsSuccess", "true"));
    }

    private JSONObject ownComment(JSONObject in) throws Exception {
        for (JSONObject c : comments) {
            if (String.valueOf(c.getInt("AnnotationId")).equals(in.optString("AnnotationId"))
                    && c.getString("UserId").equals(in.optString("UserId"))) {
                return c;
            }
        }
        return null;
    }

    private Answer editComment(JSONObject in) throws Exception {
        JSONObject c = ownComment(in);
        if (c == null || in.optString("Comment").trim().isEmpty()) {
            return ok("EditCommentResult", error("No such comment of this user").put("IsSuccess", false));
        }
        c.put("Comment", in.getString("Comment"));
        return ok("EditCommentResult", new JSONObject().put("IsSuccess", true));
    }

    private Answer deleteComment(JSONObject in) throws Exception {
        JSONObject c = ownComment(in);
        if (c == null) {
            return ok("DeleteCommentResult", error("No such comment of this user").put("IsSuccess", "false"));
        }
        comments.remove(c);
        return ok("DeleteCommentResult", new JSONObject().put("IsSuccess", "true"));
    }

    private Answer performReview(JSONObject in) throws Exception {
        String status = in.optString("Status");
        if (!in.optString("ReviewrequestId").matches("\\d+") || !(status.equals("APPROVED") || status.equals("REJECTED"))) {
            return new Answer(400, new JSONObject().put("PerformReviewResult", error("Unknown review request or status")).toString());
        }
        String user = in.optString("UserId");
        reviews.add(new JSONObject().put("ReviewrequestId", in.getString("ReviewrequestId")).put("Status", status)
                .put("Comment", in.optString("Remarks")).put("Reviewer", userNames.getOrDefault(user, user))
                .put("ReviewType", asset.getString("ReviewType"))
                .put("ReviewedOn", new SimpleDateFormat("MMM dd',' yyyy", Locale.US).format(new Date())));
        return ok("PerformReviewResult", new JSONObject().put("Status", "Success"));
    }

    private Answer reviewHistory(JSONObject in) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject r : reviews) {
            if (r.getString("ReviewrequestId").equals(in.optString("ReviewRequestId"))) {
                JSONObject item = new JSONObject(r.toString());
                item.remove("ReviewrequestId");
                list.put(item);
            }
        }
        return ok("GetReviewHistoryResult", new JSONObject().put("getReviewHistory", list));
    }

    private Answer sendFeedback(JSONObject in) throws Exception {
        List<String> known = new ArrayList<>();
        for (JSONObject c : commentsOf(in)) {
            known.add(String.valueOf(c.getInt("AnnotationId")));
        }
        String ids = in.optString("AnnotationIds");
        boolean valid = !ids.trim().isEmpty() && !in.optString("Attachments").isEmpty();
        for (Iterator<String> it = java.util.Arrays.asList(ids.split(",")).iterator(); valid && it.hasNext(); ) {
            valid = known.contains(it.next().trim());
        }
        if (!valid) {
            return ok("SendFeedbackResult", error("Feedback needs comments of this asset and a format").put("Status", "Failed").put("Message", ""));
        }
        feedback.add(in);
        return ok("SendFeedbackResult", new JSONObject().put("Status", "Success")
                .put("Message", in.getString("Attachments") + " feedback on " + ids + " sent"));
    }
}
