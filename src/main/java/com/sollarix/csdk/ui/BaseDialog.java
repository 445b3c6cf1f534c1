package com.sollarix.csdk.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * SKELETON: filled in by the SDK UI work.
 */
public class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    protected void setView(String title, boolean showBack, boolean showClose) {
    }
}
