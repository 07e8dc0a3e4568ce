package com.quaviro.androidlibs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.util.Arrays;

/**
 * Runnable that logs any Exception from safeRun instead of letting it propagate; Errors are not
 * caught.
 */
public abstract class SafeRunnable implements Runnable {

    protected static Activity mAct;

    public static void init(Activity ctx) {
        mAct = ctx;
    }

    /**
     * Each instance overwrites the shared static activity used for alerts.
     */
    public SafeRunnable(Activity ctx) {
        SafeRunnable.init( ctx );
    }

    public abstract void safeRun();

    @Override
    public void run() {
        try {
            safeRun();
        }
        catch (Exception ex) {
            Log.e("SafeRunnable", "SafeRunnable caught an Exception: ", ex);

            // Print StackTrace for Debugging
            if ( mAct == null )
                return;

            // The stack-trace dialog appears only in debuggable builds; release builds just log.
            int isDebug = mAct.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE;
            if ( isDebug == 0) {
                return;
            }

            new AlertDialog.Builder(mAct)
                    .setTitle("Error")
                    .setMessage(ex.getMessage() + Arrays.toString(ex.getStackTrace()))
                    .show();
        }
    }

}
