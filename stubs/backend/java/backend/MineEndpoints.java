// Stand-in for the app's server: personal centre endpoints (VIP packages and orders, VIP codes and records, points, mall, feedback, profile, invite).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;

final class MineEndpoints {

    private static final String A = "api/AppChildEnglish/";
    private static final String[] TASKS = {"thumbup_video", "comments_video", "study_video", "share_video"};
    private static final long DAY = 24L * 3600 * 1000;

    private MineEndpoints() {
    }

    static void register(BackendServer s) {
        s.on(A + "GetPackageList", r -> {
            JsonObject u = r.user();
            boolean newPerson = u == null || AccountEndpoints.vipState(u) == 0;
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("packages")) {
                JsonObject p = e.getAsJsonObject();
                boolean forNew = p.has("IsNewPerson") && p.get("IsNewPerson").getAsBoolean();
                if (!forNew || newPerson) {
                    JsonObject o = p.deepCopy();
                    o.remove("Days");
                    list.add(o);
                }
            }
            JsonObject b = new JsonObject();
            b.add("PackageList", list);
            return BackendServer.ok(b);
        });
        // an order is created and left waiting for payment: nothing here ever marks it paid
        s.on(A + "AliPay", r -> {
            JsonObject order = newOrder(s, r, "alipay");
            if (order == null) {
                return BackendServer.error(1, "套餐或用户不存在");
            }
            JsonObject b = new JsonObject();
            b.addProperty("order_id", BackendServer.str(order, "order_id"));
            // A real Alipay app order string is signed by the merchant and carries sign and
            // sign_type parameters, but this one has neither and uses a fixed app_id, so Alipay
            // would not accept it as a payable order.
            b.addProperty("order_info", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + BackendServer.str(order, "order_id")
                    + "&total_amount=" + BackendServer.str(order, "Price"));
            return BackendServer.ok(b);
        });
        s.on(A + "WeChatPay", r -> {
            JsonObject order = newOrder(s, r, "wechat");
            if (order == null) {
                return BackendServer.error(1, "套餐或用户不存在");
            }
            JsonObject b = new JsonObject();
            b.addProperty("order_id", BackendServer.str(order, "order_id"));
            b.addProperty("appid", "wx-stand-in");
            b.addProperty("partnerid", "stand-in");
            // WeChat Pay issues a real prepayid from its unified order call, but here it is only
            // built from the order id.
            b.addProperty("prepayid", "prepay-" + BackendServer.str(order, "order_id"));
            b.addProperty("package", "Sign=WXPay");
            b.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            b.addProperty("timestamp", String.valueOf(BackendServer.millis() / 1000));
            // WeChat Pay needs sign computed over these fields with the merchant key, but this
            // stub always sends a fixed text, so a payment started with these values would not go
            // through.
            b.addProperty("sign", "unsigned");
            return BackendServer.ok(b);
        });
        s.on(A + "AppChildEnglish_ExchangeCode", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "用户不存在");
            }
            JsonObject code = s.find("vipCodes", "Code", r.get("code") == null ? null : r.get("code").trim());
            JsonObject b = new JsonObject();
            if (code == null || (code.has("Used") && code.get("Used").getAsBoolean())) {
                b.addProperty("Result", -1);
                return BackendServer.ok(b);
            }
            code.addProperty("Used", true);
            code.addProperty("UsedBy", BackendServer.num(u, "UID"));
            extendVip(s, u, BackendServer.num(code, "Days"), BackendServer.str(code, "PackageName"));
            b.addProperty("Result", 1);
            return BackendServer.ok(b);
        });
        s.on(A + "AppChildEnglish_GetVipRecord", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "用户不存在");
            }
            JsonArray mine = new JsonArray();
            JsonArray rows = s.table("vipRecords");
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject rec = rows.get(i).getAsJsonObject().deepCopy();
                if (BackendServer.num(rec, "UID") == BackendServer.num(u, "UID")) {
                    rec.remove("UID");
                    mine.add(rec);
                }
            }
            JsonObject o = BackendServer.error(0, "成功");
            o.add("Body", BackendServer.page(mine, r.num("pageIndex", 0), r.num("pageSize", 0)));
            return o;
        });
        // both answer the points page; with a "type" they sign in (1) or claim a task's points
        s.on(A + "GetMyintegral", r -> integral(s, r));
        s.on(A + "UpdateIntegraStatus", r -> integral(s, r));
        s.on(A + "IntegralExchange", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "用户不存在");
            }
            JsonObject item = s.find("mallItems", "Type", r.get("type"));
            if (item == null) {
                return BackendServer.error(1, "兑换项目不存在");
            }
            int cost = BackendServer.num(item, "Points");
            if (BackendServer.num(u, "Integral") < cost) {
                return BackendServer.error(1, "积分不足");
            }
            u.addProperty("Integral", BackendServer.num(u, "Integral") - cost);
            extendVip(s, u, BackendServer.num(item, "Days"), BackendServer.str(item, "Name"));
            return BackendServer.data(1);
        });
        s.on(A + "AppChildEnglish_Feedback", r -> {
            JsonObject u = r.user();
            String content = r.get("content");
            boolean ok = u != null && content != null && !content.trim().isEmpty();
            if (ok) {
                JsonObject f = new JsonObject();
                f.addProperty("UID", BackendServer.num(u, "UID"));
                f.addProperty("Type", r.num("type", 0));
                f.addProperty("Content", content);
                f.addProperty("Img", r.get("img"));
                f.addProperty("CreateTime", BackendServer.now());
                s.table("feedback").add(f);
            }
            JsonObject b = new JsonObject();
            b.addProperty("Result", ok);
            return BackendServer.ok(b);
        });
        s.on(A + "EditAppChildEnglishUserInfo", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "用户不存在");
            }
            if (r.get("childName") != null) {
                u.addProperty("ChildName", r.get("childName"));
            }
            if (r.get("childBirthday") != null) {
                u.addProperty("ChildBirthday", r.get("childBirthday"));
            }
            if (r.get("childSex") != null) {
                u.addProperty("ChildSex", r.num("childSex", 0));
            }
            return BackendServer.data(1);
        });
        s.on(A + "AppChildEnglish_Share", r -> {
            JsonObject u = r.user();
            if (u == null) {
                return BackendServer.error(1, "用户不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("UID", BackendServer.num(u, "UID"));
            row.addProperty("Channel", r.get("registeredChannels"));
            row.addProperty("CreateTime", BackendServer.now());
            s.table("invites").add(row);
            return BackendServer.data(1);
        });
    }

    private static JsonObject newOrder(BackendServer s, BackendServer.Req r, String way) {
        JsonObject u = s.find("users", "UID", r.plain("UID"));
        JsonObject p = s.find("packages", "PackageID", r.get("PackageID"));
        if (u == null || p == null) {
            return null;
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "SO" + BackendServer.millis() + s.table("orders").size());
        order.addProperty("UID", BackendServer.num(u, "UID"));
        order.addProperty("PackageID", BackendServer.num(p, "PackageID"));
        order.addProperty("Price", BackendServer.str(p, "Price"));
        order.addProperty("AppType", r.get("AppType"));
        order.addProperty("PayWay", way);
        order.addProperty("Status", "WAIT_BUYER_PAY");
        order.addProperty("CreateTime", BackendServer.now());
        s.table("orders").add(order);
        return order;
    }

    /** Adds days of membership from the later of now and the current expiry, and records it. */
    static void extendVip(BackendServer s, JsonObject u, int days, String name) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long from = BackendServer.millis();
        String expiry = BackendServer.str(u, "ExpiryDate");
        if (AccountEndpoints.vipState(u) == 1) {
            try {
                from = f.parse(expiry).getTime();
            } catch (ParseException ignored) {
                // keep now
            }
        }
        String until = f.format(from + days * DAY);
        u.addProperty("ExpiryDate", until);
        JsonObject rec = new JsonObject();
        rec.addProperty("UID", BackendServer.num(u, "UID"));
        rec.addProperty("Days", days);
        rec.addProperty("OrderTime", BackendServer.now());
        rec.addProperty("PackagName", name);
        rec.addProperty("OrderExpiryDate", until);
        s.table("vipRecords").add(rec);
    }

    private static JsonObject integral(BackendServer s, BackendServer.Req r) {
        JsonObject u = r.user();
        if (u == null) {
            return BackendServer.error(1, "用户不存在");
        }
        rollOver(u);
        if (r.get("type") == null) {
            return integralBean(u, BackendServer.num(u, "Integral"));
        }
        int type = r.num("type", 0);
        JsonObject task = s.find("pointsTasks", "Type", String.valueOf(type));
        if (task == null) {
            return BackendServer.error(1, "任务不存在");
        }
        int points = BackendServer.num(task, "Points");
        String today = BackendServer.day(BackendServer.millis());
        if (type == 1) {
            if (today.equals(BackendServer.str(u, "SignDate"))) {
                return BackendServer.error(100, "今天已经签到过了");
            }
            boolean streak = BackendServer.day(BackendServer.millis() - DAY).equals(BackendServer.str(u, "SignDate"));
            u.addProperty("Continuous", streak ? BackendServer.num(u, "Continuous") + 1 : 1);
            u.addProperty("Cumulative", BackendServer.num(u, "Cumulative") + 1);
            u.addProperty("SignDate", today);
        } else {
            JsonObject tasks = u.getAsJsonObject("Tasks");
            String field = BackendServer.str(task, "Field");
            int state = BackendServer.num(tasks, field);
            if (state == 0) {
                return BackendServer.error(1, "任务还未完成");
            }
            if (state == 1) {
                return BackendServer.error(1, "积分已经领取过了");
            }
            tasks.addProperty(field, 1);
        }
        u.addProperty("Integral", BackendServer.num(u, "Integral") + points);
        return integralBean(u, points);
    }

    private static JsonObject integralBean(JsonObject u, int data) {
        JsonObject b = new JsonObject();
        b.addProperty("today_sigin", BackendServer.day(BackendServer.millis()).equals(BackendServer.str(u, "SignDate")) ? 1 : 0);
        b.addProperty("continuous", BackendServer.num(u, "Continuous"));
        b.addProperty("cumulative", BackendServer.num(u, "Cumulative"));
        b.addProperty("video_progress", BackendServer.num(u, "VideoProgress"));
        b.addProperty("data", data);
        b.addProperty("integral", BackendServer.num(u, "Integral"));
        JsonObject tasks = u.getAsJsonObject("Tasks");
        for (String t : TASKS) {
            b.addProperty(t, BackendServer.num(tasks, t));
        }
        return BackendServer.ok(b);
    }

    /** Task states are per day: 0 to do, -1 done and points to claim, 1 claimed. */
    private static void rollOver(JsonObject u) {
        String today = BackendServer.day(BackendServer.millis());
        if (!today.equals(BackendServer.str(u, "TaskDay")) || !u.has("Tasks")) {
            JsonObject tasks = new JsonObject();
            for (String t : TASKS) {
                tasks.addProperty(t, 0);
            }
            u.add("Tasks", tasks);
            u.addProperty("TaskDay", today);
            u.addProperty("VideoProgress", 0);
        }
    }

    /** Marks today's task done (claimable) unless it already is. */
    static void taskDone(JsonObject u, String field) {
        rollOver(u);
        JsonObject tasks = u.getAsJsonObject("Tasks");
        if (BackendServer.num(tasks, field) == 0) {
            tasks.addProperty(field, -1);
        }
    }

    /** Adds seconds watched today; enough of them completes the study task. */
    static void addStudyTime(BackendServer s, JsonObject u, int seconds) {
        rollOver(u);
        u.addProperty("VideoProgress", BackendServer.num(u, "VideoProgress") + Math.max(0, seconds));
        for (JsonElement e : s.table("pointsTasks")) {
            JsonObject t = e.getAsJsonObject();
            if ("study_video".equals(BackendServer.str(t, "Field")) && BackendServer.num(u, "VideoProgress") >= BackendServer.num(t, "Seconds")) {
                taskDone(u, "study_video");
            }
        }
    }
}
