// Stand-in for WeChat sign-in (the WeChat app and its OAuth service can't be had here): answers with one stand-in WeChat account.
package wechat;

public class WeChatSignIn {

    public interface Callback {
        void onSignedIn(Account account);
    }

    /** The ids and profile WeChat hands back after the user agrees. */
    public static class Account {
        public String unionId;
        public String openId;
        public String nickName;
        public int sex;
        public String headImgUrl;
        public String city;
        public String province;
        public String country;
        public String language;

        public Account(String unionId, String openId, String nickName) {
            this.unionId = unionId;
            this.openId = openId;
            this.nickName = nickName;
            this.headImgUrl = "";
            this.city = "";
            this.province = "";
            this.country = "CN";
            this.language = "zh_CN";
        }
    }

    /** The account that signs in; a test may set another one. */
    public static Account account = new Account("wx-union-standin", "wx-open-standin", "微信用户");

    public static void signIn(Callback callback) {
        // Answers at once on the caller's thread, where real WeChat sign-in answers later, after
        // the WeChat app returns.
        callback.onSignedIn(account);
    }
}
