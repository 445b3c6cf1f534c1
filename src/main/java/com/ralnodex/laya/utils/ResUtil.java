/*
 * Finds string resources by their name in the app's own package.
 */
package com.ralnodex.laya.utils;

import android.content.Context;

/**
 * Looks up the app's string resources by name.
 */
public class ResUtil {

    public static int getStringId(Context context, String name) {
        // getIdentifier gives 0 for an unknown name, and getString then throws
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(getStringId(context, name));
    }
}
