package com.sollarix.csdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.sollarix.utils.ResourceHelper;

/**
 * Dialog without a window title; its layout brings its own title bar with tv_title, iv_back and
 * iv_close.
 */
public class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Call after setContentView. Back goes through onBackPressed, so it does nothing while the
     * dialog is not cancelable; close dismisses.
     */
    protected void setView(String title, boolean showBack, boolean showClose) {
        ((TextView) findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_title"))).setText(title);
        View back = findViewById(ResourceHelper.getIdByName(mContext, "id", "iv_back"));
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> onBackPressed());
        View close = findViewById(ResourceHelper.getIdByName(mContext, "id", "iv_close"));
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> dismiss());
    }
}
