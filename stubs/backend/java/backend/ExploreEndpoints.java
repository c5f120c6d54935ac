// Stand-in for the app's server: explore endpoints (video feed, likes, comments, shares, view and progress reports).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

/**
 * Registers the explore routes on a BackendServer, each a handler that reads request fields
 * through Req, changes the server's in-memory JSON tables (videos, likes, comments, albums, users)
 * and answers with BackendServer.ok, data or error. Likes are kept as one row per (UID, Type,
 * ObjID), and like() is the lookup both the add and cancel handlers use to keep that row unique.
 * Videos carry running LikeCount, CommentCount, ShareCount and Playback counters that the handlers
 * bump alongside the rows they add or remove. Some actions also mark a user task through
 * MineEndpoints.
 */
final class ExploreEndpoints {

    /**
     * Common prefix for every route path registered below.
     */
    private static final String A = "api/AppChildEnglish/";

    private ExploreEndpoints() {
    }

    static void register(BackendServer s) {
        // the explore feed, or one album's videos when AlbumID is sent
        s.on(A + "GetExploreList", r -> {
            int albumId = r.num("AlbumID", 0);
            JsonObject u = r.user();
            JsonArray all = new JsonArray();
            for (JsonElement e : s.table("videos")) {
                JsonObject v = e.getAsJsonObject();
                // An AlbumID of 0 (also the default when it is absent) picks videos flagged
                // Explore; any other value picks that album's videos whatever their Explore flag,
                // so AlbumID=3 lists every video whose AlbumID is 3.
                boolean wanted = albumId != 0 ? BackendServer.num(v, "AlbumID") == albumId : v.has("Explore") && v.get("Explore").getAsBoolean();
                if (wanted) {
                    JsonObject o = MediaEndpoints.video(s, v, u);
                    // the feed sends paths: the app puts its video host in front of them
                    o.addProperty("ViodeoUrl", URI.create(o.remove("VideoUrl").getAsString()).getPath());
                    o.addProperty("VideoPoster", URI.create(BackendServer.str(o, "VideoPoster")).getPath());
                    // The album is looked up by the video's AlbumID as a string; with no matching
                    // album, AlbumDesc is sent as null.
                    JsonObject a = s.find("albums", "AlbumID", BackendServer.str(v, "AlbumID"));
                    o.addProperty("AlbumDesc", a == null ? null : BackendServer.str(a, "AlbumDesc"));
                    all.add(o);
                }
            }
            JsonObject b = new JsonObject();
            b.add("ExploreList", BackendServer.page(all, r.num("PageIndex", 0), r.num("PageSize", 0)));
            return BackendServer.ok(b);
        });
        // Data is how much the like count changed (0 when it was already liked / not liked)
        s.on(A + "AddUserLike", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "请先登录");
            }
            int uid = BackendServer.num(u, "UID");
            // Type defaults to 1, and only type 1 requires the video to exist and changes its
            // LikeCount; other types just record the like row.
            int type = r.num("Type", 1);
            int objId = r.num("ObjID", 0);
            JsonObject v = s.find("videos", "VideoID", String.valueOf(objId));
            if (type == 1 && v == null) {
                return BackendServer.error(1, "视频不存在");
            }
            // A like that already exists answers 0 and adds no second row, so LikeCount and the
            // task are counted once per user and object.
            if (like(s, uid, type, objId) != null) {
                return BackendServer.data(0);
            }
            JsonObject row = new JsonObject();
            row.addProperty("UID", uid);
            row.addProperty("Type", type);
            row.addProperty("ObjID", objId);
            s.table("likes").add(row);
            if (v != null && type == 1) {
                v.addProperty("LikeCount", BackendServer.num(v, "LikeCount") + 1);
            }
            MineEndpoints.taskDone(u, "thumbup_video");
            return BackendServer.data(1);
        });
        s.on(A + "CancelLike", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "请先登录");
            }
            int type = r.num("Type", 1);
            JsonObject row = like(s, BackendServer.num(u, "UID"), type, r.num("ObjID", 0));
            // Nothing to cancel answers 0 and leaves the counters untouched.
            if (row == null) {
                return BackendServer.data(0);
            }
            s.table("likes").remove(row);
            JsonObject v = s.find("videos", "VideoID", r.get("ObjID"));
            if (v != null && type == 1) {
                // The count is floored at 0, so a video showing 0 likes stays at 0 rather than
                // going to -1.
                v.addProperty("LikeCount", Math.max(0, BackendServer.num(v, "LikeCount") - 1));
            }
            return BackendServer.data(1);
        });
        // newest first
        s.on(A + "GetExploreVideosCommentLIstByVideoID", r -> {
            int videoId = r.num("VideoID", 0);
            JsonArray all = new JsonArray();
            JsonArray rows = s.table("comments");
            // Comments are appended as they are added, so walking the table backwards lists the
            // newest first.
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject c = rows.get(i).getAsJsonObject();
                if (BackendServer.num(c, "VideoID") == videoId) {
                    // The comment's UserID is matched against the users' UID; with no matching
                    // user, the name and avatar go out as null.
                    JsonObject author = s.find("users", "UID", BackendServer.str(c, "UserID"));
                    JsonObject o = new JsonObject();
                    o.addProperty("UserID", BackendServer.num(c, "UserID"));
                    o.addProperty("UserName", author == null ? null : BackendServer.str(author, "ChildName"));
                    o.addProperty("UserAvatar", author == null ? null : BackendServer.str(author, "HeadPortrait"));
                    o.addProperty("Comments", BackendServer.str(c, "Comments"));
                    o.addProperty("CommentTime", BackendServer.str(c, "CommentTime"));
                    all.add(o);
                }
            }
            JsonObject b = new JsonObject();
            // TotalCount counts every comment on the video, before paging.
            b.addProperty("TotalCount", all.size());
            b.add("CommentList", BackendServer.page(all, r.num("PageIndex", 0), r.num("PageSize", 0)));
            return BackendServer.ok(b);
        });
        s.on(A + "AddComment", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "请先登录");
            }
            String text = r.get("Comments");
            JsonObject v = s.find("videos", "VideoID", r.get("VideoID"));
            // A missing video, or text that is null or only whitespace, answers 0 and stores
            // nothing.
            if (v == null || text == null || text.trim().isEmpty()) {
                return BackendServer.data(0);
            }
            JsonObject c = new JsonObject();
            c.addProperty("VideoID", BackendServer.num(v, "VideoID"));
            c.addProperty("UserID", BackendServer.num(u, "UID"));
            c.addProperty("Comments", text);
            c.addProperty("CommentTime", BackendServer.now());
            s.table("comments").add(c);
            v.addProperty("CommentCount", BackendServer.num(v, "CommentCount") + 1);
            MineEndpoints.taskDone(u, "comments_video");
            return BackendServer.data(1);
        });
        s.on(A + "AddShareRecord", r -> {
            JsonObject v = s.find("videos", "VideoID", r.get("VideoID"));
            if (v == null) {
                return BackendServer.data(0);
            }
            // The share is counted even without a login; the share task is only marked for a
            // logged-in user.
            v.addProperty("ShareCount", BackendServer.num(v, "ShareCount") + 1);
            JsonObject u = r.user();
            if (u != null) {
                MineEndpoints.taskDone(u, "share_video");
            }
            return BackendServer.data(1);
        });
        // the two reports the app reads as plain text: a video viewed (videoid) and time watched (uId + playprogress)
        s.on(A + "AddPlayvideorecorld", r -> report(s, r));
        s.on(A + "AppChildEnglish_EditPlayVolume", r -> report(s, r));
    }

    private static String report(BackendServer s, BackendServer.Req r) {
        JsonObject v = s.find("videos", "VideoID", r.get("videoid"));
        if (v != null) {
            // Each report with a known videoid adds one play.
            v.addProperty("Playback", BackendServer.num(v, "Playback") + 1);
        }
        JsonObject u = r.user();
        // Study time is only added when a user is logged in and playprogress was sent.
        if (u != null && r.get("playprogress") != null) {
            MineEndpoints.addStudyTime(s, u, r.num("playprogress", 0));
        }
        // Answers 1 when either the video was found or a user was logged in, and 0 otherwise, sent
        // as text.
        return BackendServer.asText(BackendServer.data(v != null || u != null ? 1 : 0));
    }

    /**
     * Scans the likes table in order and returns the first row matching all three of UID, Type and
     * ObjID, or null; the add handler uses it to refuse a duplicate and the cancel handler uses it
     * to find the row to remove.
     */
    static JsonObject like(BackendServer s, int uid, int type, int objId) {
        for (JsonElement e : s.table("likes")) {
            JsonObject o = e.getAsJsonObject();
            if (BackendServer.num(o, "UID") == uid && BackendServer.num(o, "Type") == type && BackendServer.num(o, "ObjID") == objId) {
                return o;
            }
        }
        return null;
    }
}
