/*
 * Dialog fragment whose whole content is a JavaScript-enabled WebView. It loads the tag it was
 * shown with, so callers pass the URL as that tag. A dismiss listener, if set, hears of the
 * dismiss after the fragment has handled it.
 */
package com.sollarix.csdk.ui;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Side panel showing the page whose URL is the tag it is shown with.
 */
public class SideFragment extends DialogFragment {

    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // getTag() is the string given to show(manager, tag), and it is read once, when the view
        // is made.
        webView.loadUrl(getTag());
        return webView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }
}
