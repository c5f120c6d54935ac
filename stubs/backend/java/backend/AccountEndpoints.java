// Stand-in for the app's server: account endpoints (password/code/WeChat login, SMS codes, bind phone, user info).
package backend;

import com.google.gson.JsonObject;

import java.util.Random;

final class AccountEndpoints {

    private static final String A = "api/AppChildEnglish/";
    private static final Random RANDOM = new Random();

    private AccountEndpoints() {
    }

    static void register(BackendServer s) {
        s.on(A + "AppChildEnglishLogin", r -> {
            String phone = r.plain("phone");
            String pwd = r.plain("pwd");
            if (isEmpty(phone) || isEmpty(pwd)) {
                return BackendServer.error(1, "手机号或密码不能为空");
            }
            JsonObject u = s.find("users", "Phone", phone);
            if (u == null) {
                return BackendServer.error(1, "该手机号未注册");
            }
            if (!pwd.equals(BackendServer.str(u, "Password"))) {
                return BackendServer.error(1, "密码错误");
            }
            return userBean(u);
        });
        s.on(A + "AppChildEnglishVerificationCode", r -> {
            String phone = r.plain("phone");
            if (!isPhone(phone)) {
                return codeBean("1", "手机号格式不正确");
            }
            sendCode(s, phone);
            return codeBean("0", "验证码已发送");
        });
        // code login: registers the phone on first use
        s.on(A + "AppChildEnglish_LoginOrRegister", r -> {
            String phone = r.plain("phone");
            String refused = checkCode(s, phone, r.get("code"));
            if (refused != null) {
                return BackendServer.error(1, refused);
            }
            JsonObject u = s.find("users", "Phone", phone);
            return userBean(u != null ? u : newUser(s, phone, r));
        });
        s.on(A + "AppChildEnglishBindPhone", r -> {
            String phone = r.plain("phone");
            String refused = checkCode(s, phone, r.get("code"));
            if (refused != null) {
                return BackendServer.error(1, refused);
            }
            String unionId = r.get("unionid");
            JsonObject other = s.find("users", "UnionId", unionId);
            JsonObject u = s.find("users", "Phone", phone);
            if (other != null && other != u) {
                return BackendServer.error(1, "该微信已绑定其他手机号");
            }
            if (u == null) {
                u = newUser(s, phone, r);
            }
            u.addProperty("UnionId", unionId);
            u.addProperty("OpenId", r.get("openid"));
            copyProfile(u, r);
            return userBean(u);
        });
        s.on(A + "AppChildEnglishWechatLogin", r -> {
            String unionId = r.get("UnionId");
            if (isEmpty(unionId) && isEmpty(r.get("OpenId"))) {
                return BackendServer.error(1, "微信授权失败");
            }
            JsonObject u = isEmpty(unionId) ? s.find("users", "OpenId", r.get("OpenId")) : s.find("users", "UnionId", unionId);
            if (u == null) {
                return BackendServer.error(10001, "请先绑定手机号");
            }
            return userBean(u);
        });
        s.on(A + "GetAppChildUserInfo", r -> {
            JsonObject u = r.user();
            return u == null ? BackendServer.error(1, "用户不存在") : userBean(u);
        });

        // the register form of the home page (WeChat mini-program service)
        s.on("api/WeChatSmallProgram/WechatGetSMSCode", r -> {
            String phone = r.plain("Phone");
            if (!isPhone(phone)) {
                return BackendServer.error(1, "手机号格式不正确");
            }
            sendCode(s, phone);
            return BackendServer.error(0, "验证码已发送");
        });
        s.on("api/WeChatSmallProgram/WechatRegester", r -> {
            String phone = r.plain("phone");
            String refused = checkCode(s, phone, r.get("Code"));
            if (refused != null) {
                return BackendServer.error(1, refused);
            }
            if (s.find("users", "Phone", phone) != null) {
                return BackendServer.error(1, "该手机号已注册");
            }
            JsonObject u = newUser(s, phone, r);
            u.addProperty("Password", r.plain("UserPwd"));
            u.addProperty("Source", r.get("Source"));
            return BackendServer.error(0, "注册成功");
        });
    }

    /** The UserBean answer: the user's public fields, VIP state worked out from the expiry date. */
    static JsonObject userBean(JsonObject u) {
        JsonObject b = new JsonObject();
        b.addProperty("CurrentTime", BackendServer.now());
        b.addProperty("UID", BackendServer.num(u, "UID"));
        b.addProperty("HeadPortrait", BackendServer.str(u, "HeadPortrait"));
        b.addProperty("ChildName", BackendServer.str(u, "ChildName"));
        b.addProperty("ChildSex", BackendServer.num(u, "ChildSex"));
        b.addProperty("ChildBirthday", BackendServer.str(u, "ChildBirthday"));
        b.addProperty("IsVip", vipState(u));
        b.addProperty("ExpiryDate", BackendServer.str(u, "ExpiryDate"));
        b.addProperty("ShowWindowType", BackendServer.num(u, "ShowWindowType"));
        return BackendServer.ok(b);
    }

    /** 0 never a member, 1 member, 2 membership ran out. */
    static int vipState(JsonObject u) {
        String expiry = BackendServer.str(u, "ExpiryDate");
        if (isEmpty(expiry)) {
            return 0;
        }
        return expiry.compareTo(BackendServer.now()) > 0 ? 1 : 2;
    }

    private static JsonObject newUser(BackendServer s, String phone, BackendServer.Req r) {
        JsonObject u = new JsonObject();
        u.addProperty("UID", s.nextId("users", "UID"));
        u.addProperty("Phone", phone);
        u.addProperty("RegisteredChannels", r.get("RegisteredChannels"));
        u.addProperty("CreateTime", BackendServer.now());
        u.addProperty("Integral", 0);
        s.table("users").add(u);
        return u;
    }

    private static void copyProfile(JsonObject u, BackendServer.Req r) {
        if (isEmpty(BackendServer.str(u, "ChildName")) && !isEmpty(r.get("NickName"))) {
            u.addProperty("ChildName", r.get("NickName"));
        }
        if (isEmpty(BackendServer.str(u, "HeadPortrait")) && !isEmpty(r.get("HeadPortrait"))) {
            u.addProperty("HeadPortrait", r.get("HeadPortrait"));
        }
    }

    private static void sendCode(BackendServer s, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.smsCodes.put(phone, code);
        // Printed rather than sent as a text message; tests read it back through lastCode.
        System.out.println("backend stand-in: SMS code for " + phone + " is " + code);
    }

    /** Null when the code is the one last sent to the phone (it is then used up), else the reason. */
    private static String checkCode(BackendServer s, String phone, String code) {
        if (!isPhone(phone)) {
            return "手机号格式不正确";
        }
        if (isEmpty(code)) {
            return "请输入验证码";
        }
        String sent = s.smsCodes.get(phone);
        if (sent == null || !sent.equals(BackendServer.decrypt(code).trim())) {
            return "验证码错误";
        }
        s.smsCodes.remove(phone);
        return null;
    }

    private static JsonObject codeBean(String code, String msg) {
        JsonObject b = new JsonObject();
        b.addProperty("Code", code);
        b.addProperty("Msg", msg);
        return BackendServer.ok(b);
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }
}
