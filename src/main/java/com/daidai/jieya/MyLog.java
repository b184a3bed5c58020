/*
 * Writes info messages to logcat under one shared tag, which the tests filter on.
 */
package com.daidai.jieya;

import android.util.Log;

public class MyLog {
    public static final String TAG = "MyLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
