package com.quaviro.cocos.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.quaviro.androidlibs.NativeInfo;
import com.quaviro.androidlibs.PlatformUtils;
import com.quaviro.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.quaviro.isdkplugin.common.PluginManager;
import com.quaviro.sdklibs.utils.PluginHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Jobs 1 to 6 and 19: the app's start, its launch screen and what reaches the activity.
 */
public class BingoActivityTest extends AppTestBase {

    private TextView text(int id) {
        // Only until hideLoadingView runs, which clears mLaunchingView.
        return activity.mLaunchingView.findViewById(id);
    }

    private int visibility(int id) {
        return activity.mLaunchingView.findViewById(id).getVisibility();
    }

    @Test
    public void appStartSetsBridgesLoadsPluginsAndTracksBackground() {
        CocosPlatformBridge bridge = (CocosPlatformBridge) PluginHelper.bridge;
        assertSame(CocosBridgeAPI.getInstance(), bridge._csHandler);
        assertSame(activity, PluginHelper.getMainActivity());
        for (String name : Arrays.asList("bingoui", "bingosdk")) {
            ChannelPluginWrapper wrapper = PluginManager.getInstance().getPluginWrapper(name);
            assertNotNull(name, wrapper.getPlugin());
            // The lower-case lookup lets "sdkSystem" match.
            assertTrue(name, wrapper.isModuleSupport("sdkSystem"));
        }
        // The plugins' init answers under an empty key, which the engine never sees.
        assertTrue(engine().isEmpty());

        BingoApplication app = (BingoApplication) activity.getApplication();
        // Stopping marks the app as in background; restarting clears it.
        controller.pause().stop();
        assertTrue(app.isRunInBackground);
        controller.restart();
        assertFalse(app.isRunInBackground);
    }

    @Test
    public void launchScreenShowsTheOverlayAndSetsUpTheHelpers() {
        assertTrue(activity.mLaunchingView.isAttachedToWindow());
        // The icon animates while the launch screen shows.
        assertNotNull(activity.mLaunchingView.findViewById(R.id.loading_icon).getAnimation());
        assertEquals(View.VISIBLE, visibility(R.id.btn_fix));
        assertEquals(View.GONE, visibility(R.id.loadingUpdate));
        assertSame(activity, CocosBridgeAPI.activity);
        assertSame(activity, PlatformUtils.getInstance().getMainActivity());
        // Started from the launcher intent, so the type is MAIN.
        assertEquals(NativeInfo.StartAppType.START_APP_MAIN, NativeInfo.getInstance().getStartType());
    }

    @Test
    public void backPressAsksBeforeFinishing() {
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle());
        // The negative button keeps the game running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void schemeLinkAnswersOnlyARegisteredId() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("bingo://open"));
        // An empty id counts as unregistered, so a VIEW link then sends nothing.
        CocosBridgeAPI.schemeCallbackId = "";
        controller.newIntent(view);
        idle();
        assertTrue(engine().isEmpty());

