package com.quaviro.cocos.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quaviro.isdkplugin.channelplugin.ChannelPlugin;
import com.quaviro.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.quaviro.isdkplugin.common.PluginManager;
import com.quaviro.isdkplugin.common.WrapperHelper;
import com.quaviro.isdkplugin.sdksystem.SDKSystemWrapper;
import com.quaviro.sdk.pluginloader.PluginLoader;
import com.quaviro.sdk.plugins.bingoui.common.BingoManager;
import com.quaviro.sdk.plugins.testplug.addons.MySDKSystem;
import com.quaviro.sdklibs.tasks.ErrorInfo;
import com.quaviro.sdklibs.tasks.TaskCallback;
import com.quaviro.sdklibs.utils.AppInfo;
import com.quaviro.sdklibs.utils.PackageInfo;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Jobs 7, 20 and 21: callAction and getAction, the plugin system, and the plugins' configs.
 */
public class PluginSystemTest extends AppTestBase {

    @Test
    public void callActionReachesThePluginModuleOnTheUiThread() throws Exception {
        // Init runs before the call. The flag is reset so that only this call can set it.
        PluginLoader.getInstance().loadPluginWrapper("testplug").init("", "");
        MySDKSystem.exitOnMainThread = false;
        CocosBridgeAPI.callAction("testplug:SdkSystem:exitSDK", "{}", "e1");
        assertTrue(MySDKSystem.exitOnMainThread);
        // The shipped plugin's exitSDK is the empty default: it is reached and never answers.
        CocosBridgeAPI.callAction("bingosdk:SdkSystem:exitSDK", "{}", "e2");
        // An unknown plugin and an unknown action both answer nothing.
        CocosBridgeAPI.callAction("nothere:SdkSystem:exitSDK", "{}", "e3");
        // A two-part key reaches a built-in action, which answers zero insets here.
        CocosBridgeAPI.callAction("DisplayCutout:getSafeArea", "", "s1");
        CocosBridgeAPI.callAction("Unknown:action", "", "x1");
        idle();
        assertEquals(Arrays.asList(
                "invokeAction(e1, {\"bQuitDirectly\":true}, onSuccess)",
                "invokeAction(s1, {\"left\":0,\"top\":0,\"right\":0,\"bottom\":0}, onSuccess)"), engine());
        // A missing module method throws out of callAction instead of answering the engine.
        assertThrows(NoSuchMethodException.class,
                () -> CocosBridgeAPI.callAction("bingosdk:SdkSystem:login", "{}", "e4"));

        CocosBridgeAPI.callAction("hideLaunchingView", "", "");
        View overlay = activity.mLaunchingView;
        // The overlay is hidden with a delay, and 250 ms of main-looper time is enough for it to
        // reach GONE.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void getActionReturnsTheMethodsResult() throws Exception {
        // getAction calls a plugin method by name and returns its String result. version ignores
        // the argument.
        PluginLoader.getInstance().loadPluginWrapper("testplug");
        assertEquals("echo:hi", CocosBridgeAPI.getAction("testplug:Plugin:echo", "hi"));
        assertEquals("2.0", CocosBridgeAPI.getAction("testplug:Plugin:version", "hi"));
        // A two-part key or an unknown plugin gives "". An unknown method throws.
        assertEquals("", CocosBridgeAPI.getAction("testplug:echo", "hi"));
        assertEquals("", CocosBridgeAPI.getAction("nothere:Plugin:echo", "hi"));
        assertThrows(NoSuchMethodException.class, () -> CocosBridgeAPI.getAction("testplug:Plugin:nothing", ""));
    }

    @Test
    public void loaderLoadsOncePerNameAndWrapperInitAnswersTheEngine() {
        PluginLoader loader = PluginLoader.getInstance();
        ChannelPluginWrapper wrapper = loader.loadPluginWrapper("testplug");
        // The loader keeps one wrapper and one plugin per name. An unknown name gives null and is
        // not registered.
        assertSame(wrapper, loader.loadPluginWrapper("testplug"));
        assertSame(wrapper.getPlugin(), loader.loadPlugin("testplug"));
        assertSame(wrapper.getPlugin(), loader.getPlugin("testplug"));
        assertSame(wrapper.getPlugin(), PluginManager.getInstance().getPlugin("testplug"));
        assertNull(loader.loadPluginWrapper("nothere"));
        assertFalse(PluginManager.getInstance().exist("nothere"));
        assertNull(loader.getPlugin("nothere"));
        List<ChannelPlugin> visited = new ArrayList<>();
        loader.foreachPlugins(visited::add);
        assertTrue(visited.contains(wrapper.getPlugin()));
        // foreachPlugins also visits plugins loaded outside this test.
        assertTrue(visited.contains(loader.getPlugin("bingoui")));
        assertTrue(visited.contains(loader.getPlugin("bingosdk")));

        wrapper.init("i1", "{\"debug\":true}");
        wrapper.init("i2", "fail");
        idle();
        // A successful init sends the info back as a quoted JSON string. A failed init sends null
        // with onFailed.
        assertEquals(Arrays.asList("invokeAction(i1, \"{\\\"debug\\\":true}\", onSuccess)",
                "invokeAction(i2, null, onFailed)"), engine());
    }

