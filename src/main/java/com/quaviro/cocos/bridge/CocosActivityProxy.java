/*
 * Keeps the activity last passed to initMainActivity in one static field; the saved state is
 * ignored.
 */
package com.quaviro.cocos.bridge;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivityProxy {

    public static Activity currentActivity;

    public static void initMainActivity(Activity activity, Bundle savedInstanceState){
        currentActivity = activity ;
    }
}
