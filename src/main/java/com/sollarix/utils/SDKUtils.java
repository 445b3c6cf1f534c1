package com.sollarix.utils;

import android.content.Context;

public class SDKUtils {

    /**
     * dp to px at the display's density, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }
}