    /** A wrapper that adds a module of its own. */
    public static class ModuleWrapper extends ChannelPluginWrapper {
        public SDKSystemWrapper extra;

        /**
         * Calling super keeps the inherited modules. The test below shows that init also links the
         * added module to the plugin.
         */
        @Override
        protected void createAddons() {
            super.createAddons();
            extra = new SDKSystemWrapper();
        }
    }

    @Test
    public void subclassWrapperInitSyncsInheritedModules() {
        ModuleWrapper wrapper = new ModuleWrapper();
        wrapper.setPlugin(PluginLoader.getInstance().loadPlugin("testplug"));
        wrapper.init("i3", "");
        wrapper.getSdkSystem().exitSDK("e6", "{}");
        wrapper.extra.exitSDK("e7", "{}");
        idle();
        assertEquals(Arrays.asList("invokeAction(i3, \"\", onSuccess)",
                "invokeAction(e6, {\"bQuitDirectly\":true}, onSuccess)",
                "invokeAction(e7, {\"bQuitDirectly\":true}, onSuccess)"), engine());
    }

    @Test
    public void moduleAndFunctionSupport() {
        ChannelPluginWrapper wrapper = PluginManager.getInstance().getPluginWrapper("bingosdk");
        assertTrue(wrapper.isModuleSupport("sdkSystem"));
        // Both spellings of the module name match. A wrapper with no plugin supports nothing.
        assertTrue(wrapper.isModuleSupport("SDKSystem"));
        assertFalse(wrapper.isModuleSupport("user"));
        assertTrue(wrapper.isModuleFuncSupport("sdkSystem", "exitSDK"));
        assertFalse(wrapper.isModuleFuncSupport("sdkSystem", "login"));
        assertFalse(wrapper.isModuleFuncSupport("user", "login"));
        assertFalse(new ChannelPluginWrapper().isModuleSupport("sdkSystem"));
        assertFalse(new ChannelPluginWrapper().isModuleFuncSupport("sdkSystem", "exitSDK"));

        assertFalse("bingoui has no user module", BingoManager.isPluginSupportModule("bingoui", "user"));
        assertFalse(BingoManager.isPluginSupportModule("bingoui", "noSuchAddon"));
    }

    @Test
    public void configDisablesSwitchOffAddons() {
        AppInfo.SDKConfig config = new AppInfo.SDKConfig();
        // Shop is on by default. Disable keys match regardless of case, and a false entry leaves
        // the addon on.
        assertTrue(config.getSupports().shop);
        config.disables = new HashMap<>();
        config.disables.put("SHOP", true);
        config.disables.put("advert", false);
        assertFalse(config.getSupports().shop);
        assertTrue(config.getSupports().advert);
        assertTrue(config.isAllowed("user"));
    }

    @Test
    public void wrapperHelperCallbacksReachTheEngine() {
        TaskCallback<Object> cb = WrapperHelper.genNormalCallbacks("w1");
        ErrorInfo error = new ErrorInfo();
        error.setCode(5);
        // The error is sent as {"code":5}. onCancel drops its argument and sends null.
        cb.onFailed(error);
        cb.onCancel("ignored");
        // The F callbacks send the success value as a quoted JSON string.
        WrapperHelper.genNormalFCallbacks("w2").onSuccess("ok");
        idle();
        assertEquals(Arrays.asList("invokeAction(w1, {\"code\":5}, onFailed)",
                "invokeAction(w1, null, onCancel)", "invokeAction(w2, \"ok\", onSuccess)"), engine());
    }

    @Test
    public void pluginConfigsAndPackageInfos() {
        com.quaviro.sdk.plugins.bingoui.MySDKConfig ui = com.quaviro.sdk.plugins.bingoui.MySDKConfig.inst;
        ui.init();
        // These are the local test values, and the log test flag stays off.
        assertEquals("bingo-local", ui.appid);
        assertEquals("Bingo", ui.appname);
        assertEquals("http://127.0.0.1:8080/log/", ui.logUrl);
        assertEquals("http://127.0.0.1:8080/account/", ui.accountServerUrl);
        assertFalse(ui.logTest);

        com.quaviro.sdk.plugins.bingosdk.addons.MySDKConfig sdk = com.quaviro.sdk.plugins.bingosdk.addons.MySDKConfig.inst;
        sdk.init();
        assertEquals("bingo-local", sdk.appid);
        assertEquals("http://127.0.0.1:8080/account/", sdk.commitActiveUrl);
        assertEquals("http://127.0.0.1:8080/log/", sdk.logUrl);
        assertFalse(sdk.logTest);

        PackageInfo uiInfo = PluginManager.getInstance().getPlugin("bingoui").getSDKSystem().getPackageInfo();
        assertEquals("bingoui", uiInfo.name);
        assertEquals("boolean", uiInfo.parameters.get("autoLogin"));
        PackageInfo sdkInfo = PluginManager.getInstance().getPlugin("bingosdk").getSDKSystem().getPackageInfo();
        assertEquals("bingosdk", sdkInfo.name);
        assertEquals("1.0.0", sdkInfo.version);
        assertNotNull(sdkInfo.registers);
    }
}
