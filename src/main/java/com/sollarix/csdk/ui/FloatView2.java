/*
 * A draggable floating button kept in a window through the inherited window manager, whose icon
 * touches are routed to down, move and up handlers that drag it, snap it to the nearer screen
 * side, or treat a short press as a tap. A two-second countdown, started at construction, after
 * each release and on every reshow, then fades the icon to half opacity and slides it half its
 * width toward its side. Unless directContact(sideUrl) holds, a tap opens the SideFragment web
 * panel with role parameters added to the URL and hides the button, and dismissing the panel shows
 * it again. The constructor's order matters: the window manager is set up before initFloat adds
 * the view, and the timer exists before any touch or showFloat uses it.
 */
package com.sollarix.csdk.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sollarix.csdk.FunSDK;
import com.sollarix.csdk.bean.RoleBean;
import com.sollarix.utils.ResourceHelper;
import com.sollarix.utils.SDKLogger;
import com.sollarix.utils.SDKUtils;

public class FloatView2 extends AFloatView {

    /**
     * Log tag used when the opened web URL is logged.
     */
    private static final String TAG = FloatView2.class.getSimpleName();

    /**
     * True while the view is invisible; showFloat and hideFloat each act only from the opposite
     * state and flip it, so repeated calls do nothing.
     */
    private boolean isHided = false;

    private SideFragment sideFragment;

    private String accountUrl;
    private String sideUrl;
    private ImageView floatIV;
    private View redPoint;
    /**
     * Last URL handed to the side panel, rebuilt on each open.
     */
    private String tempUrl;

    public FloatView2(Activity mActivity, String accountUrl, String mCustomerUrl, String sideUrl) {
        this.mActivity = mActivity;
        this.accountUrl = accountUrl;
        this.mCustomerUrl = mCustomerUrl;
        this.sideUrl = sideUrl;
        initFloatWindowManage();
        initFloat();
        initTimer();
        initPop();
    }

