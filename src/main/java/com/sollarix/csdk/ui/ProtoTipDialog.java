/*
 * A non-cancelable dialog asks the user to accept the protocols, whose buttons dismiss it and then
 * report agree or denial through ReadCallBack. Three clickable spans in the message each open
 * WebActivity on a bundled HTML page. show applies fullscreen flags while the window is briefly
 * non-focusable, then sizes it to 4/5 of the real screen width in portrait or 2/3 in landscape.
 */
package com.sollarix.csdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sollarix.utils.ResourceHelper;

public class ProtoTipDialog extends BaseDialog{

    public ProtoTipDialog(final Context context, final ReadCallBack callBack) {
        super(context);
        setContentView(ResourceHelper.getIdByName(mContext, "layout", "ffunc_dialog_prototip"));
        String tips = ResourceHelper.getStringById(mContext, "ffunc_protocol_user");
        // The title resource string is used without its first and last characters, so it needs at
        // least two.
        setView(tips.substring(1, tips.length() - 1), false, false);
        setCancelable(false);
        TextView tvMsg = findViewById(ResourceHelper.getIdByName(mContext, "id", "tv_msg"));
        SpannableStringBuilder tvMsgBuilder = new SpannableStringBuilder(ResourceHelper.getStringById(mContext, "ffunc_tips_privacy"));
        // The three spans cover fixed character ranges [43,49), [50,56) and [57,66) of the privacy
        // tip string, which must therefore be at least 66 characters long.
        tvMsgBuilder.setSpan(new ClickableSpanImpl(1), 43, 49, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsgBuilder.setSpan(new ClickableSpanImpl(2), 50, 56, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsgBuilder.setSpan(new ClickableSpanImpl(3), 57, 66, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(tvMsgBuilder);
        // LinkMovementMethod is required for the spans to receive clicks; a transparent highlight
        // hides the pressed background.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setHighlightColor(Color.TRANSPARENT);
        findViewById(ResourceHelper.getIdByName(mContext, "id", "btn_denial")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, in both buttons.
                dismiss();
                callBack.denial();
            }
        });
        findViewById(ResourceHelper.getIdByName(mContext, "id", "btn_agree")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                callBack.agree();
            }
        });
    }

    @Override
    public void show() {
        // The window is added without focus while the immersive flags are set, and focus is
        // restored by clearing the flag at the end.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // With a real width of 1080 px, portrait gives 1080 * 4 / 5 = 864 px; a landscape width of
        // 2340 px gives 2340 * 2 / 3 = 1560 px.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            layoutParams.width = getRealScreenWidth() * 4 / 5;
        }else {
            layoutParams.width = getRealScreenWidth() * 2 / 3;
        }
        getWindow().setAttributes(layoutParams);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Real metrics include the system bar areas; mContext must be an Activity.
     */
    private int getRealScreenWidth(){
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    class ClickableSpanImpl extends ClickableSpan {

        /**
         * 1, 2 or 3 picks the page; any other value starts WebActivity with no "url" extra.
         */
        int mWhat;

        public ClickableSpanImpl(int what) {
            this.mWhat = what;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, WebActivity.class);
            switch (mWhat) {
                case 1:
                    intent.putExtra("url", "file:///android_asset/sollarix/protocols/user_protocol.html");
                    break;
                case 2:
                    intent.putExtra("url", "file:///android_asset/sollarix/protocols/privacy_protocol.html");
                    break;
                case 3:
                    intent.putExtra("url", "file:///android_asset/sollarix/protocols/third_lists.html");
                    break;
            }
            mContext.startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Links take the colour from the resource and are underlined.
            ds.setColor(ResourceHelper.getColorById(mContext, "ffunc_main_color"));
            ds.setUnderlineText(true);
        }
    }

    /**
     * Both methods are called after the dialog has been dismissed.
     */
    public interface ReadCallBack {

        void agree();

        void denial();
    }
}
