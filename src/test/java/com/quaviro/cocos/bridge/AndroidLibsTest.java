package com.quaviro.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quaviro.androidlibs.NativeInfo;
import com.quaviro.androidlibs.PlatformUtils;
import com.quaviro.androidlibs.SimpleWidgets;
import com.quaviro.androidlibs.activity.DynamicActivityHacker;
import com.quaviro.androidlibs.activity.DynamicActivityRegister;
import com.quaviro.androidlibs.life.ActivityLifeManager;
import com.quaviro.androidlibs.life.IActivityEventHandler;
import com.quaviro.sdk.common.ClipboardUtils;
import com.quaviro.sdk.common.module.unit.FileSize;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 23 to 25: lifecycle fan-out, dynamic activities and the platform utilities.
 */
public class AndroidLibsTest extends AppTestBase {

    /** Records each call as "key:method" and answers true where a boolean is asked. */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, String key, List<String> calls) {
        // Any non-boolean return gives null, so a recorded method with a primitive non-boolean
        // return would throw on unboxing.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(key + ":" + method.getName());
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
    }

    /**
     * Public and static with a default constructor, so Instrumentation can create it by
     * reflection.
     */
    public static class RegisteredActivity extends Activity {
    }

    @Test
    public void lifecycleAndActivityEventsFanOutToEveryListener() {
        List<String> calls = new ArrayList<>();
        ActivityLifeManager manager = ActivityLifeManager.getInstance();
        // Hooks the manager into the application, so activities built below are reported to its
        // listeners.
        manager.registerLifecycleCallbacks(activity.getApplication());
        manager.putActivityLifeListener("a", recorder(Application.ActivityLifecycleCallbacks.class, "a", calls));
        // Always throws; the activity below still creating and starting shows a failing listener
        // does not break the lifecycle.
        manager.putActivityLifeListener("broken", (Application.ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{Application.ActivityLifecycleCallbacks.class},
                (proxy, method, args) -> {
                    throw new IllegalStateException("listener failed");
                }));
        // A fresh activity, so its created and started events come after the listeners are in
        // place.
        Robolectric.buildActivity(Activity.class).create().start();
        assertTrue(calls.containsAll(Arrays.asList("a:onActivityCreated", "a:onActivityStarted")));

        manager.putActivityEventHandler("h", recorder(IActivityEventHandler.class, "h", calls));
        IActivityEventHandler events = manager.getActivityEventHander();
        events.onNewIntent(activity, new Intent());
        // Handlers' answers are not passed on.
        assertFalse(events.dispatchKeyEvent(activity, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Empty permission and result arrays are accepted.
        events.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        assertTrue(calls.containsAll(Arrays.asList("h:onNewIntent", "h:dispatchKeyEvent", "h:onRequestPermissionsResult")));
    }

    @Test
    public void registeredNamesAreCreatedAsTheRegisteredClass() throws Exception {
        // The name needs no class behind it; the register maps it to RegisteredActivity.
        DynamicActivityRegister.getInstance().registerActivity("com.example.Missing", RegisteredActivity.class);
        ClassLoader loader = getClass().getClassLoader();
        Intent intent = new Intent();

        DynamicActivityHacker.getInstance().hackActivity(activity);
        // Read back by reflection to get the wrapper hackActivity put on this activity.
        Field field = Activity.class.getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Instrumentation perActivity = (Instrumentation) field.get(activity);
        assertEquals(RegisteredActivity.class, perActivity.newActivity(loader, "com.example.Missing", intent).getClass());

        // The process-wide instrumentation, replaced by hackTheDefault below.
        ActivityThread thread = ActivityThread.currentActivityThread();
        Field threadField = ActivityThread.class.getDeclaredField("mInstrumentation");
        threadField.setAccessible(true);
        // Saved before hackTheDefault replaces it.
        Object testRunners = threadField.get(thread);
        DynamicActivityHacker.getInstance().hackTheDefault();
        try {
            Instrumentation process = thread.getInstrumentation();
            assertEquals(RegisteredActivity.class, process.newActivity(loader, "com.example.Missing", intent).getClass());
            // Unregistered names pass through and are created as themselves.
            assertEquals(BingoActivity.class, process.newActivity(loader, BingoActivity.class.getName(), intent).getClass());
        } finally {
            // Robolectric finishes each test through its own instrumentation.
            threadField.set(thread, testRunners);
        }
        // Only registered names map; any other gives null.
        assertNull(DynamicActivityRegister.getInstance().getActivity("com.example.Other"));
    }

    @Test
    public void platformUtilities() {
        PlatformUtils utils = PlatformUtils.getInstance();
        // Null while no metadata is set; keys are read with the com.quaviro.appconfigs.sdkconfigs.
        // prefix, as the bundle below shows.
        assertNull(utils.getMetaValue("appid"));
        Bundle meta = new Bundle();
        meta.putString("com.quaviro.appconfigs.sdkconfigs.appid", "meta-app");
        // Edits the installed package's metadata in place, so the next lookup sees it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = meta;
        assertEquals("meta-app", utils.getMetaValue("appid"));
        // A key absent from the bundle gives null, not an empty string.
        assertNull(utils.getMetaValue("appname"));
        assertEquals("Bingo", utils.getApplicationName());
        assertEquals(BingoActivity.class.getName(), utils.getFullMainActivityName());
        assertEquals("com.quaviro.cocos.bridge", utils.getAppPackageName());
        assertTrue(utils.getAllActivitys().contains(activity));

        utils.save("slot", "v1");
        assertEquals("v1", utils.load("slot"));
        // Saving null clears the slot.
        utils.save("slot", null);
        assertNull(utils.load("slot"));

        // Not a debuggable build: no debug alert.
        assertFalse(utils.isApkInDebug(activity));
        utils.showDebugAlert("hidden");
        assertNull(ShadowDialog.getLatestDialog());
        // Sets the debuggable flag on the live ApplicationInfo, so the alert now shows.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        utils.showDebugAlert("100% loaded");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        utils.hideVirtualButton();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Masks out other flags; only these two must be set.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN,
                flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN));

        SimpleWidgets.getInstance().toast("已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        // An empty clipboard reads as an empty string, not null.
        assertEquals("", ClipboardUtils.getText());

        // exitApp both finishes the activity and tries to end the process with status 0.
        assertEndsProcess(utils::exitApp);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startTypeFollowsTheLaunchIntent() {
        NativeInfo info = NativeInfo.getInstance();
        // setStartType reads the activity's current intent.
        activity.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("bingo://room/1")));
        info.setStartType();
        assertEquals(NativeInfo.StartAppType.START_APP_VIEW, info.getStartType());
        activity.setIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "hi"));
        info.setStartType();
        assertEquals(NativeInfo.StartAppType.START_APP_SEND, info.getStartType());
        activity.setIntent(new Intent(Intent.ACTION_VIEW));
        info.setStartType();
        assertEquals("a VIEW without data keeps the type", NativeInfo.StartAppType.START_APP_SEND, info.getStartType());
        // Any other action gives START_APP_OTHER.
        activity.setIntent(new Intent(Intent.ACTION_EDIT));
        info.setStartType();
        assertEquals(NativeInfo.StartAppType.START_APP_OTHER, info.getStartType());
        // toMD5 gives 16 hex digits, the middle half of the 32-digit MD5 hex string.
        assertEquals("3cd24fb0d6963f7d", info.toMD5("abc"));
    }

    @Test
    public void fileSizesFormat() {
        assertEquals("0B", FileSize.formatBytes(0));
        // Below 1024 the size stays in bytes.
        assertEquals("1023B", FileSize.formatBytes(1023));
        assertEquals("1KB", FileSize.formatBytes(1024));
        // 1536 / 1024 = 1.5, shown with two decimals; whole values such as 1024 show none.
        assertEquals("1.50KB", FileSize.formatBytes(1536));
        // 1100 / 1024 = 1.074, rounded to 1.07.
        assertEquals("1.07KB", FileSize.formatBytes(1100));
        assertEquals("2MB", FileSize.formatBytes(2L * 1024 * 1024));
        // 2 MB in KB is 2 * 1024.
        assertEquals(2048f, FileSize.format(2, FileSize.MB, FileSize.KB), 0f);
        // 512 bytes is 0.5 KB.
        assertEquals(0.5f, FileSize.formatByte(512, FileSize.KB), 0f);
    }
}
