package com.quaviro.androidlibs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Lazily created singleton holding device and app info; init must run before any method that reads
 * mAct.
 */
public class NativeInfo {
    public enum StartAppType {
        START_APP_MAIN(0),
        START_APP_VIEW(1),        // click
        START_APP_SEND(2),        // share
        START_APP_OTHER(3);

        private final int value;

        private StartAppType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static NativeInfo Ins = null;

    protected String sFixedCountry = null;
    protected String sdkLanguage = null;
    protected Activity mAct;

    protected String mDeviceId = null;
    protected String mGameDeviceId = null;
    protected boolean mIsNewInstall = false;
    protected long mInstallTime = -1;
    protected String mMac = null;

    protected String mAndroidId = null;

    // 启动方式。
    protected StartAppType startAppType = StartAppType.START_APP_MAIN;

    /**
     * Not synchronized, so two threads calling first at once could each create an instance.
     */
    public static NativeInfo getInstance() {
        if (Ins == null) {
            Ins = new NativeInfo();
        }
        return Ins;
    }

    public void init(Activity ctx) {
        mAct = ctx;
        setStartType();
    }

    /**
     * An ACTION_VIEW without data or an ACTION_SEND without EXTRA_TEXT leaves the previous type
     * unchanged, START_APP_MAIN by default.
     */
    public void setStartType() {
        Intent intent = mAct.getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_MAIN.equals(action)) {
            // 表示应用自身启动
            this.startAppType = StartAppType.START_APP_MAIN;
        }
        else if (Intent.ACTION_VIEW.equals(action)) {
            if (intent.getData() != null) {
                // 打开URL，弹出App的处理列表。
                this.startAppType = StartAppType.START_APP_VIEW;
            }
        }
        else if (Intent.ACTION_SEND.equals(action)) {
            if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
                this.startAppType = StartAppType.START_APP_SEND;
            }
        } else {
            this.startAppType = StartAppType.START_APP_OTHER;
        }
    }

    public StartAppType getStartType() {
        return this.startAppType;
    }

    /**
     * 获取当前手机系统语言。
     *
     * @return 返回当前系统语言。例如：当前设置为英文，则返回"en"
     */
    public String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        return language;
    }
    /**
     * Unlike getCurrentLanguage this includes the country, e.g. "en_US" rather than "en".
     */
    public String getCurrentLanguageCode() {
        Locale locale = Locale.getDefault();
        String language = locale.toString();
        return language;
    }

    /**
     * Returns the middle 16 hex chars (bytes 4 to 11) of the 32-char MD5 digest; the string is
     * encoded with the platform default charset.
     */
    public String toMD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hash = null;
        }
        StringBuilder hex = new StringBuilder();

        String result = "";
        // If MD5 were unavailable hash is null and this loop throws NullPointerException.
        for (byte aHash : hash) {
            // Pads single-digit bytes so every byte yields exactly two hex chars, keeping
            // substring(8,24) aligned.
            if ((aHash & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(aHash & 0xFF));
        }
        result = hex.toString();
        result = result.substring(8,24);
        return result;
    }

    public String getDeviceId() {
        if ( mDeviceId != null )
            return mDeviceId;
        // Built only from Build field lengths mod 10, so devices with matching field lengths get
        // the same id; cached after the first call.
        mDeviceId = toMD5( "35" +
                (Build.BOARD.length() % 10) +
                (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) +
                (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) +
                (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) +
                (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) +
                (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) +
                (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10));
        return mDeviceId;
    }


    /**
     * Cached in memory and in preferences; only the first call on a fresh install generates an id
     * and sets mIsNewInstall.
     */
    public String getGameDeviceId() {
        if ( mGameDeviceId != null )
            return mGameDeviceId;

        SharedPreferences p = mAct.getSharedPreferences("game_device_id",
                Context.MODE_PRIVATE);
        String deviceId = p.getString("game_device_id", null);
        if ( deviceId != null ) {
            mGameDeviceId = deviceId;
            return mGameDeviceId;
        }

        // Base-36 millisecond timestamp, uppercased, appended to make the id differ per install.
        String uuId = Long.toString(System.currentTimeMillis(), 36).toUpperCase();
        mGameDeviceId = getDeviceId() + uuId;

        SharedPreferences.Editor e = p.edit();
        e.putString("game_device_id", mGameDeviceId);
        e.apply();
        mIsNewInstall = true;
        return mGameDeviceId;
    }

    /**
     * -1 marks "not yet stored" both in the field and as the preference default.
     */
    public long getInstallTime() {
        if ( mInstallTime != -1 )
            return mInstallTime;
        SharedPreferences p = mAct.getSharedPreferences("game_install_time",
                Context.MODE_PRIVATE);
        long installTime = p.getLong("game_install_time", -1);
        if ( installTime != -1) {
            mInstallTime = installTime;
            return installTime;
        }
        mInstallTime = System.currentTimeMillis();

        SharedPreferences.Editor e = p.edit();
        e.putLong("game_install_time", mInstallTime);
        e.apply();

        return mInstallTime;
    }

    public String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getSystemPlatform() {
        return "android";
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getVersionName() {
        PackageManager packageManager = mAct.getPackageManager();
        PackageInfo packageInfo;
        String versionName = "";
        try {
            packageInfo = packageManager.getPackageInfo(mAct.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public int getVersionCode() {
        PackageManager packageManager = mAct.getPackageManager();
        PackageInfo packageInfo = null;
        int versionCode = 0;
        try {
            packageInfo = packageManager.getPackageInfo(mAct.getPackageName(),
                    0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getPackageName() {
        return mAct.getPackageName();
    }

    public PackageManager getPackageManager() {
        return mAct.getPackageManager();
    }

    public String getCountry() {
        Locale aLocale = Locale.getDefault();
        String country = aLocale.getCountry();
        // A non-empty sFixedCountry overrides the locale country.
        if (sFixedCountry != null && sFixedCountry.length() > 0) {
            country = sFixedCountry;
        }
        return country;
    }

    public String getIMEI() {
        return "";
    }

    /**
     * Forces id generation first, since mIsNewInstall is only set inside getGameDeviceId.
     */
    public boolean isNewInstall() {
        getGameDeviceId();
        getIMEI();
        return mIsNewInstall;
    }

    /**
     * Reapplies the last language set, e.g. after the configuration was reset.
     */
    public void syncSDKLanguage() {
        if ( sdkLanguage != null ) {
            setSDKLanguage(sdkLanguage);
        }
    }

    /**
     * The field is stored immediately, but the locale change runs later on the UI thread.
     */
    public void setSDKLanguage(String toLang) {
        sdkLanguage = toLang;
        mAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Locale myLocale = new Locale( toLang );
                Locale.setDefault(myLocale);
                Resources res = mAct.getResources();
                DisplayMetrics dm = res.getDisplayMetrics();
                // Copies the current configuration so only the locale differs.
                Configuration conf = new Configuration(res.getConfiguration());
                conf.locale = myLocale;
                res.updateConfiguration(conf, dm);
            }
        });
    }

    /**
     * Returns "" for a null context but null when connection info can't be read.
     */
    public String getMacDefault(Context context) {
        String mac = "";
        if (context == null) {
            return mac;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        return mac;
    }

    public String getUserAgent() {
        String ua = System.getProperty("http.agent");
        return ua;
    }

    public String getAndroidId() {
        if (mAndroidId != null)
            return mAndroidId;
        mAndroidId = Settings.Secure.getString(getInstance().mAct.getContentResolver(),Settings.Secure.ANDROID_ID);
        return mAndroidId;
    }

    public boolean isDebugBuild() {
        try {
            int isDebug = mAct.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
            if ( isDebug != 0 ) {
                return true;
            }
            return false;
        } catch ( java.lang.Exception e ) {
            return false;
        }
    }

    /**
     * True until setFirstStart has stored false.
     */
    public boolean isFirstStart() {
        SharedPreferences sp = mAct.getSharedPreferences("GAME_FIRST_START",
                Context.MODE_PRIVATE);
        boolean isFirstLaunch = sp.getBoolean("FIRST_START", true);
        return isFirstLaunch;
    }

    public void setFirstStart() {
        SharedPreferences sp = mAct.getSharedPreferences("GAME_FIRST_START",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putBoolean("FIRST_START", false); // 存入标志
        editor.apply(); // 提交修改
    }
}
