// Stand-in for the app's server: media/album endpoints (album detail, records, favourites, history).
package backend;

final class MediaEndpoints {

    private MediaEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
