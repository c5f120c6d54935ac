// Stand-in for the app's server: open class endpoints (open classes with sign-up state, past classes, sign-up).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class OpenClassEndpoints {

    private static final String T = "api/TVChildEnglish/";

    private OpenClassEndpoints() {
    }

    static void register(BackendServer s) {
        // classes not yet over, soonest first; TagID / LevelID filter when sent
        s.on(T + "TV_KyOpenClass_CourseList", r -> {
            JsonObject u = r.user();
            List<JsonObject> open = new ArrayList<>();
            for (JsonElement e : s.table("openClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (matches(c, r) && status(c) != 2) {
                    open.add(c);
                }
            }
            open.sort((x, y) -> Long.compare(start(x), start(y)));
            JsonArray list = new JsonArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            for (JsonObject c : open) {
                JsonObject o = c.deepCopy();
                for (String internal : new String[]{"TagID", "LevelID", "StartsInMinutes", "Minutes", "Capacity", "StartMillis"}) {
                    o.remove(internal);
                }
                int count = signUpCount(s, c);
                o.addProperty("DateTime", f.format(new Date(start(c))));
                o.addProperty("LongDateTime", start(c));
                o.addProperty("EndLiveTime", f.format(new Date(end(c))));
                o.addProperty("LessonStatus", status(c));
                o.addProperty("SignUpCount", count);
                o.addProperty("LessonFull", count >= BackendServer.num(c, "Capacity") ? 1 : 0);
                o.addProperty("SignUp", u != null && signUp(s, BackendServer.num(u, "UID"), BackendServer.num(c, "OpenClassid")) != null ? 1 : 0);
                list.add(o);
            }
            JsonObject b = new JsonObject();
            b.add("OpenClassList", BackendServer.page(list, r.num("PageIndex", 0), r.num("PageSize", 0)));
            return BackendServer.ok(b);
        });
        s.on(T + "TV_AddSignUp", r -> {
            JsonObject u = s.find("users", "UID", r.plain("UID"));
            if (u == null) {
                return BackendServer.error(1, "请先登录");
            }
            JsonObject c = s.find("openClasses", "OpenClassid", r.get("OpenClassid"));
            if (c == null || status(c) == 2) {
                return BackendServer.error(1, "该课程已结束或不存在");
            }
            int uid = BackendServer.num(u, "UID");
            if (signUp(s, uid, BackendServer.num(c, "OpenClassid")) != null) {
                return msg("您已报名该课程");
            }
            if (signUpCount(s, c) >= BackendServer.num(c, "Capacity")) {
                return BackendServer.error(1, "报名人数已满");
            }
            JsonObject row = new JsonObject();
            row.addProperty("UID", uid);
            row.addProperty("OpenClassid", BackendServer.num(c, "OpenClassid"));
            row.addProperty("CreateTime", BackendServer.now());
            s.table("signUps").add(row);
            return msg("报名成功");
        });
        s.on(T + "TV_Recording_VideoClassList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("pastClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (matches(c, r)) {
                    JsonObject o = c.deepCopy();
                    o.remove("TagID");
                    o.remove("LevelID");
                    o.addProperty("ClassCount", o.has("VideoList") ? o.getAsJsonArray("VideoList").size() : 0);
                    list.add(o);
                }
            }
            JsonObject b = new JsonObject();
            b.add("OCClassList", BackendServer.page(list, r.num("PageIndex", 0), r.num("PageSize", 0)));
            return BackendServer.ok(b);
        });
    }

    private static boolean matches(JsonObject c, BackendServer.Req r) {
        int tag = r.num("TagID", 0);
        // the app sends LevelID 0 for "zero basis" and leaves it out for no level filter
        int level = r.num("LevelID", -1);
        return (tag == 0 || BackendServer.num(c, "TagID") == tag) && (level < 0 || BackendServer.num(c, "LevelID") == level);
    }

    /** Start time, fixed relative to when the data was (re)loaded. */
    private static long start(JsonObject c) {
        if (!c.has("StartMillis")) {
            c.addProperty("StartMillis", BackendServer.millis() + BackendServer.num(c, "StartsInMinutes") * 60_000L);
        }
        return c.get("StartMillis").getAsLong();
    }

    private static long end(JsonObject c) {
        return start(c) + BackendServer.num(c, "Minutes") * 60_000L;
    }

    /** 0 not started, 1 live, 2 over. */
    private static int status(JsonObject c) {
        long now = BackendServer.millis();
        return now < start(c) ? 0 : now < end(c) ? 1 : 2;
    }

    private static int signUpCount(BackendServer s, JsonObject c) {
        int n = BackendServer.num(c, "SignUpCount");
        for (JsonElement e : s.table("signUps")) {
            if (BackendServer.num(e.getAsJsonObject(), "OpenClassid") == BackendServer.num(c, "OpenClassid")) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject signUp(BackendServer s, int uid, int classId) {
        for (JsonElement e : s.table("signUps")) {
            JsonObject o = e.getAsJsonObject();
            if (BackendServer.num(o, "UID") == uid && BackendServer.num(o, "OpenClassid") == classId) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject msg(String text) {
        JsonObject b = new JsonObject();
        b.addProperty("Msg", text);
        return BackendServer.ok(b);
    }
}
