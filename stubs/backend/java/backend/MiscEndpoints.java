// Stand-in for the app's server: misc endpoints (versions, popup banners, play volume).
package backend;

final class MiscEndpoints {

    private MiscEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
