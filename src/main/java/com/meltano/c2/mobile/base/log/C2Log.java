/*
 * Forwards error messages to Android's error log under the caller's tag.
 */
package com.meltano.c2.mobile.base.log;

import android.util.Log;

/**
 * The app's log, written to Android's.
 */
public class C2Log {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
