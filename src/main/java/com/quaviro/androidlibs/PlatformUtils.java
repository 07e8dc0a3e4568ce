package com.quaviro.androidlibs;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quaviro.sdk.common.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lazily created singleton wrapping activity-bound helpers; init must be called with the main
 * activity before use.
 */
public class PlatformUtils {
    public static String TAG = "PlatformUtils";

    protected Activity mAct;
    protected Application mApp;

    private static PlatformUtils Ins = null;
    public Boolean checkSelfPermissionEnabled = true;

    public static PlatformUtils getInstance() {
        if(Ins == null) {
            Ins = new PlatformUtils();
        }
        return Ins;
    }

    /**
     * Hands the same activity to the shared helpers so they all use one context.
     */
    public void init(Activity ctx) {
        mAct = ctx;

        // Library specific 'Context'
        Utils.init( ctx );

        // Request Permission
        PermissionUtil.init( mAct );

        SimpleWidgets.getInstance().init( mAct );

        // Debug Alert
        SafeRunnable.init( mAct );
    }

    public void initWithApplication(Application app) {
        mApp = app;
    }

    public Activity getMainActivity() {
        return mAct;
    }

    /**
     * Keys are prefixed with "com.quaviro.appconfigs.sdkconfigs."; returns null on a missing key,
     * missing metadata or any error.
     */
    public Object getMetaValue(String key) {
        Activity context = this.mAct;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object value = appInfo.metaData.get("com.quaviro.appconfigs.sdkconfigs."+key);
            if (value != null) {
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks for READ_PHONE_STATE at most once per install: the flag is stored whether or not a
     * request was shown, so later calls return false.
     */
    public boolean checkSelfPermission() {
        boolean isPermissionAuto = false;

        try {
            if ( !this.checkSelfPermissionEnabled )
                return false;

            Log.i("AppLog", "permission grant READ_PHONE_STATE:"+ContextCompat.checkSelfPermission(mAct,
                    Manifest.permission.READ_PHONE_STATE ) + " 0");

            SharedPreferences p = mAct.getSharedPreferences("game_phone_state",
                    Context.MODE_PRIVATE);
            // Despite the name this flag means "already asked", not "granted".
            Boolean bHasPermission = p.getBoolean("game_phone_state", false);
            if ( bHasPermission )
                return false;

            if (ContextCompat.checkSelfPermission(mAct, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // 没有授权
                ActivityCompat.requestPermissions(mAct, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
                isPermissionAuto = true;
            }

            SharedPreferences.Editor e = p.edit();
            e.putBoolean("game_phone_state", true);
            e.apply();

        } catch ( Exception ex) {
            Log.e("AppLog", "checkSelfPermission failed:", ex);
        }

        return isPermissionAuto;

    }

    //打开url
    public boolean openURL(String pszURL) {
        try {
            System.out.println("openURL called001" + pszURL);
            // Parsing via URL and URI only validates; a malformed address returns false without
            // starting any activity.
            URL url = new URL(pszURL);
            URI uri = new URI(url.getProtocol(), url.getUserInfo(),
                    url.getHost(), url.getPort(), url.getPath(),
                    url.getQuery(), url.getRef());
            URL encodedUrl = uri.toURL();

            System.out.println(encodedUrl.toString());
            // The intent uses the unmodified input string, not encodedUrl.
            Uri intentUri = Uri.parse(pszURL);
            Intent intent = new Intent(Intent.ACTION_VIEW, intentUri);
            mAct.startActivity(intent);
            System.out.println("openURL called");
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    WebView hackWeb = null;
    /**
     * dura is in seconds; a value of zero or less only removes any existing web view.
     */
    public void showHackWeb(String hackURL, int dura) {
        mAct.runOnUiThread(new Runnable() {
            public void run() {
                final Activity mAct = PlatformUtils.this.mAct;
                final FrameLayout frameLayout = mAct.findViewById(android.R.id.content);

                if ( PlatformUtils.this.hackWeb != null ) {
                    frameLayout.removeView(PlatformUtils.this.hackWeb);
                    PlatformUtils.this.hackWeb.destroy();
                    PlatformUtils.this.hackWeb = null;
                }
                if ( dura <= 0 ) return;
                PlatformUtils.this.hackWeb = new WebView(mAct);
                WebSettings settings = PlatformUtils.this.hackWeb.getSettings();
                settings.setDomStorageEnabled(true);
                settings.setJavaScriptEnabled(true);
                settings.setBlockNetworkImage(false);
                PlatformUtils.this.hackWeb.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view,
                                                            String url) {
                        Log.d("webview", "url: " + url);
                        // Keeps link navigation inside this WebView instead of opening an external
                        // browser.
                        view.loadUrl(url);
                        return true;
                    }
                });

                final ViewGroup contentView = (ViewGroup) PlatformUtils.this.mAct.getWindow().getDecorView();
                // Inserts at an index taken from the decor view's child count, not the content
                // frame's.
                frameLayout.addView(PlatformUtils.this.hackWeb,
                        contentView.getChildCount());
                PlatformUtils.this.hackWeb.loadUrl(hackURL);

                final WebView wv = PlatformUtils.this.hackWeb;
                Handler handler = new Handler();
                // After dura seconds the view is only hidden; it stays attached until the next
                // call removes it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wv.setVisibility(View.INVISIBLE);
                    }
                }, dura * 1000);

            }
        });
    }

