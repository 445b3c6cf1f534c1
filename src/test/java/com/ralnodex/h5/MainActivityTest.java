/*
 * Drives MainActivity under Robolectric by calling the JSBridge object that the activity registers
 * on its game WebView, the same way the page script would. Each test then checks what came back:
 * the JavaScript evaluated on the page, log lines, the role data held by the channel SDK, dialogs
 * and started activities. Each test gets a fresh activity from start() and tears it down in
 * stop(). Bridge answers are posted to the main looper, so page() and logged() drain it before
 * reading. Login is always preceded by extraAPI(107, ""), the call after which init runs.
 * UCGameSdk.defaultSdk() and SollaRix.getInstance() are shared across tests, so state set on them
 * carries over unless it is reset.
 */
package com.ralnodex.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sollarix.csdk.ui.WebActivity;
import com.sollarix.psdk.SollaRix;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

/**
 * The game page's jobs, each started as the page starts it: through the JSBridge interface on
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> mController;
    private WebView mWebView;
    private ShadowWebView mPage;
    private JSBridge mBridge;

    @Before
    public void start() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity's content view must hold the game WebView as its first child, and the
        // bridge is looked up on that WebView under the name the page uses.
        mWebView = (WebView) ((ViewGroup) mController.get().findViewById(android.R.id.content)).getChildAt(0);
        mPage = shadowOf(mWebView);
        mBridge = (JSBridge) mPage.getJavascriptInterface(JSBridge.INTERFACE_NAME);
        // The channel SDK instance is shared by all tests, so its paid flag is reset here. The log
        // is cleared so that logged() sees only this test's lines.
        UCGameSdk.defaultSdk().setPaidForTest(false);
        ShadowLog.clear();
    }

    @After
    public void stop() {
        mController.pause().stop().destroy();
    }

    /** What the page got last, once the main thread has run all that is queued. */
    private String page() {
        // Without draining the looper, the previous call's script would be read, or null.
        ShadowLooper.idleMainLooper();
        return mPage.getLastEvaluatedJavascript();
    }

    private void consentAndLogin() {
        // After extraAPI(107, "") the page receives OnInit, so init has run before login is
        // called.
        mBridge.extraAPI(107, "");
        mBridge.login();
    }

    private boolean logged(String text) {
        ShadowLooper.idleMainLooper();
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private String roleReport(int type) {
        return "{\"reportAction\":\"role\",\"type\":" + type + ",\"roleId\":\"r1\",\"roleName\":\"阿星\","
                + "\"roleLevel\":12,\"roleCTime\":1700000000,\"uServerId\":\"s3\",\"serverName\":\"三区\"}";
    }

    @Test
    public void startLoadsTheGamePageWithTheBridgeAndALoginComesBackToIt() {
        assertEquals(mController.get().getString(R.string.game_url), mPage.getLastLoadedUrl());
        assertTrue(mWebView.getSettings().getJavaScriptEnabled());
        consentAndLogin();
        assertTrue(page().startsWith("OnLogin("));
        assertTrue(mBridge.isLogin());
    }

    @Test
    public void initWaitsForPrivacyConsentWhichALaterStartRemembers() {
        // Before consent, no script reaches the page.
        assertNull(page());
        mBridge.extraAPI(107, "");
        assertEquals("OnInit(\"\")", page());

        // A new activity runs init on start without another extraAPI(107) call, so the consent
        // outlives the activity.
        stop();
        start();
        assertEquals("OnInit(\"\")", page());
    }

    @Test
    public void loginSendsTheChannelSessionIdAsTheTokenToVerify() throws Exception {
        consentAndLogin();
        String call = page();
        // The call has the form OnLogin("..."). substring(8, length - 1) drops the 8-character
        // OnLogin( prefix and the closing bracket, leaving a JSON string literal. Wrapping it as
        // {"a": ...} lets getString unescape that literal before it is parsed as the login object.
        JSONObject login = new JSONObject(new JSONObject("{\"a\":" + call.substring(8, call.length() - 1) + "}").getString("a"));
        assertEquals("gyLogin", login.getString("url_type"));
        JSONObject php = login.getJSONObject("phpReqParams");
        assertEquals("mq_and", php.getString("app_id"));
        assertEquals(login.getString("token"), php.getString("session_id"));
        assertEquals(36, login.getString("token").length());
    }

    @Test
    public void logoutReachesThePageAndTheExitSubmitIsDroppedByTheChannel() {
        consentAndLogin();
        mBridge.report(roleReport(2));
        page();
        SDKParams entered = UCGameSdk.defaultSdk().getRoleData();
        mBridge.logout();
        assertEquals("OnLogout(\"\")", page());
        assertFalse(mBridge.isLogin());
        // The channel still holds the same role data object as after the type-2 report, so the
        // report sent on logout does not replace it.
        assertSame(entered, UCGameSdk.defaultSdk().getRoleData());
    }

    @Test
    public void roleReportReachesTheChannelWithItsZone() {
        consentAndLogin();
        mBridge.report(roleReport(1));
        // The report's uServerId and serverName arrive at the channel as zoneId and zoneName.
        assertEquals("{roleId=r1, roleName=阿星, roleLevel=12, roleCTime=1700000000, zoneId=s3, zoneName=三区}",
                String.valueOf(UCGameSdk.defaultSdk().getRoleData()));
    }

    @Test
    public void purchaseReachesTheChannelPayAndIsUnpaidUnlessSetPaid() {
        consentAndLogin();
        String order = "{\"orderId\":\"o-1\",\"payMoney\":1999,\"productId\":\"p6\","
                + "\"extension\":\"{\\\"notifyUrl\\\":\\\"http://localhost/notify\\\",\\\"accountId\\\":\\\"a9\\\",\\\"sign\\\":\\\"s1\\\"}\"}";
        mBridge.purchase(order);
        // payMoney 1999 shows as amount=19.99. The extension's notifyUrl, accountId and sign are
        // copied in, and signType=MD5 is added.
        assertTrue(logged("pay {callbackInfo=12, notifyUrl=http://localhost/notify, amount=19.99, cpOrderId=o-1, accountId=a9, signType=MD5, sign=s1}"));
        assertFalse(logged("购买成功"));

        // The success text appears in the log only once the paid flag is set.
        UCGameSdk.defaultSdk().setPaidForTest(true);
        mBridge.purchase(order);
        assertTrue(logged("购买成功"));
    }

    @Test
    public void exitAndBackShowTheChannelExitWhoseConfirmFinishes() {
        mBridge.exitGame();
        ShadowLooper.idleMainLooper();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the exit dialog without the exit log line. Only the positive
        // button, here pressed after the back key, logs it and finishes the activity.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(logged("退出游戏"));

        mController.get().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(logged("退出游戏"));
        assertTrue(mController.get().isFinishing());
    }

    @Test
    public void sdkVarsComeFromTheManifestAndTheSettings() {
        assertEquals("1.0.0", mBridge.getSDKVar(100));
        assertEquals("1", mBridge.getSDKVar(101));
        assertEquals("1001", mBridge.getSDKVar(102));
        // Var 103 comes back as an empty string.
        assertEquals("", mBridge.getSDKVar(103));
    }

    @Test
    public void openUrlStartsTheWebPage() {
        mBridge.openUrl("http://localhost/notice.html");
        Intent intent = shadowOf(mController.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost/notice.html", intent.getStringExtra("url"));
    }

    @Test
    public void errorPaths() throws Exception {
        // an appId that is no number throws from init
        SollaRix.getInstance().getChannelParams().put("appId", "abc");
        // The appId is read from the SollaRix singleton's channel params when extraAPI(107) runs,
        // so a non-numeric value throws there.
        assertThrows(NumberFormatException.class, () -> mBridge.extraAPI(107, ""));

        // a channel that failed to init has no login
        SollaRix.getInstance().getChannelParams().put("appId", "0");
        // With a numeric appId of 0 nothing is thrown, and the login that follows answers
        // OnLoginFailed().
        consentAndLogin();
        assertEquals("OnLoginFailed()", page());

        // a behaviour report asks the channel for a method it does not have
        mBridge.report("{\"reportAction\":\"behaviour\",\"eventType\":3,\"status\":1,\"msg\":\"m\"}");
        assertTrue(logged("no method behaviorReport"));

        // a report that is no JSON is dropped
        SDKParams before = UCGameSdk.defaultSdk().getRoleData();
        mBridge.report("{bad");
        assertSame(before, UCGameSdk.defaultSdk().getRoleData());

        // an order without sign
        mBridge.purchase("{\"orderId\":\"o-2\",\"payMoney\":600,\"extension\":\"{\\\"notifyUrl\\\":\\\"n\\\",\\\"accountId\\\":\\\"a\\\"}\"}");
        assertTrue(logged("购买失败"));
    }
}
