/*
 * Passes debug messages straight to Android's Log.d with the caller's tag.
 */
package com.sollarix.utils;

import android.util.Log;

public class SDKLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
