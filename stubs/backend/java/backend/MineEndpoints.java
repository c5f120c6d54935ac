// Stand-in for the app's server: personal centre endpoints (VIP packages, payment orders, codes, points, feedback, profile).
package backend;

final class MineEndpoints {

    private MineEndpoints() {
    }

    static void register(BackendServer s) {
    }
}
