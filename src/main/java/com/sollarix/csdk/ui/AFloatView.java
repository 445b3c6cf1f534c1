package com.sollarix.csdk.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Base of the floating button: its window in the activity and the direct customer page.
 */
public abstract class AFloatView {

    protected Activity mActivity;
    protected String mCustomerUrl;
    protected View mParentView;
    protected WindowManager wManager;
    protected WindowManager.LayoutParams wmParams;
    protected CountDownTimer mOutTimer;
    protected float xInScreen;
    protected float yInScreen;
    protected float xDownInScreen;
    protected float yDownInScreen;
    protected float movedX;
    protected float movedY;
    protected int screenWidth;
    /** 1 = snapped left, 2 = snapped right. */
    protected int mHintLocation = 1;

    protected void initFloatWindowManage() {
        wManager = mActivity.getWindowManager();
        wmParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // x and y are then screen coordinates of the button's top-left corner.
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        DisplayMetrics dm = new DisplayMetrics();
        wManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }

    /**
     * Without a side URL the customer page opens at once, with JavaScript and the page's close().
     *
     * @return true when it opened the customer page
     */
    protected boolean directContact(String url) {
        if (!TextUtils.isEmpty(url)) {
            return false;
        }
        new FullScreenWebDialog(mActivity, true).setJSBridge(null).show(mCustomerUrl);
        return true;
    }

    public abstract void showFloat();

    public abstract void hideFloat();

    public abstract void removeAllWindow();
}
