/*
 * Static helpers used in setUp and in the test bodies of MineCentreTest and MineVipTest. The final
 * class and its private constructor keep it from being instantiated.
 */
package com.syvotix.mobile.mine;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.config.ConfigManager;
import backend.BackendServer;

/** Shared steps of the mine tests: a fresh backend and prefs, and waiting for the app's calls. */
final class MineTests {

    private MineTests() {
    }

    /** Seed backend; each test has fresh prefs, so no stored user. */
    static void freshStart() {
        BackendServer.startForApp();
    }

    static void loginAs(int uid) {
        // Stores only the uid; VIP state is never written here, so every test reads it from the
        // backend's user.
        ConfigManager.getInstance().putInt("uid", uid);
    }

    /** Runs the main looper until the condition holds (the app's calls answer on Rx io threads). */
    static void await(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time, and each round advances the looper by 50 ms of
        // virtual time, so delayed posts also run while waiting.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Lets the refresh layout finish its closing animation, so the next autoRefresh is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
