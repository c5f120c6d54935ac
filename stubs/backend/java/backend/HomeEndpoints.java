// Stand-in for the app's server: forest/home endpoints (home tabs, banners, album lists).
package backend;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
