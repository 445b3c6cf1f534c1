/*
 * Exercises JYPermissionHelper's read-external-storage flow under Robolectric. The grant state is
 * set through the application shadow. The system request page and the settings page are answered
 * with receiveResult, and the helper's dialogs are clicked through ShadowAlertDialog. The IAction
 * lambda records the last code and the granted and denied lists it was given, so each test reads
 * the outcome from those fields after the looper has run.
 */
package com.ralnodex.laya;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;

import com.ralnodex.laya.permission.AgentPermissionException;
import com.ralnodex.laya.permission.PermissionParam;
import com.ralnodex.laya.permission.api.IAction;
import com.ralnodex.laya.permission.util.DialogUtil;
import com.ralnodex.laya.utils.ResUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JYPermissionHelperTest {

    private Activity mActivity;
    /**
     * -1 means the action has not answered yet. In these tests 0 is the granted outcome and 1 the
     * denied one.
     */
    private int mCode = -1;
    private List<PermissionParam> mGranted;
    private List<PermissionParam> mDenied;
    private final IAction mAction = (code, granted, denied) -> {
        mCode = code;
        mGranted = granted;
        mDenied = denied;
    };

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test starts with the permission denied.
        grant(false);
    }

    private void grant(boolean granted) {
        if (granted) {
            shadowOf(mActivity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        } else {
            shadowOf(mActivity.getApplication()).denyPermissions(READ_EXTERNAL_STORAGE);
        }
    }

    private void request() {
        mCode = -1;
        JYPermissionHelper.requestReadExternalStoragePermission(mActivity, mAction);
    }

    /** Answers the last started page (permission request or settings) with the given grant state. */
    private Intent answer(boolean granted) {
        // The grant state is set before the result is delivered. In deniedThenSettingsPage the
        // same settings page leads to a second dialog when answered denied and to code 0 when
        // answered granted.
        grant(granted);
        IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        shadowOf(mActivity).receiveResult(started.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        return started.intent;
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(int button) {
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(String name) {
        return ResUtil.getString(mActivity, name);
    }

    private String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    @Test
    public void hasPermission() {
        assertFalse(JYPermissionHelper.hasPermission(mActivity, READ_EXTERNAL_STORAGE));
        grant(true);
        assertTrue(JYPermissionHelper.hasPermission(mActivity, READ_EXTERNAL_STORAGE));
    }

    @Test
    public void alreadyGrantedAnswersAtOnce() {
        grant(true);
        request();
        assertEquals(0, mCode);
        assertEquals(READ_EXTERNAL_STORAGE, mGranted.get(0).getPermission());
        assertTrue(mDenied.isEmpty());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(mActivity).peekNextStartedActivityForResult());
    }

    @Test
    public void grantedWhenAsked() {
        request();
        // While the system request page is open, nothing has been reported.
        assertEquals(-1, mCode);
        Intent asked = answer(true);
        assertArrayEquals(new String[] {READ_EXTERNAL_STORAGE},
                asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertEquals(0, mCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedThenBackToGame() {
        request();
        answer(false);
        // The denial dialog lists the missing permission as a bullet line carrying the album text.
        assertTrue(message().endsWith("◆ " + text("jy_permission_read_album")));
        // The positive button returns to the game and reports code 1 with the permission among the
        // denied.
        click(BUTTON_POSITIVE);
        assertEquals(1, mCode);
        assertEquals(READ_EXTERNAL_STORAGE, mDenied.get(0).getPermission());
    }

    @Test
    public void deniedThenSettingsPage() {
        request();
        answer(false);
        // The negative button opens this app's details page in the system settings and waits for
        // its result.
        click(BUTTON_NEGATIVE);
        Intent settings = answer(false);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + mActivity.getPackageName(), settings.getDataString());
        assertEquals(-1, mCode);
        // Coming back still denied shows a second dialog whose positive button exits, reporting
        // code 1 with one denied permission.
        assertTrue(message().startsWith(text("jy_permission_deny_content_necessary")));
        assertEquals(text("jy_permission_exit"), dialog().getButton(BUTTON_POSITIVE).getText());
        click(BUTTON_POSITIVE);
        assertEquals(1, mCode);
        assertEquals(1, mDenied.size());

        request();
        answer(false);
        click(BUTTON_NEGATIVE);
        // In the second run, settings answered granted reports 0 with no denied permissions.
        answer(true);
        assertEquals(0, mCode);
        assertTrue(mDenied.isEmpty());
    }

    @Test
    public void rationaleFirst() {
        // When a rationale is due, a titled dialog comes before any request page, and declining it
        // reports 1 without starting one.
        shadowOf(mActivity.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        request();
        assertEquals(text("permission_deny_title"), shadowOf(dialog()).getTitle().toString());
        assertNull(shadowOf(mActivity).peekNextStartedActivityForResult());
        click(BUTTON_NEGATIVE);
        assertEquals(1, mCode);

        request();
        // Accepting the rationale starts the request page, and a granted answer reports 0.
        click(BUTTON_POSITIVE);
        answer(true);
        assertEquals(0, mCode);
    }

    @Test
    public void necessaryPermissions() {
        JYPermissionHelper.requestNecessaryPermissions(mActivity, mAction);
        // With an activity, the necessary-permission request answers at once with code 0 and two
        // empty lists.
        assertEquals(0, mCode);
        assertTrue(mGranted.isEmpty() && mDenied.isEmpty());
        // An application context with a null action throws AgentPermissionException.
        assertThrows(AgentPermissionException.class,
                () -> JYPermissionHelper.requestNecessaryPermissions(mActivity.getApplication(), null));
    }

    @Test
    public void yesOrNoDialog() {
        int[] calls = new int[2];
        DialogUtil.OnDialogClickListener listener = new DialogUtil.OnDialogClickListener() {
            // The listener counts confirm calls in calls[0] and quit calls in calls[1]. The
            // positive button is labelled to go to settings and calls confirm; the negative one
            // calls quit.
            public void confirm() { calls[0]++; }
            public void quit() { calls[1]++; }
        };
        DialogUtil.getInstance().showYesOrNoDialog(mActivity, "t", "c", listener);
        assertEquals(text("jy_permission_goset"), dialog().getButton(BUTTON_POSITIVE).getText());
        assertEquals(text("jy_permission_cancel"), dialog().getButton(BUTTON_NEGATIVE).getText());
        click(BUTTON_POSITIVE);
        assertArrayEquals(new int[] {1, 0}, calls);
        DialogUtil.getInstance().showYesOrNoDialog(mActivity, "t", "c", listener);
        click(BUTTON_NEGATIVE);
        assertArrayEquals(new int[] {1, 1}, calls);
    }
}
