package com.ralnodex.laya.utils;

import android.util.Log;

/**
 * Logs under one tag. The text is formatted only when args are given, so a plain message may
 * hold '%'.
 */
public class LogUtil {

    private static final String TAG = "LayaBox";

    public static void D(String fmt, Object... args) {
        Log.d(TAG, format(fmt, args));
    }

    public static void E(String fmt, Object... args) {
        Log.e(TAG, format(fmt, args));
    }

    private static String format(String fmt, Object... args) {
        return args.length == 0 ? fmt : String.format(fmt, args);
    }
}
