package com.brivetro.poker;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/** Shared by the tests: the game server stand-in, waiting for background work, started activities. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in once per JVM: it is loaded by the system class loader, not by the test's
     * Robolectric sandbox, of which there may be several.
     */
    public static void startServer() throws Exception {
        ClassLoader.getSystemClassLoader().loadClass("cardroom.GameServer").getMethod("start").invoke(null);
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    public static ShadowActivity shadow(Activity activity) {
        return Shadow.extract(activity);
    }

    public static Intent nextStarted(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadow(activity).getNextStartedActivity();
    }
}
