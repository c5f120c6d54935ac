// Stand-in for the app's server: media/album endpoints (album detail, recommendations, play records, favourites, history).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MediaEndpoints {

    private static final String A = "api/AppChildEnglish/";

    private MediaEndpoints() {
    }

    static void register(BackendServer s) {
        s.on(A + "GetRandAlbumInfo", r -> {
            List<JsonElement> all = new ArrayList<>();
            s.table("albums").forEach(all::add);
            Collections.shuffle(all);
            JsonArray out = new JsonArray();
            all.stream().limit(6).forEach(a -> out.add(album(a.getAsJsonObject())));
            return albumSet(out);
        });
        s.on(A + "GetForestVideoDetail", r -> {
            JsonObject a = s.find("albums", "AlbumID", r.get("AlbumID"));
            if (a == null) {
                return BackendServer.error(1, "专辑不存在");
            }
            JsonArray episodes = BackendServer.page(episodes(s, a), r.num("PageIndex", 0), r.num("PageSize", 0));
            JsonArray list = new JsonArray();
            for (JsonElement e : episodes) {
                JsonObject v = video(s, e.getAsJsonObject(), r.user());
                v.addProperty("IsVIP", BackendServer.num(a, "IsVIP"));
                v.addProperty("VIPWatchEpisode", BackendServer.num(a, "FreeEpisodes"));
                list.add(v);
            }
            JsonObject info = list.size() > 0 ? list.get(0).getAsJsonObject().deepCopy() : new JsonObject();
            info.remove("IsVIP");
            info.remove("VIPWatchEpisode");
            info.addProperty("AlbumID", BackendServer.num(a, "AlbumID"));
            info.addProperty("AlbumName", BackendServer.str(a, "AlbumName"));
            info.addProperty("AlbumDesc", BackendServer.str(a, "AlbumDesc"));
            info.addProperty("AlbumPoster", BackendServer.str(a, "AlbumPoster"));
            JsonArray model = new JsonArray();
            model.add(info);
            JsonObject b = new JsonObject();
            b.add("VideoModel", model);
            b.add("VideoList", list);
            return BackendServer.ok(b);
        });
        // Type 1: play record of an episode (explore and player); Type 2: the album added to favourites
        s.on(A + "AddVideosRecord", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "请先登录");
            }
            int uid = BackendServer.num(u, "UID");
            int albumId = r.num("AlbumID", 0);
            if (s.find("albums", "AlbumID", String.valueOf(albumId)) == null) {
                return BackendServer.data(0);
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("UID", uid);
            rec.addProperty("AlbumID", albumId);
            rec.addProperty("CreateTime", BackendServer.now());
            if (r.num("Type", 1) == 2) {
                if (userRow(s, "favorites", uid, albumId) == null) {
                    s.table("favorites").add(rec);
                }
                return BackendServer.data(1);
            }
            JsonObject old = userRow(s, "history", uid, albumId);
            if (old != null) {
                s.table("history").remove(old);
            }
            rec.addProperty("VideoID", r.num("VideoID", 0));
            rec.addProperty("PlayProgress", r.num("PlayProgress", 0));
            s.table("history").add(rec);
            return BackendServer.data(1);
        });
        s.on(A + "GetOneVideoLatelyPlay", r -> {
            JsonObject u = r.user();
            JsonObject rec = u == null ? null : userRow(s, "history", BackendServer.num(u, "UID"), r.num("AlbumID", 0));
            JsonObject v = rec == null ? null : s.find("videos", "VideoID", BackendServer.str(rec, "VideoID"));
            JsonObject b = new JsonObject();
            if (v == null) {
                b.add("VideoModel", JsonNull.INSTANCE);
            } else {
                JsonObject h = new JsonObject();
                h.addProperty("AlbumID", BackendServer.num(rec, "AlbumID"));
                h.addProperty("CreateTime", BackendServer.str(rec, "CreateTime"));
                h.addProperty("PlayProgress", BackendServer.num(rec, "PlayProgress"));
                h.addProperty("VideoEpisode", BackendServer.num(v, "Episode"));
                h.addProperty("VideoID", BackendServer.num(v, "VideoID"));
                h.addProperty("VideoName", BackendServer.str(v, "VideoName"));
                h.addProperty("VideoPoster", BackendServer.str(v, "VideoPoster"));
                h.addProperty("VideoURL", BackendServer.str(v, "VideoUrl"));
                b.add("VideoModel", h);
            }
            return BackendServer.ok(b);
        });
        s.on(A + "GetAlbumPageListByUserID", r -> userAlbums(s, r, "favorites"));
        s.on(A + "GetLatelyPlayAlbumPageListByUserID", r -> userAlbums(s, r, "history"));
        s.on(A + "IsAddAlbumRecordbyUID", r -> {
            JsonObject u = r.user();
            JsonObject b = new JsonObject();
            b.addProperty("Data", u != null && userRow(s, "favorites", BackendServer.num(u, "UID"), r.num("AlbumId", 0)) != null);
            return BackendServer.ok(b);
        });
        s.on(A + "CancelFavoriteReocrd", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "请先登录");
            }
            JsonObject row = userRow(s, "favorites", BackendServer.num(u, "UID"), r.num("AlbumID", 0));
            return BackendServer.data(row != null && s.table("favorites").remove(row) ? 1 : 0);
        });
    }

    /** The user's favourite or recently played albums, newest first, one page. */
    private static JsonObject userAlbums(BackendServer s, BackendServer.Req r, String table) {
        JsonObject u = r.user();
        if (u == null) {
            return BackendServer.error(1, "请先登录");
        }
        JsonArray out = new JsonArray();
        JsonArray rows = s.table(table);
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            JsonObject a = s.find("albums", "AlbumID", BackendServer.str(row, "AlbumID"));
            if (BackendServer.num(row, "UID") == BackendServer.num(u, "UID") && a != null) {
                out.add(album(a));
            }
        }
        return albumSet(BackendServer.page(out, r.num("PageIndex", 0), r.num("PageSize", 0)));
    }

    private static JsonObject userRow(BackendServer s, String table, int uid, int albumId) {
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (BackendServer.num(o, "UID") == uid && BackendServer.num(o, "AlbumID") == albumId) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject albumSet(JsonArray albums) {
        JsonObject b = new JsonObject();
        b.add("AlbumList", albums);
        return BackendServer.ok(b);
    }

    /** An album as the app's Album bean reads it. */
    static JsonObject album(JsonObject a) {
        JsonObject o = new JsonObject();
        o.addProperty("AlbumID", BackendServer.num(a, "AlbumID"));
        o.addProperty("AlbumName", BackendServer.str(a, "AlbumName"));
        o.addProperty("IsVIP", BackendServer.num(a, "IsVIP"));
        o.addProperty("AlbumPoster", BackendServer.str(a, "AlbumPoster"));
        o.addProperty("AlbumDesc", BackendServer.str(a, "AlbumDesc"));
        return o;
    }

    /** A video as the Video/ExploreList beans read it; IsLike is the given user's. */
    static JsonObject video(BackendServer s, JsonObject v, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"VideoID", "AlbumID", "Episode", "Playback", "LikeCount", "CommentCount", "ShareCount"}) {
            o.addProperty(f, BackendServer.num(v, f));
        }
        for (String f : new String[]{"VideoName", "VideoPoster", "VideoUrl"}) {
            o.addProperty(f, BackendServer.str(v, f));
        }
        o.addProperty("IsLike", user != null && ExploreEndpoints.like(s, BackendServer.num(user, "UID"), 1, BackendServer.num(v, "VideoID")) != null ? 1 : 0);
        return o;
    }

    /** The album's episodes in episode order. */
    static JsonArray episodes(BackendServer s, JsonObject album) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.table("videos")) {
            if (BackendServer.num(e.getAsJsonObject(), "AlbumID") == BackendServer.num(album, "AlbumID")) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort((x, y) -> BackendServer.num(x, "Episode") - BackendServer.num(y, "Episode"));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }
}
