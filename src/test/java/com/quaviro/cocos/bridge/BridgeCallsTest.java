package com.quaviro.cocos.bridge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.quaviro.isdkplugin.sdksystem.params.SDKExitInfo;
import com.quaviro.sdklibs.utils.PluginHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

/**
 * Jobs 8 and 12 to 18: what the game's scripts ask of CocosBridgeAPI, and what reaches the engine.
 */
public class BridgeCallsTest extends AppTestBase {

    @Test
    public void pluginResultsAndMessagesReachTheEngine() {
        PluginHelper.callBridgeCallback("k1", "onSuccess", "{\"a\":1}");
        PluginHelper.callBridgeCallback("k2", "onCancel");
        // An object result goes out as JSON: SDKExitInfo(true) gives {"bQuitDirectly":true}.
        PluginHelper.callBridgeCallback("k3", "onSuccess", (Object) new SDKExitInfo(true));
        PluginHelper.notifyBridgeHandler("login", "{\"uid\":7}");
        // A null message reaches the engine as an empty string; a missing callback result shows as
        // null.
        PluginHelper.notifyBridgeHandler("logout", (String) null);
        // Empty keys are dropped on both paths.
        PluginHelper.callBridgeCallback("", "onSuccess", "{}");
        PluginHelper.notifyBridgeHandler("", "{}");
        assertTrue("delivered on the engine's thread, not at once", engine().isEmpty());
        // Runs the posted deliveries, in the order they were made.
        idle();
        assertEquals(Arrays.asList(
                "invokeAction(k1, {\"a\":1}, onSuccess)",
                "invokeAction(k2, null, onCancel)",
                "invokeAction(k3, {\"bQuitDirectly\":true}, onSuccess)",
                "onHandleAction(login, {\"uid\":7})",
                "onHandleAction(logout, )"), engine());
    }

    @Test
    public void clipboardRoundTripsTrimmedText() {
        // The text comes back without its leading and trailing spaces.
        CocosBridgeAPI.setClipboardData("  invite-42 ");
        idle();
        CocosBridgeAPI.getClipboardData("c1");
        idle();
        assertEquals(Arrays.asList("clipboardCallback(c1, invite-42)"), engine());
    }

    @Test
    public void appAndDeviceInfoComeFromAppInfoAndTheDevice() {
        JSONObject app = JSONObject.parseObject(CocosBridgeAPI.makeAppInfo());
        assertEquals("bingo-local", app.getString("appId"));
        assertEquals(1001, app.getIntValue("gameId"));
        assertEquals("Bingo", app.getString("appName"));
        assertEquals("http://127.0.0.1:8080/", app.getString("baseUrl"));
        // The app info carries "0" here; getSystemInfo carries the real game device id.
        assertEquals("0", app.getString("gameDeviceId"));
        assertEquals(0, app.getIntValue("startType"));
        // A fresh install reports its first start as 1.
        assertEquals(1, app.getIntValue("isFirstStart"));

        JSONObject system = JSONObject.parseObject(CocosBridgeAPI.getSystemInfo());
        assertEquals("android", system.getString("platform"));
        assertEquals("com.quaviro.cocos.bridge", system.getString("packageName"));
        assertEquals(CocosBridgeAPI.getGameDeviceId(), system.getString("gameDeviceId"));

        assertEquals("bingo", CocosBridgeAPI.getChannel());
        assertEquals("bingo-local", CocosBridgeAPI.getAppId());
        assertEquals(1001, CocosBridgeAPI.getGameId());
        assertEquals(2, CocosBridgeAPI.getPlatformsTypeId());
        assertEquals("http://127.0.0.1:8080/account/", CocosBridgeAPI.getAccountServer());
        assertEquals("local", CocosBridgeAPI.getPackageTag());
        // 16 characters; the game device id begins with it.
        assertEquals(16, CocosBridgeAPI.getDeviceId().length());
        assertTrue(CocosBridgeAPI.getGameDeviceId().startsWith(CocosBridgeAPI.getDeviceId()));
        assertTrue(CocosBridgeAPI.isNewInstall());
        long installTime = CocosBridgeAPI.getInstallTime();
        assertTrue(installTime > 0);
        // The same value on every call.
        assertEquals(installTime, CocosBridgeAPI.getInstallTime());
        assertEquals("1.0.0", CocosBridgeAPI.getVersionName());
        assertEquals(1, CocosBridgeAPI.getVersionCode());
        assertEquals("com.quaviro.cocos.bridge", CocosBridgeAPI.getPackageName());
        assertEquals("15", CocosBridgeAPI.getSystemVersion());
        assertNotNull(CocosBridgeAPI.getModel());
        assertNotNull(CocosBridgeAPI.getBrand());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", CocosBridgeAPI.getAndroidId());
        assertEquals(System.getProperty("http.agent"), CocosBridgeAPI.getUserAgent());
        assertEquals(Locale.getDefault().getCountry(), CocosBridgeAPI.getCountry());
        // No IMEI is read; the answer is an empty string.
        assertEquals("", CocosBridgeAPI.getIMEI());
        assertTrue(CocosBridgeAPI.setAppInfo("level", 3));
    }

