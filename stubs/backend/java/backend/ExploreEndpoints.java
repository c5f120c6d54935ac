// Stand-in for the app's server: explore endpoints (feed, likes, comments, shares, play records).
package backend;

final class ExploreEndpoints {

    private ExploreEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