    private void initFloat() {
        int layoutId = ResourceHelper.getIdByName(mActivity, "layout", "ffunc_float_view2");
        mParentView = LayoutInflater.from(mActivity).inflate(layoutId, null);
        floatIV = mParentView.findViewById(ResourceHelper.getIdByName(mActivity, "id", "game_float_iv2"));
        wManager.addView(mParentView, wmParams);
        // Returning true consumes the whole gesture, so the later move and up events also reach
        // this listener.
        floatIV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        floatEventDown(motionEvent);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        floatEventMove(motionEvent);
                        break;
                    case MotionEvent.ACTION_UP:
                        floatEventUp(motionEvent);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private void floatEventDown(MotionEvent event) {
        // Clears the fill-after fade and shift left by the timer, restores the background removed
        // in onFinish and hides the red dot before the drag starts.
        floatIV.clearAnimation();
        mParentView.setBackgroundResource(ResourceHelper.getIdByName(mActivity, "drawable", "ffunc_bg_float"));
        if (null != redPoint){
            redPoint.setVisibility(View.GONE);
        }
        wManager.updateViewLayout(mParentView, wmParams);
        // Stops a pending fade so it cannot fire in the middle of a drag.
        mOutTimer.cancel();
        // The last point and the down point both start at the touch; move uses the last point for
        // per-event deltas, up uses the down point for total distance.
        xInScreen = event.getRawX();
        yInScreen = event.getRawY();
        xDownInScreen = xInScreen;
        yDownInScreen = yInScreen;
    }

    private void floatEventMove(MotionEvent event) {
        // The delta is measured from the previous event and the last point moves on every event,
        // so motion made before the slop is crossed is never applied to the window.
        movedX = event.getRawX() - xInScreen;
        movedY = event.getRawY() - yInScreen;
        xInScreen = event.getRawX();
        yInScreen = event.getRawY();
        // 超出触摸阈值后才跟随手指移动
        int touchSlop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        // Slop is measured from the down point, so once it is passed even small later steps move
        // the window; with a slop of 16 px a finger 10 px away moves nothing, at 20 px the window
        // shifts by that event's delta.
        if (Math.abs(xInScreen - xDownInScreen) >= touchSlop || Math.abs(yInScreen - yDownInScreen) >= touchSlop){
            wmParams.x += movedX;
            wmParams.y += movedY;
            wManager.updateViewLayout(mParentView, wmParams);
        }
    }

    private void floatEventUp(MotionEvent event) {
        // Here the deltas are the total distance from the down point, not per event.
        movedX = event.getRawX() - xDownInScreen;
        movedY = event.getRawY() - yDownInScreen;
        //如果手指离开屏幕时，移动距离小于触摸阈值，则视为触发了单击事件
        int touchSlop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        if (Math.abs(movedX) < touchSlop && Math.abs(movedY) < touchSlop){
            // When directContact(sideUrl) holds, a tap only restarts the fade timer; otherwise the
            // panel opens and the button hides until the panel's dismiss listener shows it.
            if (directContact(sideUrl)){
                mOutTimer.start();
            } else {
                showPop();
                hideFloat();
            }
        } else {
            // Snaps to the side nearer the release point; with screenWidth 1080 a release at x 400
            // gives x 0 and side 1, at x 700 gives x 1081 and side 2, which then sets the fade
            // direction and the red dot corner.
            int screenX = (int) event.getRawX();
            if (screenX < screenWidth / 2){
                wmParams.x = 0;
                mHintLocation = 1;
            } else {
                wmParams.x = screenWidth + 1;
                mHintLocation = 2;
            }
            wManager.updateViewLayout(mParentView, wmParams);
            mOutTimer.start();
        }
    }

    private void initPop() {
        // The panel gets the account and customer URLs once as arguments; the web URL is passed at
        // each show call.
        sideFragment = new SideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountUrl", accountUrl);
        bundle.putString("customerUrl", mCustomerUrl);
        sideFragment.setArguments(bundle);
        // Restores the button that floatEventUp hid when the panel opened.
        sideFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFloat();
            }
        });
    }

    private void showPop() {
        // Role parameters are added only when the SDK holds a role; the appended text begins with
        // '&' and is added to sideUrl as it stands.
        RoleBean roleBean = FunSDK.getInstance().getRoleBean();
        tempUrl = sideUrl;
        if (roleBean != null) {
            tempUrl += "&happy=1&roleId=" + roleBean.getRoleId() + "&serverId=" + roleBean.getServerId();
        }
        SDKLogger.d(TAG, "webUrl: " + tempUrl);
        sideFragment.show(mActivity.getFragmentManager(), tempUrl);
        // The dot was already set to GONE in floatEventDown on this tap; only the reference is
        // dropped, so showRedPoint does nothing until createRedPoint looks the view up again.
        if (null != mParentView && null != redPoint){
            redPoint = null;
        }
    }

    private void initTimer() {
        // A 2000 ms countdown; its 1000 ms ticks do nothing and only onFinish acts.
        mOutTimer = new CountDownTimer(2000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips the animation once the activity is finishing.
                if (!mActivity.isFinishing()){
                    if (null != floatIV){
                        // Removes the background so only the faded icon remains.
                        mParentView.setBackground(null);
                        int width = floatIV.getWidth();
                        AnimationSet animationSet = new AnimationSet(true);
                        Animation translateAnimation;
                        // Slides half the icon width toward its side: a 120 px icon on the left
                        // moves by -60 px, on the right by +60 px, while alpha drops from 1.0 to
                        // 0.5 over 500 ms; fill-after holds the end state until floatEventDown
                        // clears it.
                        if (mHintLocation == 1) {
                            translateAnimation = new TranslateAnimation(0, -width / 2, 0, 0);
                        } else {
                            translateAnimation = new TranslateAnimation(0, width / 2, 0, 0);
                        }
                        animationSet.addAnimation(translateAnimation);
                        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.5f);
                        animationSet.addAnimation(alphaAnimation);
                        animationSet.setInterpolator(new LinearInterpolator());
                        animationSet.setDuration(500);
                        animationSet.setFillAfter(true);
                        floatIV.startAnimation(animationSet);
                    }
                }
            }
        };
        // The first start makes a freshly created button fade after two seconds without any touch.
        mOutTimer.start();
    }

    @Override
    public void showFloat() {
        if (null != mParentView && isHided) {
            mOutTimer.start();
            mParentView.setVisibility(View.VISIBLE);
            wManager.updateViewLayout(mParentView, wmParams);
            isHided = !isHided;
        }
    }

    @Override
    public void hideFloat() {
        if (null != mParentView && !isHided) {
            // The fade is cancelled so it cannot run on a hidden view.
            mOutTimer.cancel();
            mParentView.setVisibility(View.INVISIBLE);
            wManager.updateViewLayout(mParentView, wmParams);
            isHided = !isHided;
        }
    }

    public void createRedPoint(){
        if (null == mParentView) {
            return;
        }
        // Looks up the dot in the inflated layout and shows it at the corner matching the current
        // side.
        redPoint = mParentView.findViewById(ResourceHelper.getIdByName(mActivity, "id", "float_red_point2"));
        showRedPoint();
    }

    private void showRedPoint() {
        if (null == redPoint) {
            return;
        }
        // A 10 dp dot, 8 dp from the top; side 1 puts it 20 dp from the left, side 2 aligns it to
        // the end with a 20 dp right margin, and any other value leaves it at the top-left with no
        // margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                SDKUtils.dip2px(mActivity, 10), SDKUtils.dip2px(mActivity, 10));
        switch (mHintLocation) {
            case 1:
                params.topMargin = SDKUtils.dip2px(mActivity, 8);
                params.leftMargin = SDKUtils.dip2px(mActivity, 20);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.topMargin = SDKUtils.dip2px(mActivity, 8);
                params.rightMargin = SDKUtils.dip2px(mActivity, 20);
                break;
            default:
                break;
        }
        redPoint.setLayoutParams(params);
        redPoint.setBackgroundResource(ResourceHelper.getIdByName(mActivity, "drawable", "ffunc_red_point"));
        redPoint.setVisibility(View.VISIBLE);
    }

    /**
     * 根据传入的url打开对应网页
     * @param url 完整url，或拼接在sideUrl之后的部分
     */
    public void showPopByWin(String url){
        // A URL starting with "http" is used as is; anything else, including an empty one, is
        // appended to sideUrl.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            tempUrl = url;
        } else {
            tempUrl = sideUrl + url;
        }
        RoleBean roleBean = FunSDK.getInstance().getRoleBean();
        // Role parameters are added only if "&roleId=" is not already present, so a passed URL
        // that carries them is not given a second copy.
        if (null != roleBean && !tempUrl.contains("&roleId=")){
            tempUrl += "&happy=1&roleId=" + roleBean.getRoleId() + "&serverId=" + roleBean.getServerId();
        }
        SDKLogger.d(TAG, "webUrl: " + tempUrl);
        sideFragment.show(mActivity.getFragmentManager(), tempUrl);
        // Unlike showPop, this path did not pass through floatEventDown, so the dot is hidden here
        // before the reference is dropped.
        if (null != mParentView && null != redPoint){
            redPoint.setVisibility(View.GONE);
            redPoint = null;
        }
    }

    @Override
    public void removeAllWindow() {
        // The timer is cancelled even when the activity is gone; removing the view is posted to
        // the UI thread and skipped once the activity is finishing or destroyed.
        mOutTimer.cancel();
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wManager.removeViewImmediate(mParentView);
            }
        });
    }
}
