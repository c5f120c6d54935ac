// Stand-in for the app's server: misc endpoints (latest app version, popup banners).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MiscEndpoints {

    private static final String A = "api/AppChildEnglish/";

    private MiscEndpoints() {
    }

    static void register(BackendServer s) {
        // the newest published version (highest VersionCode)
        s.on(A + "GetVersion", r -> {
            JsonObject latest = null;
            for (JsonElement e : s.table("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (latest == null || BackendServer.num(v, "VersionCode") > BackendServer.num(latest, "VersionCode")) {
                    latest = v;
                }
            }
            return latest == null ? BackendServer.error(1, "暂无版本信息") : BackendServer.ok(latest);
        });
        // popup banners that are switched on, in seed order
        s.on(A + "AppChildEnglish_GetBannerPopups", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("popupBanners")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.has("Enabled") || b.get("Enabled").getAsBoolean()) {
                    JsonObject o = b.deepCopy();
                    o.remove("Enabled");
                    list.add(o);
                }
            }
            JsonObject body = new JsonObject();
            body.add("banner_list", list);
            return BackendServer.ok(body);
        });
    }
}