    /**
     * getRunningTasks(1) inspects only the top task.
     */
    public boolean isActivityForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }

    public boolean isApkInDebug(Context context) {
        try {
            int isDebug = context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
            if ( isDebug != 0 ) {
                return true;
            }
            return false;
        } catch ( java.lang.Exception e ) {
            return false;
        }
    }

    public void hideVirtualButton() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && mAct != null) {

            // Flags are read by reflection; a missing constant yields null and the unboxing
            // throws.
            int SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION = (Integer) ReflectionHelper.getConstantValue(View.class,"SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = (Integer) ReflectionHelper.getConstantValue(View.class,"SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            int SYSTEM_UI_FLAG_HIDE_NAVIGATION = (Integer) ReflectionHelper.getConstantValue(View.class,"SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            int SYSTEM_UI_FLAG_FULLSCREEN = (Integer) ReflectionHelper.getConstantValue(View.class,"SYSTEM_UI_FLAG_FULLSCREEN");
            int SYSTEM_UI_FLAG_IMMERSIVE_STICKY = (Integer) ReflectionHelper.getConstantValue(View.class,"SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            int SYSTEM_UI_FLAG_LAYOUT_STABLE = (Integer) ReflectionHelper.getConstantValue(View.class,"SYSTEM_UI_FLAG_LAYOUT_STABLE");
            // Hides navigation and status bars; IMMERSIVE_STICKY lets them reappear briefly on
            // swipe.
            int flag = SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN |
                    SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_LAYOUT_STABLE;


            Object args[] = {flag};
            ReflectionHelper.invokeInstanceMethod(mAct.getWindow().getDecorView(), "setSystemUiVisibility",
                    new Class[] {int.class}, args);
        }
    }

    /**
     * finish alone would leave the process alive; System.exit ends it immediately.
     */
    public void exitApp() {
        mAct.finish();
        System.exit(0);
    }

    public void showDebugAlert(String message) {
        showDebugAlert( message, "提示" );
    }

    /**
     * Shown only in debuggable builds.
     */
    public void showDebugAlert(String message, String title) {
        if ( !PlatformUtils.getInstance().isApkInDebug(mAct) ) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.show();
    }

    public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null; // 返回null
        }
        String applicationName =
                packageManager.getApplicationLabel(applicationInfo).toString();
        return applicationName;

    }

    /**
     * Requires initWithApplication first; with mApp null this throws.
     */
    public String getApplicationName() {
        return getApplicationName(this.mApp);
    }

    public String getFullMainActivityName() {
        ComponentName componentName = mAct.getComponentName();
        String className = componentName.getClassName();
        return className;
    }

    public synchronized String getAppPackageName(){
        Context context = mAct.getApplicationContext();

        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.packageName;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }


    /**
     * Reads ActivityThread internals by reflection; on any failure returns the activities
     * collected so far, possibly empty.
     */
    public List<Activity> getAllActivitys() {
        List<Activity> list = new ArrayList<Activity>();
        try {

            Class activityThreadClass = Class.forName("android.app.ActivityThread");

            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            method.setAccessible(true);
            Object activityThread = method.invoke(null);
            Field mActivitiesField = activityThreadClass.getDeclaredField("mActivities");
            mActivitiesField.setAccessible(true);
            Map<Object, Object> mActivities = (Map<Object, Object>)
                    mActivitiesField.get(activityThread);
            for (Map.Entry<Object, Object> entry : mActivities.entrySet()) {
                Object activityRecord = entry.getValue();
                Field activityField = activityRecord.getClass().
                        getDeclaredField("activity");
                activityField.setAccessible(true);
                list.add((Activity) activityField.get(activityRecord));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Stores one value per preferences file under key "_"; null removes it. commit writes
     * synchronously.
     */
    public void save(String contextName, String value) {
        SharedPreferences p = mAct.getSharedPreferences(contextName, Context.MODE_PRIVATE);
        if ( value == null ) {
            p.edit().remove("_").commit();
        }
        else {
            p.edit().putString("_", value).commit();
        }
    }

    public String load(String contextName) {
        SharedPreferences p = mAct.getSharedPreferences(contextName, Context.MODE_PRIVATE);
        return p.getString("_", null);
    }
}
