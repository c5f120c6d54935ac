// Stand-in for the app's server: open class endpoints (open classes, past classes, sign-up).
package backend;

final class OpenClassEndpoints {

    private OpenClassEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
