/*
 * Package descriptor holding a name, version and parameters, plus button settings in which each
 * launcher slot points to an icon ID and a name ID.
 */
package com.quaviro.sdklibs.utils;

import java.util.HashMap;

public class PackageInfo {

    public String name;

    public String version;

    public HashMap<String, Object> parameters;

    public Registers registers;

    public static class Registers {
        /**
         * ログインボタンの設定
         */
        public LauncherView login;

        /**
         * 決済ボタンの設定
         */
        public LauncherView pay;

        /**
         * コミュニティ ボタンの設定
         */
        public LauncherView share;
    }

    public static class LauncherView {
        /**
         * ボタン画像のID
         */
        public String iconId;

        /**
         * ボタン名のID
         */
        public String nameId;
    }

}
