package com.quaviro.sdklibs.utils;

/**
 * アドオン情報
 */
public class Addons {

    /**
     * ユーザー
     */
    public boolean user;

    /**
     * サーバーユーザー
     */
    public boolean servedUser;

    /**
     * 広告トラッキング
     */
    public boolean adTracking;

    /**
     * アプリ内課金
     */
    public boolean shop;

    /**
     * サーバーアプリ内課金
     */
    public boolean servedShop;

    /**
     * ローカルプッシュ
     */
    public boolean localPush;

    /**
     * SDKプッシュ
     */
    public boolean sdkPush;

    /**
     * 広告
     */
    public boolean advert;

    /**
     * データ分析
     */
    public boolean analytics;

    /**
     * SDKクラッシュ
     */
    public boolean sdkCrash;
}
