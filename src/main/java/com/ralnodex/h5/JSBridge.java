/*
 * Keeps one shared bridge between the game page's WebView and a UserSystemImpl. init must run
 * before anything else, since every exposed method and callJSFunction use the two fields it sets.
 * Page calls arrive on the WebView's JavaScript thread rather than the UI thread, and each is
 * passed straight to UserSystemImpl. Results travel the other way through callJSFunction, which
 * posts a script to the UI thread.
 */
package com.ralnodex.h5;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Joins the game page and UserSystemImpl: the page calls the methods below through the "JSBridge"
 * interface, and SDK results go back to the page as calls of its JS functions.
 */
public class JSBridge {

    public static final String INTERFACE_NAME = "JSBridge";

    private static JSBridge instance;

    private WebView mWebView;
    private UserSystemImpl mUserSystem;

    public static JSBridge getInstance() {
        if (instance == null) {
            instance = new JSBridge();
        }
        return instance;
    }

    private JSBridge() {
    }

    public void init(WebView webView, UserSystemImpl userSystem) {
        mWebView = webView;
        mUserSystem = userSystem;
        // Only methods marked @JavascriptInterface become visible to the page, as window.JSBridge,
        // and they appear from the next page load on.
        mWebView.addJavascriptInterface(this, INTERFACE_NAME);
    }

    /**
     * Runs name(arg, ...) in the game page on the UI thread, each arg as a quoted JS string.
     */
    public void callJSFunction(String name, String... args) {
        StringBuilder script = new StringBuilder(name).append("(");
        for (int i = 0; i < args.length; i++) {
            // JSONObject.quote escapes each value and wraps it in quotes. So
            // callJSFunction("onPay", "1000", "a\"b") builds onPay("1000","a\"b"), and a quote
            // inside the data cannot end the string early.
            script.append(i > 0 ? "," : "").append(JSONObject.quote(args[i]));
        }
        script.append(")");
        final WebView webView = mWebView;
        // evaluateJavascript must run on the UI thread, while callers may be on SDK or bridge
        // threads. The WebView is captured once, so the posted task uses that same view.
        webView.post(() -> webView.evaluateJavascript(script.toString(), null));
    }

    @JavascriptInterface
    public void login() {
        mUserSystem.login();
    }

    @JavascriptInterface
    public void logout() {
        mUserSystem.logout();
    }

    @JavascriptInterface
    public void purchase(String json) {
        mUserSystem.purchase(json);
    }

    @JavascriptInterface
    public void report(String json) {
        mUserSystem.report(json);
    }

    @JavascriptInterface
    public void exitGame() {
        mUserSystem.exitGame();
    }

    @JavascriptInterface
    public String getSDKVar(int code) {
        return mUserSystem.getSDKVar(code);
    }

    @JavascriptInterface
    public void extraAPI(int code, String param) {
        mUserSystem.extraAPI(code, param);
    }

    @JavascriptInterface
    public void openUrl(String url) {
        mUserSystem.openUrl(url);
    }

    @JavascriptInterface
    public boolean isLogin() {
        return mUserSystem.isLogin();
    }

    @JavascriptInterface
    public boolean isInit() {
        return mUserSystem.isInit();
    }

    @JavascriptInterface
    public boolean hasCloseUI() {
        return mUserSystem.hasCloseUI();
    }

    @JavascriptInterface
    public String getAppType() {
        return mUserSystem.getAppType();
    }
}
