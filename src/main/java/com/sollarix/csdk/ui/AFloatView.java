package com.sollarix.csdk.ui;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;

/**
 * SKELETON: filled in by the SDK UI work.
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
    protected int mHintLocation = 1;

    protected void initFloatWindowManage() {
    }

    protected boolean directContact(String url) {
        return false;
    }

    public abstract void showFloat();

    public abstract void hideFloat();

    public abstract void removeAllWindow();
}
