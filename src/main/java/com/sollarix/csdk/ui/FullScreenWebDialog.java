/*
 * A title-less dialog whose content, built in code, is a full-size transparent WebView with a
 * centred spinner that hides when a page finishes loading. show(url) shows the dialog and then
 * loads the URL; show() sets immersive flags before the window appears and afterwards stretches it
 * to full size, dims behind it and, from Android P, lets it use the display cutout. dismiss tears
 * the WebView down and sets it to null, so an instance loads no page after its first dismiss.
 * JavaScript stays off until setJSBridge turns it on and exposes an object as "android".
 */
package com.sollarix.csdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sollarix.utils.ResourceHelper;
import com.sollarix.utils.SDKUtils;

/**
 * Desc 全屏的WebView弹框
 **/
public class FullScreenWebDialog extends Dialog {

    /**
     * Used to build views and read resources, and cast to Activity in ObjectJS.close.
     */
    private final Context mContext;
    private WebView mWebView;
    private ProgressBar loadingView;

    public FullScreenWebDialog(Context context, boolean cancelable) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        initView();
    }

    private void initView() {
        RelativeLayout rootLayout = new RelativeLayout(mContext);
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        mWebView = new WebView(mContext);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The spinner is hidden once a load completes.
                loadingView.setVisibility(View.GONE);
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 200 * 1024 * 1024 = 209,715,200 bytes, kept in a private "appcache" directory that
        // getDir creates if absent.
        settings.setAppCacheMaxSize(200 * 1024 * 1024);
        settings.setAppCachePath(mContext.getDir("appcache", Context.MODE_PRIVATE).getPath());
        // A secure page loads no http resources. File URLs get no access, below.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // A fixed 100 percent text zoom keeps page text from following the system font scale.
        settings.setTextZoom(100);

        RelativeLayout.LayoutParams webViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.addView(mWebView, webViewLp);

        // Added after the WebView, so the spinner draws above it in the relative layout.
        loadingView = new ProgressBar(mContext, null, android.R.attr.progressBarStyle);
        int loadingSize = SDKUtils.dip2px(mContext, 38);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(loadingSize, loadingSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(params);
        rootLayout.addView(loadingView);
        loadingView.setIndeterminateDrawable(mContext.getDrawable(ResourceHelper.getIdByName(mContext, "drawable", "ffunc_loading")));

        setContentView(rootLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Call before show(url) so the bridge is present on the first load; a null object falls back
     * to ObjectJS, whose close() lets the page dismiss the dialog. Returns this for chaining.
     */
    public FullScreenWebDialog setJSBridge(Object object) {
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (null != object) {
            mWebView.addJavascriptInterface(object, "android");
        } else {
            mWebView.addJavascriptInterface(new ObjectJS(), "android");
        }
        return this;
    }

    public void show(String url) {
        show();
        // After dismiss has destroyed the WebView this check skips the load.
        if (null != mWebView) {
            mWebView.loadUrl(url);
        }
    }

    public void show(String url, DialogInterface.OnDismissListener listener) {
        show(url);
        setOnDismissListener(listener);
    }

    @Override
    public void show() {
        // The flags go on the decor view before super.show so the window opens already immersive.
        getWindow().getDecorView().setSystemUiVisibility(
                getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        super.show();
        // Size, cutout and dim settings are applied to the window attributes after super.show.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        lp.dimAmount = 0.8f;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void dismiss() {
        // Teardown order: load a blank page, stop loading, detach the clients, take the view out
        // of its parent, clear its state and cache, destroy it and drop the reference.
        super.dismiss();
        if (null != mWebView){
            mWebView.loadUrl("about:blank");
            mWebView.stopLoading();
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.removeAllViews();
            if (mWebView.getParent() != null){
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearFormData();
            mWebView.clearCache(true);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Bridge methods are called off the UI thread, so close posts dismiss to it; this needs
     * mContext to be an Activity.
     */
    class ObjectJS {

        @JavascriptInterface
        public void close() {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }
}
