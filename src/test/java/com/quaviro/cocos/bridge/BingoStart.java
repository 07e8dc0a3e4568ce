package com.quaviro.cocos.bridge;

import android.widget.TextView;

import org.cocos2dx.lib.ShadowCocosBridgeAPI;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): launches the app, plays the engine's first step and prints the launching
 * view. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class BingoStart {
    /**
     * A test only so the Robolectric runner can start it; it asserts nothing.
     */
    @Test
    public void start() {
        BingoActivity activity = AppTestBase.launch().get();
        BingoActivity.onSetVersionCallback("{\"app_version\":\"1.0.0\",\"localResVsersion\":\"3\"}");
        // 524288 of 2097152 bytes is 25%, with 75 s remaining.
        BingoActivity.onLoadingProgressCallback("{\"status\":0,\"progress\":524288,\"total\":2097152,"
                + "\"downSpeed\":\"256KB\",\"fileName\":\"res.zip\",\"remainTime\":75}");
        AppTestBase.idle();

        System.out.println("== launching view ==");
        for (int id : new int[]{R.id.tv_version, R.id.tv_progress, R.id.progress_brief, R.id.progress_details}) {
            TextView view = activity.mLaunchingView.findViewById(id);
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + view.getText());
        }
        System.out.println("== engine received ==");
        // Prints (nothing) when no call reached the engine.
        System.out.println(ShadowCocosBridgeAPI.calls.isEmpty() ? "(nothing)" : String.join("\n", ShadowCocosBridgeAPI.calls));
    }
}
