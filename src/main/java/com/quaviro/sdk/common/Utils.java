/*
 * Initializes ContextUtils and then HandlerUtils with the given context; a null context makes init
 * a no-op.
 */
package com.quaviro.sdk.common;

import android.content.Context;

public class Utils {
    private Utils(){}
    public static void init(Context context){
        if(context == null){
            return;
        }
        ContextUtils.init(context);
        HandlerUtils.init(context);
    }
}
