/*
 * Builds FloatView2 on a plain activity with an account URL, a customer-service URL and a
 * side-panel URL. Tests send touches to its icon and read back the window layout params, the views
 * in the window manager, the fragments and the dialogs. Dragging moves the button only past the
 * touch slop and snaps it to the nearer side on release. A tap opens either a side panel or the
 * customer-service page. Left alone for two seconds, the button slides half out.
 */
package com.sollarix.csdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.FragmentManager;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ralnodex.h5.R;
import com.sollarix.csdk.FunSDK;
import com.sollarix.csdk.bean.RoleBean;
import com.sollarix.utils.SDKUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FloatView2Test {

    private static final String SIDE = "https://h.test/side?a=1";

    private Activity mActivity;
    private FloatView2 mFloat;
    private View mIcon;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mFloat = newFloat(SIDE);
    }

    private FloatView2 newFloat(String sideUrl) {
        FloatView2 floatView = new FloatView2(mActivity, "https://h.test/acc", "https://h.test/cs", sideUrl);
        // The icon inside mParentView is the view that receives the touches.
        mIcon = floatView.mParentView.findViewById(R.id.game_float_iv2);
        return floatView;
    }

    private void touch(int action, float x, float y) {
        mIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** DOWN, one MOVE and UP at y = 100. */
    private void swipe(float fromX, float toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, 100);
        touch(MotionEvent.ACTION_MOVE, toX, 100);
        touch(MotionEvent.ACTION_UP, toX, 100);
    }

    private List<View> windowViews() {
        return ((ShadowWindowManagerImpl) Shadow.extract(mFloat.wManager)).getViews();
    }

    private SideFragment panel(String tag) {
        FragmentManager fm = mActivity.getFragmentManager();
        fm.executePendingTransactions();
        return (SideFragment) fm.findFragmentByTag(tag);
    }

    @Test
    public void dragMovesPastSlopThenSnapsToNearSideWithRedPoint() {
        int slop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // A down at 100 followed by a move of slop - 1 pixels stays inside the slop, so wmParams.x
        // stays 0.
        touch(MotionEvent.ACTION_MOVE, 100 + slop - 1, 100);
        assertEquals(0, mFloat.wmParams.x);
        // only the step that crosses the slop moves the button
        touch(MotionEvent.ACTION_MOVE, 100 + slop + 5, 100);
        // The step is measured from the last move, not from the down point: (100 + slop + 5) -
        // (100 + slop - 1) = 6.
        assertEquals(6, mFloat.wmParams.x);
        touch(MotionEvent.ACTION_UP, mFloat.screenWidth - 10, 100);
        // Releasing 10 pixels from the right edge snaps the button to screenWidth + 1.
        assertEquals(mFloat.screenWidth + 1, mFloat.wmParams.x);

        mFloat.createRedPoint();
        View dot = mFloat.mParentView.findViewById(R.id.float_red_point2);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // On the right side, the red dot aligns to the parent's right.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) dot.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_RIGHT));

        swipe(mFloat.screenWidth - 10, 10);
        // Released at x = 10, the button snaps to the left edge, 0.
        assertEquals(0, mFloat.wmParams.x);
        mFloat.createRedPoint();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) dot.getLayoutParams();
        assertEquals(0, lp.getRule(RelativeLayout.ALIGN_PARENT_RIGHT));
        // On the left side, the dot drops the right rule and sits 20 dp in from the left.
        assertEquals(SDKUtils.dip2px(mActivity, 20), lp.leftMargin);
    }

    @Test
    public void slidesHalfOutAfterTwoSecondsWithoutTouch() {
        // There is no animation 1.9 s after creation; by 2.1 s the slide has started.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(mIcon.getAnimation());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Animation slide = mIcon.getAnimation();
        assertNotNull(slide);
        int width = mIcon.getWidth();
        assertTrue(width > 0);
        // initialize gives the animation its sizes. getTransformation at 0 starts it, and at 10
        // 000 ms it takes the animation past its end.
        slide.initialize(width, width, width, width);
        Transformation end = new Transformation();
        slide.getTransformation(0, end);
        slide.getTransformation(10_000, end);
        float[] m = new float[9];
        end.getMatrix().getValues(m);
        // The end state moves the icon left by half its width, at half opacity.
        assertEquals(-width / 2, m[Matrix.MTRANS_X], 0.01f);
        assertEquals(0.5f, end.getAlpha(), 0.01f);
    }

    @Test
    public void tapOpensSidePanelWithRoleUntilDismissedOrCustomerPageWithoutSideUrl() {
        // The role is set on the FunSDK singleton and cleared in finally, so later tests do not
        // see it.
        FunSDK.getInstance().setRoleBean(new RoleBean("r1", "s1"));
        try {
            // A one-pixel swipe stays within the slop and counts as a tap.
            swipe(100, 101);
        } finally {
            FunSDK.getInstance().setRoleBean(null);
        }
        // The side URL already has a query, so happy=1 and the role's ids are appended with &. The
        // full URL is also the fragment's tag.
        String url = SIDE + "&happy=1&roleId=r1&serverId=s1";
        SideFragment side = panel(url);
        assertEquals(url, shadowOf((WebView) side.getView()).getLastLoadedUrl());
        // The button is hidden while the panel shows and visible again once the panel is
        // dismissed.
        assertEquals(View.INVISIBLE, mFloat.mParentView.getVisibility());
        side.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, mFloat.mParentView.getVisibility());

        FloatView2 direct = newFloat("");
        swipe(100, 101);
        // With an empty side URL, a tap opens the customer-service page in a full-screen dialog,
        // and the button stays visible.
        FullScreenWebDialog page = (FullScreenWebDialog) ShadowDialog.getLatestDialog();
        assertEquals("https://h.test/cs", shadowOf(WebPagesTest.find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, direct.mParentView.getVisibility());
    }

    @Test
    public void addedToWindowOpensPageByUrlAndRemoved() {
        // The constructor has already added the button to the window manager.
        assertTrue(windowViews().contains(mFloat.mParentView));
        mFloat.showPopByWin("https://h.test/notice");
        // showPopByWin adds a side panel tagged with the given URL.
        assertNotNull(panel("https://h.test/notice"));
        mFloat.removeAllWindow();
        ShadowLooper.idleMainLooper();
        // Removal takes effect only after the looper runs.
        assertFalse(windowViews().contains(mFloat.mParentView));
    }
}
