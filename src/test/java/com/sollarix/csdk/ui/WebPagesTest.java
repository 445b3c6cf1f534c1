/*
 * Checks the web pages the SDK opens. WebActivity loads its url extra. FullScreenWebDialog fills
 * the screen, shows a spinner and can be closed by the page. ProtoTipDialog links to protocol
 * pages and dismisses itself before calling back. find() walks a view tree depth first and is also
 * used by FloatView2Test to reach the WebView inside a dialog.
 */
package com.sollarix.csdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnodex.h5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    private static final String ASSET = "file:///android_asset/sollarix/protocols/";

    /** The first view of the given type under root, depth first. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            // The root itself counts. null comes back when no view under root matches.
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void webActivityLoadsItsUrlExtra() {
        Intent intent = new Intent().putExtra("url", "https://h.test/page");
        // The intent's url extra becomes the page that WebActivity loads.
        Activity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = find(activity.getWindow().getDecorView(), WebView.class);
        assertEquals("https://h.test/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void fullScreenDialogLoadsWithSpinnerAndClosesFromPage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setJSBridge returns the dialog, so show can be chained onto it; show takes the URL to
        // load.
        FullScreenWebDialog dialog = new FullScreenWebDialog(activity, true).setJSBridge(null);
        dialog.show("https://h.test/cs");
        View decor = dialog.getWindow().getDecorView();
        WebView webView = find(decor, WebView.class);
        assertTrue(dialog.isShowing());
        // The window fills the screen both ways, and the spinner is visible while the page loads.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().height);
        assertEquals(View.VISIBLE, find(decor, ProgressBar.class).getVisibility());
        assertEquals("https://h.test/cs", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // JavaScript is on, and mixed content is never allowed.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        Object js = shadowOf(webView).getJavascriptInterface("android");
        // close carries @JavascriptInterface, so the page can reach it through the interface named
        // "android".
        assertNotNull(js.getClass().getMethod("close").getAnnotation(JavascriptInterface.class));
        ((FullScreenWebDialog.ObjectJS) js).close();
        // Closing dismisses the dialog and destroys its WebView.
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void protoTipLinksOpenProtocolPagesAndButtonsDismissBeforeCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        // A one-element array lets the callbacks refer to the dialog, which is assigned only after
        // they are built.
        ProtoTipDialog[] dialog = new ProtoTipDialog[1];
        dialog[0] = new ProtoTipDialog(activity, new ProtoTipDialog.ReadCallBack() {
            @Override
            public void agree() {
                // Each callback records isShowing, so the final string shows the dialog is
                // dismissed before its callback runs.
                calls.append("agree:").append(dialog[0].isShowing()).append(' ');
            }

            @Override
            public void denial() {
                calls.append("denial:").append(dialog[0].isShowing());
            }
        });
        dialog[0].show();
        assertSame(dialog[0], ShadowDialog.getLatestDialog());
        // The dialog cannot be cancelled and its back and close icons are hidden, which leaves the
        // two buttons as the only way out.
        assertFalse(shadowOf(dialog[0]).isCancelable());
        assertEquals("用户协议与隐私政策", ((TextView) dialog[0].findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog[0].findViewById(R.id.iv_back).getVisibility());
        assertEquals(View.GONE, dialog[0].findViewById(R.id.iv_close).getVisibility());

        TextView msg = dialog[0].findViewById(R.id.tv_msg);
        Spanned text = (Spanned) msg.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] titles = {"《用户协议》", "《隐私政策》", "《第三方共享清单》"};
        String[] pages = {"user_protocol.html", "privacy_protocol.html", "third_lists.html"};
        // The test expects three clickable spans, in this order. Each span starts WebActivity on
        // its protocol page under the asset folder.
        assertEquals(3, spans.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text.subSequence(text.getSpanStart(spans[i]), text.getSpanEnd(spans[i])).toString());
            spans[i].onClick(msg);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(ASSET + pages[i], started.getStringExtra("url"));
        }

        dialog[0].findViewById(R.id.btn_agree).performClick();
        // The dialog is shown again so that the denial button can be pressed too.
        dialog[0].show();
        dialog[0].findViewById(R.id.btn_denial).performClick();
        assertEquals("agree:false denial:false", calls.toString());
    }
}
