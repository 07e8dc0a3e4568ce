package com.quaviro.cocos.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.ShadowCocosBridgeAPI;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Starts the app as a launcher does, before each test: the manifest's launch intent for
 * BingoActivity, so BingoApplication starts first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<BingoActivity> controller;
    protected BingoActivity activity;

    @Before
    public void launchApp() {
        // Process-wide state that a fresh process wouldn't have.
        ShadowCocosBridgeAPI.calls.clear();
        // Static, so a previous test's activity would otherwise still be seen.
        CocosActivityProxy.currentActivity = null;
        controller = launch();
        activity = controller.get();
    }

    public static ActivityController<BingoActivity> launch() {
        Context app = RuntimeEnvironment.getApplication();
        // Null if the manifest declares no launcher activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<BingoActivity> controller = Robolectric.buildActivity(BingoActivity.class, intent).setup();
        // Runs what the start posted to the main looper before the test looks.
        idle();
        return controller;
    }

    public static void idle() {
        // Runs only tasks already due; delayed ones wait for idleFor.
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the call with the JVM's exit refused, and checks that it tried to end the process. */
    protected static void assertEndsProcess(Runnable call) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allows everything else, including putting the old security manager back.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit, so the test JVM keeps running.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            call.run();
            // Reached only when the call returned without trying to exit.
            throw new AssertionError("the process was not ended");
        } catch (SecurityException e) {
            // Only exit status 0 passes.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Put back even on failure, so later tests run as before.
            System.setSecurityManager(before);
        }
    }

    /**
     * Engine calls recorded by the shadow; cleared before each test.
     */
    protected static List<String> engine() {
        return ShadowCocosBridgeAPI.calls;
    }
}