    @Test
    public void firstStartIsTrueUntilSet() {
        // True until setFirstStart is called.
        assertTrue(CocosBridgeAPI.isFirstStart());
        CocosBridgeAPI.setFirstStart();
        assertFalse(CocosBridgeAPI.isFirstStart());
    }

    @Test
    public void languageIsSetAndSyncedAndStringsAreLookedUpByName() {
        assertEquals("确定", CocosBridgeAPI.localString("bingo_ok"));
        // Sets both the JVM default locale and the activity's configuration.
        CocosBridgeAPI.setSDKLanguage("en");
        idle();
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("en", activity.getResources().getConfiguration().locale.getLanguage());

        // A changed default is put back to the set language by sync.
        Locale.setDefault(Locale.FRENCH);
        CocosBridgeAPI.syncSDKLanguage();
        idle();
        assertEquals("en", Locale.getDefault().getLanguage());
    }

    @Test
    public void openUrlStartsAViewAndRefusesAMalformedAddress() {
        // True when a view was started.
        assertTrue(CocosBridgeAPI.openURL("http://127.0.0.1:8080/news?id=1"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8080/news?id=1", view.getDataString());

        // Without a scheme nothing starts and false comes back.
        assertFalse(CocosBridgeAPI.openURL("127.0.0.1 no scheme"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void hackWebShowsAPageForItsSecondsThenHides() {
        // The time is in seconds: 2 hides the page after 2 s.
        CocosBridgeAPI.showHackWeb("http://127.0.0.1:8080/h5", 2);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        WebView web = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof WebView) {
                web = (WebView) content.getChildAt(i);
            }
        }
        assertEquals("http://127.0.0.1:8080/h5", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // When time is up the page is hidden, not removed.
        assertEquals(View.INVISIBLE, web.getVisibility());

        // An empty URL takes the page out of the view tree.
        CocosBridgeAPI.showHackWeb("", 0);
        idle();
        assertEquals(-1, content.indexOfChild(web));
    }

    @Test
    public void phoneStatePermissionIsAskedOncePerInstall() {
        ShadowActivity shadow = shadowOf(activity);
        // True when the request was made; later calls ask nothing and give false.
        assertTrue(CocosBridgeAPI.checkSelfPermission());
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);
        assertFalse(CocosBridgeAPI.checkSelfPermission());
        // The same request object, so no second request was made.
        assertSame(asked, shadow.getLastRequestedPermission());
    }

    @Test
    public void vibrateShortUsesTheDuration() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is in milliseconds.
        CocosBridgeAPI.vibrateShort("{\"duration\":30}");
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
        // Without a duration nothing vibrates and nothing is thrown.
        CocosBridgeAPI.vibrateShort("{\"strength\":2}");
        CocosBridgeAPI.vibrateShort("");
        assertEquals(30, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void appInfoParametersFollowTheirTypeRules() {
        // Reading a key as the wrong type throws an Error rather than giving a default.
        assertThrows(Error.class, () -> PluginHelper.getStringParameter("gameId"));
        assertThrows(Error.class, () -> PluginHelper.getNumberParameter("appId"));
        // A missing key gives the fallback.
        assertEquals("fallback", PluginHelper.getStringParameter("missing.key", "fallback"));
        assertEquals(Boolean.FALSE, PluginHelper.getBooleanParameter("logTest"));
        assertEquals("http://127.0.0.1:8080/log/", PluginHelper.getAppInfo().getLogUrl());
        assertEquals("bingoui", PluginHelper.getAppInfo().getDefaultSDKConfig().name);
    }
}
