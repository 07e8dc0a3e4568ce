/*
 * Holds compile-time constants: string app IDs for Bugly, WeChat, TT and ads, codes for two
 * payment methods, and codes for ad callback events.
 */
package org.cocos2dx.javascript.utils;

public final class Constants {

    public static final String APP_ID_BUGLY = "YOUR_BUGLY_APP_ID";

    /**
     * 微信的APPID
     */
    public  static final  String APP_ID_WX = "YOUR_WX_APP_ID";

    public static final String APP_ID_TT = "YOUR_TT_APP_ID";

    public static final String AD_APP_ID = "YOUR_AD_APP_ID";

    /**
     * WeChat and Alipay payment codes (8 and 10) differ, so either one identifies its method.
     */
    public static final int APP_WX_PAY = 8;

    public static final int APP_ALIPAY_PAY = 10;

    /**
     * 广告回调
     */
    public static final int CallBack_onCreate = 0;

    /**
     * Ad callback codes run from 0 to 5 with no gaps or repeats.
     */
    public static final int CallBack_onError = 1;

    public static final int CallBack_onLoad = 2;

    public static final int CallBack_onClose = 3;

    public static final int CallBack_show = 4;

    public static final int CallBack_load = 5;


}
