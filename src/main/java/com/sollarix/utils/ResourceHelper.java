/*
 * Resolves resources of any type by name in the app's own package; the string and color helpers
 * build on getIdByName.
 */
package com.sollarix.utils;

import android.content.Context;

/**
 * Looks up the app's resources by type and name.
 */
public class ResourceHelper {

    public static int getIdByName(Context context, String type, String name) {
        // An unknown name gives 0, and getString or getColor then throws
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getStringById(Context context, String name) {
        return context.getString(getIdByName(context, "string", name));
    }

    public static int getColorById(Context context, String name) {
        return context.getColor(getIdByName(context, "color", name));
    }
}