        CocosBridgeAPI.registerScheme("s1");
        // Neither a VIEW without data nor a SEND with a link answers; only the last intent does.
        controller.newIntent(new Intent(Intent.ACTION_VIEW));
        controller.newIntent(new Intent(Intent.ACTION_SEND, Uri.parse("bingo://open")));
        controller.newIntent(view);
        idle();
        // The engine gets the id and an empty second argument.
        assertEquals(Arrays.asList("schemeCallback(s1, )"), engine());
    }

    @Test
    public void updateProgressFillsTheLaunchingView() {
        // The key must be spelled localResVsersion, as the payload carries it.
        BingoActivity.onSetVersionCallback("{\"app_version\":\"1.2\",\"localResVsersion\":\"7\"}");
        BingoActivity.onLoadingProgressCallback("{\"status\":0,\"progress\":512,\"total\":2048,"
                + "\"downSpeed\":\"64KB\",\"fileName\":\"a.zip\",\"remainTime\":3725}");
        idle();
        assertEquals("App:v1.2 Res:v7", text(R.id.tv_version).getText().toString());
        // 512 of 2048 is 25%.
        assertEquals("25%", text(R.id.tv_progress).getText().toString());
        assertEquals("正在为您下载更新资源包", text(R.id.progress_brief).getText().toString());
        // 2048 bytes shows as 2KB, the speed gains "/s", and 3725 s is 1 h 2 min 5 s.
        assertEquals("本次下载2KB,速度64KB/s(a.zip),预计剩余时间1小时2分钟5秒",
                text(R.id.progress_details).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.loadingUpdate));
        assertEquals(View.GONE, visibility(R.id.btn_fix));
        assertEquals(View.GONE, visibility(R.id.loading_icon));
        assertEquals(View.GONE, visibility(R.id.check_update));

        // Status 1 is unpacking; the details count files, not bytes.
        BingoActivity.onLoadingProgressCallback("{\"status\":1,\"progress\":3,\"total\":10}");
        idle();
        assertEquals("正在为您解压更新资源包", text(R.id.progress_brief).getText().toString());
        assertEquals("文件数量:3/10(个)", text(R.id.progress_details).getText().toString());

        // Status 2 at 10 of 10 shows 100% and brings back the fix button and icon.
        BingoActivity.onLoadingProgressCallback("{\"status\":2,\"progress\":10,\"total\":10}");
        idle();
        assertEquals("100%", text(R.id.tv_progress).getText().toString());
        assertEquals("正在优化本地资源(此过程不消耗流量)", text(R.id.progress_details).getText().toString());
        assertEquals(View.VISIBLE, visibility(R.id.btn_fix));
        assertEquals(View.VISIBLE, visibility(R.id.loading_icon));

        BingoActivity.onLoadingCompleteCallback();
        // Kept, as hiding clears the activity's field.
        View overlay = activity.mLaunchingView;
        CocosBridgeAPI.hideLoadingView();
        // The hide completes within 250 ms; the overlay is then gone and dropped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertNull(activity.mLaunchingView);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longDownloadDetailsStayClearOfThePercent() {
        // 3 MB of 10 MB is 30%; the long speed and file name widen the details line.
        BingoActivity.onLoadingProgressCallback("{\"status\":0,\"progress\":3145728,\"total\":10485760,"
                + "\"downSpeed\":\"1.2MB\",\"fileName\":\"patch_17.zip\",\"remainTime\":3725}");
        idle();
        Rect details = new Rect();
        Rect percent = new Rect();
        assertTrue(text(R.id.progress_details).getGlobalVisibleRect(details));
        assertTrue(text(R.id.tv_progress).getGlobalVisibleRect(percent));
        assertFalse(details + " " + percent, Rect.intersects(details, percent));
    }

    @Test
    public void progressRulesForUnknownStatusAndTime() {
        // An unknown status still sets the percent (1 of 4 is 25%) but leaves the details empty.
        BingoActivity.onLoadingProgressCallback("{\"status\":5,\"progress\":1,\"total\":4}");
        idle();
        assertEquals("25%", text(R.id.tv_progress).getText().toString());
        assertEquals("", text(R.id.progress_details).getText().toString());
        // 60 s gives only minutes; 0 gives an empty string.
        assertEquals("1分钟", activity.formatTime(60));
        assertEquals("", activity.formatTime(0));
    }

    @Test
    public void fixButtonAnswersTheRollbackId() {
        // The rollback id set here is what the fix button sends back.
        CocosBridgeAPI.setRollback("r9");
        activity.mLaunchingView.findViewById(R.id.btn_fix).performClick();
        assertEquals(Arrays.asList("showRollbackCallback(r9)"), engine());
    }

    @Test
    public void restartRelaunchesTheLauncherActivityAndEndsTheProcess() {
        // The relaunch is started before the exit, as nothing after the refused exit runs.
        assertEndsProcess(CocosBridgeAPI::restartApp);
        Intent relaunch = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(BingoActivity.class.getName(), relaunch.getComponent().getClassName());
        // Exactly these two flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.getFlags());
    }
}
