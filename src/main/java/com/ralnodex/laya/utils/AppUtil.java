package com.ralnodex.laya.utils;

import android.content.Context;

public class AppUtil {

    /**
     * The application's label from the manifest.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
