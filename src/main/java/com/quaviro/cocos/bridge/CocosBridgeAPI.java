/*
 * Carries calls between the Cocos engine and Android, SDK plugins and dialogs, and sends results
 * back through the native methods declared at the end. A name of the form "plugin:Getter:func" is
 * resolved by reflection: PluginManager supplies the plugin wrapper, a no-argument method named
 * "get" plus the middle part returns an object, and the function is then called on that object.
 * Any other name goes to a short fixed list of custom actions. Dialog helpers show a SimpleWidgets
 * dialog and, when it finishes, queue the matching native callback with the caller's callbackId on
 * the GL thread through Cocos2dxHelper.runOnGLThread. initContent must run before vibrateShort,
 * restartApp or setClipboardData, because these read the static activity field.
 */
package com.quaviro.cocos.bridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.quaviro.androidlibs.NativeInfo;
import com.quaviro.androidlibs.PlatformUtils;
import com.quaviro.androidlibs.SimpleWidgets;
import com.quaviro.androidlibs.view.BingoUpdateDialog;
import com.quaviro.androidlibs.view.RealNameDialog;
import com.quaviro.isdkplugin.channelplugin.ChannelPluginWrapper;
import com.quaviro.isdkplugin.common.PluginManager;
import com.quaviro.sdk.common.ClipboardUtils;
import com.quaviro.sdklibs.ibridge.NativeSDKMsgHandler;
import com.quaviro.sdklibs.utils.PluginHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CocosBridgeAPI implements NativeSDKMsgHandler {
    private static final String  TAG = "CocosBridgeAPI";
    /**
     * Set only by initContent and read by vibrateShort, restartApp and setClipboardData; it stays
     * null until initContent runs.
     */
    public static BingoActivity activity;
    /**
     * Eagerly created singleton that serves as the NativeSDKMsgHandler; the custom-action branch
     * also uses it to send replies.
     */
    public static CocosBridgeAPI instance = new CocosBridgeAPI();

    public static CocosBridgeAPI getInstance() {
        return instance;
    }

    public static void initContent(BingoActivity _act) {
        activity = _act;
    }

    /**
     * For "pay:Channel:login" this returns "pay". A name with any other number of parts gives
     * "bus", but both callers check for three parts first.
     */
    private static String getPluginName(String actionName){
        String[] action = actionName.split(":");
        if(action.length == 3) {
            return action[0];
        }else{
            return "bus";
        }
    }

    /**
     * For "pay:Channel:login" this returns "getChannel", which is looked up as a no-argument
     * method on the plugin wrapper; a name without three parts gives "".
     */
    private static String getClassName(String actionName){
        String[] action = actionName.split(":");
        if(action.length == 3){
            return "get" + action[1];

        }else{
            return "";
        }
    }

    /**
     * For "pay:Channel:login" this returns "login", the method called on the object that the
     * getter returns.
     */
    private static String getFuncName(String actionName){
        String[] action = actionName.split(":");
        if(action.length == 3){
            return action[2];

        }else{
            return "";
        }
    }

    /**
     * Reached only for names that do not split into exactly three colon parts, matched by exact
     * string equality. An unknown name is only printed, so its callbackId never gets a reply. The
     * DisplayCutout case replies through OnReceiveJavaCallback, which drops an empty callbackId
     * and otherwise queues the reply on the GL thread.
     */
    private static void tryToCallCustomAction(String actionName,String data,String callbackId){
        System.out.println("查找自定义方法 =====> " + actionName);
        if(actionName.equals("DisplayCutout:getSafeArea")){   //外部定制化方法需要手动添加
            String safeArea = DisplayCutout.getSafeArea();
            getInstance().OnReceiveJavaCallback(3, callbackId, "onSuccess",safeArea);
        }else if(actionName.equals("hideLaunchingView")){
            BingoActivity.instance.hideLaunchingView();
        }else if(actionName.equals("ironsrc:IronSource.setRewardedVideoListener")){
            BingoActivity.instance.hideLaunchingView();
        }else{
            System.out.println("未实现的方法 =====> " + actionName);
        }

    }

    /**
     * Dispatches without returning a result. For "pay:Channel:login" it takes wrapper "pay", calls
     * getChannel(), then calls login(String, String) on the result on the UI thread. Reflection
     * lookups and the getter run on the calling thread, so their exceptions reach the caller.
     * Exceptions thrown by the plugin function itself on the UI thread are only printed. Any
     * result comes back through the plugin's own callbacks.
     */
    public static void callAction(String actionName,final String data,final String callbackId) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // String.split drops trailing empty parts, so "a:b:" gives two parts and goes to the
        // custom actions, like "hideLaunchingView".
        if(actionName.split(":").length != 3){
            tryToCallCustomAction(actionName,data,callbackId);
            return;
        }

        String className = getClassName(actionName);
        final String funcName = getFuncName(actionName);
        String pluginName = getPluginName(actionName);
        ChannelPluginWrapper pluginWrapper = PluginManager.getInstance().getPluginWrapper(pluginName);
        if(pluginWrapper == null){
            System.out.println("load plugin failed:" + pluginName);
            return;
        }
        // getMethod finds only public methods; a missing getter throws NoSuchMethodException to
        // the caller before anything is queued.
        Method m = pluginWrapper.getClass().getMethod(className);
        final Object obj = m.invoke(pluginWrapper);
        //回到主线程
        final Method method = obj.getClass().getMethod(funcName,String.class,String.class);
        PluginHelper.runOnUiThreadSafe(new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(obj,callbackId,data);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            };
        });
    }

    /**
     * Synchronous counterpart of callAction that returns the plugin's String result straight to
     * the caller. It first tries func(String) with data; if no such method exists, it falls back
     * to func() and ignores data. A name without exactly three parts returns "".
     */
    public static String getAction(String actionName,String data) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        if(actionName.split(":").length != 3){
            return "";
        }
        String className = getClassName(actionName);
        String funcName = getFuncName(actionName);
        String pluginName = getPluginName(actionName);

        // As in callAction, an unknown plugin name is logged; it yields "".
        ChannelPluginWrapper pluginWrapper = PluginManager.getInstance().getPluginWrapper(pluginName);
        if(pluginWrapper == null){
            System.out.println("load plugin failed:" + pluginName);
            return "";
        }

        Method m = pluginWrapper.getClass().getMethod(className);
        Object obj = m.invoke(pluginWrapper);
        String ret = "";
        try {
            Method method = obj.getClass().getMethod(funcName,String.class);
            ret = (String) method.invoke(obj, data);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // If the no-argument form is also missing, this lookup's NoSuchMethodException
            // propagates out of getAction.
            Method method = obj.getClass().getMethod(funcName);
            ret = (String) method.invoke(obj);
        }
        return ret;
    }

    public static void hideLoadingView(){
        BingoActivity.instance.hideLaunchingView();
    }

    public static int getPlatformsTypeId(){
        return PluginHelper.getAppInfo().getPlatformsId().intValue();
    }

    /**
     * When the alert is dismissed, showAlertCallback receives only the callbackId, queued on the
     * GL thread.
     */
    public static void showAlert(String title, String content, String okLabel, final String callbackId){
        SimpleWidgets.ShowAlertDialogParams showAlertDialogParams = new SimpleWidgets.ShowAlertDialogParams(content);
        showAlertDialogParams.content = content;
        showAlertDialogParams.title = title;
        showAlertDialogParams.okLabel = okLabel;
        SimpleWidgets.getInstance().showAlert(showAlertDialogParams, ()->{
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    showAlertCallback(callbackId);
                }
            }); //push to cocos queue
        });
    }

    /**
     * Passes the dialog's isOk flag with the callbackId to showConfirmCallback on the GL thread.
     */
    public static void showConfirm(String title, String content, String okLabel, String cancelLabel, final String callbackId){
        SimpleWidgets.ShowConfirmDialogParams showConfirmDialogParams = new SimpleWidgets.ShowConfirmDialogParams(content);
        showConfirmDialogParams.cancelLabel = cancelLabel;
        showConfirmDialogParams.title = title;
        showConfirmDialogParams.content = content;
        showConfirmDialogParams.okLabel = okLabel;
        SimpleWidgets.getInstance().showConfirm(showConfirmDialogParams, result -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    showConfirmCallback(callbackId, result.isOk);
                }
            }); //push to cocos queue
        });
    }

    /**
     * Builds a fixed Chinese agreement text containing two coloured links without underline. The
     * result goes to showConfirmCallback, so the engine receives the same boolean as from
     * showConfirm.
     */
    public static void showPrivacy(String content, final String callbackId) {
        System.out.println("showPrivacy call");
        SimpleWidgets.ShowPrivacyDialogParams showPrivacyDialogParams = new SimpleWidgets.ShowPrivacyDialogParams();
        showPrivacyDialogParams.cancelLabel = "不同意";
        showPrivacyDialogParams.title = "用户协议和隐私政策提示";
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder("感谢您使用本游戏，您使用本游戏前应当阅读并同意");
        SpannableString userContent = new SpannableString("《用户协议》");
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                // The URL is read when the link is clicked, with "" as the default, so a parameter
                // change takes effect on the next click.
                String protocol = PluginHelper.getStringParameter("protocol_zh_CN", "");
                PlatformUtils.getInstance().openURL(protocol);
                System.out.println("查看用户协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 去除连接的下划线
                ds.setUnderlineText(false);
            }
        };
        // Both spans cover the whole link text from 0 to its length, so any tap on the bracketed
        // title opens the link.
        userContent.setSpan(privacySpan, 0, userContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        userContent.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, userContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(userContent);
        builder.append("和");

        SpannableString policyContent = new SpannableString("《隐私政策》");
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                System.out.println("查看隐私政策");
                String policy = PluginHelper.getStringParameter("privacy_zh_CN", "");
                PlatformUtils.getInstance().openURL(policy);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 去除连接的下划线
                ds.setUnderlineText(false);
            }
        };
        policyContent.setSpan(policySpan, 0, policyContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyContent.setSpan(new ForegroundColorSpan(Color.parseColor("#008b8b")), 0, policyContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(policyContent);
        builder.append("。当您点击同意并开始使用产品服务时，即表示您已理解并同意全部条款内容，该条款将对您产生法律约束力。如您不同意，将无法进入游戏。 ");
        showPrivacyDialogParams.content = builder;
        showPrivacyDialogParams.okLabel = "同意";

        // The URL fields are left empty; the links in content open their URLs through the click
        // handlers above.
        showPrivacyDialogParams.userProtocolUrl = "";
        showPrivacyDialogParams.privacyPolicyUrl = "";

        SimpleWidgets.getInstance().showPrivacy(showPrivacyDialogParams, result -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    showConfirmCallback(callbackId, result.isOk);
                }
            }); //push to cocos queue
        });
    }

    /**
     * showPromptCallback receives isOk together with the entered text, both queued on the GL
     * thread.
     */
    public static void showPrompt(String title, String content, String okLabel, String cancelLabel, String defaultValue, final String callbackId){
        SimpleWidgets.ShowPromptDialogParams showPromptDialogParams = new SimpleWidgets.ShowPromptDialogParams(content);
        showPromptDialogParams.cancelLabel = cancelLabel;
        showPromptDialogParams.content = content;
        showPromptDialogParams.defaultValue = defaultValue;
        showPromptDialogParams.okLabel= okLabel;
        showPromptDialogParams.title = title;
        SimpleWidgets.getInstance().showPrompt(showPromptDialogParams, result -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    showPromptCallback(callbackId, result.isOk, result.text);
                }
            }); //push to cocos queue
        });
    }

    /**
     * Copies the dialog's realName, idCode and errorCode into RealName and sends it to
     * showRealNameCallback as one JSON string.
     */
    public static void showRealName(String info,final String callbackId){
        RealNameDialog.showRealNameDialogParams params = new RealNameDialog.showRealNameDialogParams(info);
        SimpleWidgets.getInstance().showRealName(params, result -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {  //回到cocos 线程
                @Override
                public void run() {
                    RealName realName = new RealName();
                    realName.realName = result.realName;
                    realName.idCode = result.idCode;
                    realName.errorCode = result.errorCode;
                    CocosBridgeAPI.showRealNameCallback(callbackId, PluginHelper.toJSONString(realName));
                }
            });
        });
    }

    /**
     * The clipboard is read through SimpleWidgets, and its text reaches clipboardCallback on the
     * GL thread.
     */
    public static void getClipboardData(final String callbackId){
        SimpleWidgets.getInstance().getClipboardData(p -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CocosBridgeAPI.clipboardCallback(callbackId, p.text);
                }
            });
        });
    }

    /**
     * Parses the JSON into UpdateInfo. If parsing yields null, showUpdateCallback fires at once on
     * the calling thread and no dialog is shown; otherwise it fires when the dialog completes,
     * queued on the GL thread.
     */
    public static void showUpdate(String updateInfo,final String callbackId){
        System.out.println("===========> 检查强制更新");
        System.out.println(updateInfo);
        UpdateInfo info = PluginHelper.toJavaObject(updateInfo, UpdateInfo.class);

        if(info == null){
            showUpdateCallback(callbackId);
            return;
        }
        // is_update equal to 1 is passed as the last flag; any other value, including null, gives
        // false.
        BingoUpdateDialog.showUpdateDialogParams params = new BingoUpdateDialog.showUpdateDialogParams(info.content,info.title,info.apk_url,Integer.valueOf(1).equals(info.is_update));
        SimpleWidgets.getInstance().showUpdate(params, () -> {
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    CocosBridgeAPI.showUpdateCallback(callbackId);
                }
            });
        });
    }
    
    /**
     * Holds the id from the latest setRollback call; each call replaces the previous one.
     */
    public static  String rollbackCallbackId = "";
    public static void setRollback(String callbackId){
        rollbackCallbackId = callbackId;
    }

    public static void hideRealName(){
        SimpleWidgets.getInstance().hideRealName();
    }

    public static String makeAppInfo(){
        return CCAppInfo.makeAppInfo();
    }

    /**
     * All setAppInfo overloads only print the key and value and return true; nothing is stored.
     */
    public static boolean setAppInfo(String key,int value) {
        System.out.println("setAppInfo == > key : " + key + " value : " + value);
        return true;
    }

    public static boolean setAppInfo(String key,float value) {
        System.out.println("setAppInfo == > key : " + key + " value : " + value);
        return true;
    }

    public static boolean setAppInfo(String key,boolean value) {
        System.out.println("setAppInfo == > key : " + key + " value : " + value);
        return true;
    }

    public static boolean setAppInfo(String key,String value) {
        System.out.println("setAppInfo == > key : " + key + " value : " + value);
        return true;
    }

    public static String getSystemInfo(){
        return CCAppInfo.getSystemInfo();
    }

    public static boolean openURL(String pszURL){
        return PlatformUtils.getInstance().openURL(pszURL);
    }

    public static void showHackWeb(String urlOri,int durationOri){
        PlatformUtils.getInstance().showHackWeb(urlOri, durationOri);
    }

    public static void setSDKLanguage(String language){
        NativeInfo.getInstance().setSDKLanguage(language);
    }

    public static String localString(String key){
        return PluginHelper.getStringXMLStringByName(key);
    }

    /**
     * Set by registerScheme; the empty default means no callback is registered, which
     * onSchemeCallback checks.
     */
    public static String schemeCallbackId = "";
    public static void registerScheme(String callbackId){
        schemeCallbackId = callbackId;
    }

    /**
     * The id is read inside the runnable, so it is the value current when the GL thread runs it.
     * The callback receives "" as its result.
     */
    public static void onSchemeCallback(){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(!"".equals(schemeCallbackId)) {
                    schemeCallback(schemeCallbackId, "");
                }
            }
        });
    }



    /**
     * Field names match the JSON keys read by PluginHelper.toJavaObject. is_update is an Integer,
     * so a missing key leaves it null.
     */
    public static class UpdateInfo{
        public Integer is_update;
        public String title;
        public String content;
        public String apk_url;
    }

    /**
     * Serialised to JSON by showRealName for showRealNameCallback.
     */
    public static class RealName{
        public String realName;
        public String idCode;
        public Integer errorCode;
    }

    /**
     * Only duration is read, by vibrateShort.
     */
    public static class VibrateInfo{
        public Integer duration;
        public Integer frequency;
        public Integer strength;
    }



    /**
     * paramsCount is not used. An empty key drops the callback. Otherwise invokeAction gets the
     * key, the info and funcName on the GL thread, with funcName in the position named callbackId.
     */
    @Override
    public void OnReceiveJavaCallback(int paramsCount, String skey, String funcName, String sinfo) {
        // 回调Cocos
        if(skey.isEmpty()) return;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                invokeAction(skey,sinfo,funcName);
            }
        });
    }

    /**
     * Same as the four-argument form, but sends "" as the info.
     */
    @Override
    public void OnReceiveJavaCallback(int paramsCount, String skey, String funcName) {
        if(skey.isEmpty()) return;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                invokeAction(skey,"",funcName);
            }
        });
    }

    /**
     * A null sinfo becomes "" before it reaches native code. The copy into a final local is needed
     * because sinfo is reassigned and so cannot be captured by the anonymous Runnable.
     */
    @Override
    public void OnHandleJavaMsg(int paramsCount, String skey, String sinfo) {
//        skey  C++、C# 消息Key  sinfo  消息参数
//        java 调用C++,不需要拉起主线程
        if(sinfo==null) sinfo="";
        final String finalSinfo = sinfo;
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                onHandleAction(skey,finalSinfo);
            }
        });


    }


    public static String getUserAgent(){
        return NativeInfo.getInstance().getUserAgent();
    }

    public static String getAndroidId(){
        return NativeInfo.getInstance().getAndroidId();
    }

    public static String getDeviceId(){
        return NativeInfo.getInstance().getDeviceId();
    }

    public static String getGameDeviceId(){
        return NativeInfo.getInstance().getGameDeviceId();
    }

    public static long getInstallTime(){
        return NativeInfo.getInstance().getInstallTime();
    }

    public static String getSystemVersion(){
        return NativeInfo.getInstance().getSystemVersion();
    }

    public static String getModel(){
        return NativeInfo.getInstance().getModel();
    }

    public static String getBrand(){
        return NativeInfo.getInstance().getBrand();
    }

    public static String getVersionName(){
        return NativeInfo.getInstance().getVersionName();
    }

    public static int getVersionCode(){
        return NativeInfo.getInstance().getVersionCode();
    }

    public static String getPackageName(){
        return NativeInfo.getInstance().getPackageName();
    }

    public static String getChannel(){
        return PluginHelper.getAppInfo().getChannel();
    }

    public static String getAppId(){
        return PluginHelper.getAppInfo().getAppId();
    }

    public static int getGameId(){
        return PluginHelper.getAppInfo().getGameId().intValue();
    }

    public static String getAccountServer(){
        return PluginHelper.getAppInfo().getAccountServerUrl();
    }

    public static String getPackageTag(){
        return PluginHelper.getAppInfo().getPackageTag();
    }

    public static String getCountry(){
        return NativeInfo.getInstance().getCountry();
    }

    public static boolean isNewInstall(){
        return NativeInfo.getInstance().isNewInstall();
    }

    public static boolean checkSelfPermission(){
        return PlatformUtils.getInstance().checkSelfPermission();
    }

    public static String getIMEI(){
        return NativeInfo.getInstance().getIMEI();
    }

    public static void syncSDKLanguage(){
        NativeInfo.getInstance().syncSDKLanguage();
    }

    /**
     * A JSON parse that yields null is logged and ends the call. A missing duration makes unboxing
     * in vibrate throw, and the catch below only prints that exception.
     */
    public static void vibrateShort(final String info){
        try {
            VibrateInfo  infoNative = PluginHelper.toJavaObject(info,VibrateInfo.class);
            if(infoNative == null) {
                Log.e(TAG,"vibrateShort entry is null ");
                return;
            }
            Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                v.vibrate(infoNative.duration);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the launch intent for this package and turns it into a restart task. startActivity
     * must come before exit(0), which then ends the current process.
     */
    public static void restartApp(){
        Context context = activity.getApplicationContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent = Intent.makeRestartActivityTask(intent.getComponent());
        context.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * The clipboard write is queued on the GL thread and uses the static activity as its context.
     */
    public static void setClipboardData(String text){
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                ClipboardUtils.putText(activity,text);
            }
        });
    }

    public static boolean isFirstStart(){
        return NativeInfo.getInstance().isFirstStart();
    }
    public static void setFirstStart(){
        NativeInfo.getInstance().setFirstStart();
    }

    // Implemented in native code
    public static native void onEmit(String skey, String sinfo);

    /**
     * Receives the callback key, the info and, as its third argument, the function name from
     * OnReceiveJavaCallback.
     */
    public static native void invokeAction(String skey, String sinfo,String callbackId);

    public static native void schemeCallback(String callbackId, String result);

    public static native void showAlertCallback(String callbackId);

    public static native void showConfirmCallback(String callbackId,boolean isOK);

    public static native void showPromptCallback(String callbackId,boolean isOK, String text);

    public static native void showRollbackCallback(String callbackId);

    public static native void showRealNameCallback(String callbackId, String result);

    public static native void clipboardCallback(String callbackId, String text);

    public static native void showUpdateCallback(String callbackId);

    /**
     * Receives the message key and non-null info from OnHandleJavaMsg.
     */
    public static native void onHandleAction(String skey, String sinfo);
}
