/*
 * Tests UtilsHelper after init(activity), which setUp repeats for each new activity. Covered are
 * network status from connectivity broadcasts, the storage and emulator dialogs, toasts, the
 * clipboard and MD5. The helper hands dialogs, toasts and clipboard writes to the main looper, so
 * the tests drain it before looking. Every dialog it shows is titled with the app name.
 */
package com.ralnodex.laya.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

import com.ralnodex.h5.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilsHelperTest {

    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        UtilsHelper.init(mActivity);
    }

    /** Shows what the helper queued and checks the dialog's title is the app's name. */
    private String queuedDialogMessage() {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(mActivity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void wifiBroadcast() {
        shadowOf(mActivity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        mActivity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        // A connected Wi-Fi network gives status 2, and the change is logged at error level under
        // the LayaBox tag.
        assertEquals(2, UtilsHelper.getNetworkStatus());
        assertTrue(ShadowLog.getLogsForTag("LayaBox").stream()
                .anyMatch(log -> log.type == Log.ERROR && log.msg.equals("Network status changed to: 2")));

        // a wifi state broadcast after it keeps the status
        mActivity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(2, UtilsHelper.getNetworkStatus());
    }

    @Test
    public void checkSDCardWithoutStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With the medium removed, checkSDCard returns false and queues a dialog with the
        // no-storage text.
        assertFalse(UtilsHelper.checkSDCard());
        assertEquals(mActivity.getString(R.string.jy_no_storage), queuedDialogMessage());
    }

    @Test
    public void checkEmulator() {
        // The second argument becomes the dialog's message.
        UtilsHelper.checkEmulator(true, "emulator");
        assertEquals("emulator", queuedDialogMessage());
    }

    @Test
    public void makeToast() {
        UtilsHelper.makeToast("hello", 0);
        ShadowLooper.idleMainLooper();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clipboard() {
        UtilsHelper.setClipboardStr("copied");
        // The write is queued, so the looper runs before the value is read back.
        ShadowLooper.idleMainLooper();
        assertEquals("copied", UtilsHelper.getClipboardStr());

        // a clip of a link has no text
        mActivity.getSystemService(ClipboardManager.class).setPrimaryClip(
                ClipData.newRawUri("link", Uri.parse("https://h.test/a")));
        // A raw URI clip carries no text, so the read gives an empty string rather than null.
        assertEquals("", UtilsHelper.getClipboardStr());
    }

    @Test
    public void md5() {
        // The well-known MD5 digest of "abc", in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", new UtilsHelper().getMd5String("abc"));
    }
}
