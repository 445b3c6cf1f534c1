package com.sollarix.csdk.ui;

import android.app.DialogFragment;
import android.content.DialogInterface;

/**
 * SKELETON: filled in by the SDK UI work.
 */
public class SideFragment extends DialogFragment {

    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }
}
