/*
 * Hosts the game page in a full-screen WebView with JavaScript and DOM storage on, and wires it to
 * the SDK. onCreate builds the WebView, creates UserSystemImpl, binds the bridge, starts SDK init
 * and asks for permissions; the game URL loads only when that request completes. The other
 * lifecycle, result and input callbacks are handed to UserSystemImpl after the framework's own
 * handling.
 */
package com.ralnodex.h5;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnodex.laya.JYPermissionHelper;
import com.ralnodex.laya.utils.UtilsHelper;

/**
 * The start: the game page in a WebView, joined to the SDK through JSBridge. Every Activity
 * callback is forwarded to UserSystemImpl.
 */
public class MainActivity extends Activity {

    private WebView mWebView;
    private UserSystemImpl mUserSystem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilsHelper.init(this);
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a WebViewClient set, links the page follows load in this WebView instead of opening
        // an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);

        mUserSystem = new UserSystemImpl();
        mUserSystem.onCreate(savedInstanceState, this);
        // The bridge is attached before loadUrl, so window.JSBridge already exists when the game
        // page first runs. UserSystemImpl gets onCreate before it is bound or asked to init.
        JSBridge.getInstance().init(mWebView, mUserSystem);
        mUserSystem.initSDK();
        // The callback ignores its code and lists, so the page loads whether the permissions were
        // granted, denied or partly both.
        JYPermissionHelper.requestNecessaryPermissions(this,
                (code, grantedParams, deniedParams) -> mWebView.loadUrl(getString(R.string.game_url)));
    }

    @Override
    protected void onStart() {
        super.onStart();
        mUserSystem.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserSystem.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUserSystem.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mUserSystem.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mUserSystem.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUserSystem.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        mUserSystem.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUserSystem.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mUserSystem.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mUserSystem.onNewIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUserSystem.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mUserSystem.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The channel's exit flow decides whether the game closes, so super is not called.
     */
    @Override
    public void onBackPressed() {
        mUserSystem.onBackPressed();
    }
}
