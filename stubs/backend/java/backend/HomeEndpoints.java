// Stand-in for the app's server: forest/home endpoints (recommend tab and the category tabs: banners, album and video sections).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class HomeEndpoints {

    private static final String A = "api/AppChildEnglish/";
    /** Albums shown per section on the recommend tab, and newest videos per tab. */
    private static final int SECTION = 6;

    private HomeEndpoints() {
    }

    static void register(BackendServer s) {
        s.on(A + "GetForestHomeList", r -> {
            int type = r.num("RecomType", 1);
            JsonObject b = new JsonObject();
            b.add("TabList", banners(s, type));
            b.add("Top", albums(s, a -> a.has("Top") && a.get("Top").getAsBoolean(), SECTION));
            b.add("Newly", newest(s, a -> true));
            b.add("VIP", albums(s, a -> BackendServer.num(a, "IsVIP") == 1, SECTION));
            b.add("Englishsong", albums(s, inCategory(1), SECTION));
            b.add("EarlyEnlightenment", albums(s, inCategory(2), SECTION));
            b.add("Englishanimation", albums(s, inCategory(3), SECTION));
            b.add("Primaryschoolforeignteachers", albums(s, inCategory(4), SECTION));
            return BackendServer.ok(b);
        });
        // LargeID 0 is the VIP tab: every VIP album, whatever its category
        s.on(A + "GetTabForestHomeList", r -> {
            int largeId = r.num("LargeID", 0);
            Predicate<JsonObject> inTab = largeId == 0 ? a -> BackendServer.num(a, "IsVIP") == 1 : inCategory(largeId);
            JsonObject b = new JsonObject();
            b.add("TabList", banners(s, r.num("RecomType", 0)));
            b.add("Top", albums(s, a -> inTab.test(a) && a.has("Top") && a.get("Top").getAsBoolean(), 0));
            b.add("Newly", newest(s, inTab));
            b.add("Total", albums(s, inTab, 0));
            return BackendServer.ok(b);
        });
    }

    private static Predicate<JsonObject> inCategory(int largeId) {
        return a -> BackendServer.num(a, "LargeID") == largeId;
    }

    /** The banners of one home tab that are on now. */
    private static JsonArray banners(BackendServer s, int recomType) {
        JsonArray out = new JsonArray();
        String now = BackendServer.now();
        for (JsonElement e : s.table("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            String start = BackendServer.str(b, "StartTime");
            String end = BackendServer.str(b, "EndTime");
            if (BackendServer.num(b, "RecomType") == recomType && BackendServer.num(b, "Status") == 1
                    && (start == null || start.compareTo(now) <= 0) && (end == null || end.compareTo(now) >= 0)) {
                b.remove("RecomType");
                out.add(b);
            }
        }
        return out;
    }

    /** An album section {AlbumTotal, AlbumList}; limit 0 = all. */
    private static JsonObject albums(BackendServer s, Predicate<JsonObject> which, int limit) {
        JsonArray list = new JsonArray();
        int total = 0;
        for (JsonElement e : s.table("albums")) {
            if (which.test(e.getAsJsonObject())) {
                total++;
                if (limit == 0 || list.size() < limit) {
                    list.add(MediaEndpoints.album(e.getAsJsonObject()));
                }
            }
        }
        JsonObject set = new JsonObject();
        set.addProperty("AlbumTotal", total);
        set.add("AlbumList", list);
        return set;
    }

    /** The newest videos of the albums that match, as a section {VideoTotal, VideoList}. */
    private static JsonObject newest(BackendServer s, Predicate<JsonObject> albumMatches) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : s.table("videos")) {
            JsonObject a = s.find("albums", "AlbumID", BackendServer.str(e.getAsJsonObject(), "AlbumID"));
            if (a != null && albumMatches.test(a)) {
                videos.add(e.getAsJsonObject());
            }
        }
        videos.sort((x, y) -> String.valueOf(BackendServer.str(y, "CreateTime")).compareTo(String.valueOf(BackendServer.str(x, "CreateTime"))));
        JsonArray list = new JsonArray();
        for (JsonObject v : videos.subList(0, Math.min(SECTION, videos.size()))) {
            JsonObject o = MediaEndpoints.video(s, v, null);
            JsonObject a = s.find("albums", "AlbumID", BackendServer.str(v, "AlbumID"));
            o.addProperty("IsVIP", BackendServer.num(a, "IsVIP"));
            o.addProperty("VIPWatchEpisode", BackendServer.num(a, "FreeEpisodes"));
            list.add(o);
        }
        JsonObject set = new JsonObject();
        set.addProperty("VideoTotal", videos.size());
        set.add("VideoList", list);
        return set;
    }
}
