/*
 * Drives one runtime permission request from the first check to the final report. start splits the
 * params into granted and denied and reports at once if none are denied. Otherwise it shows a
 * rationale dialog for those the system says need one, or goes straight to the system request. The
 * request and the settings page both run through a headless RequestFragment, whose results come
 * back to callback; it rechecks, then shows the denied dialog or, after settings, the
 * necessary-permission dialog. mGranted and mDenied are rewritten by each check and are what
 * report hands to the IAction.
 */
package com.ralnodex.laya.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralnodex.laya.permission.api.IAction;
import com.ralnodex.laya.permission.api.IDeniedExecutor;
import com.ralnodex.laya.permission.api.IPermissionRequestCallback;
import com.ralnodex.laya.permission.api.IPermissionSettingCallback;
import com.ralnodex.laya.permission.api.IRationalExecutor;
import com.ralnodex.laya.permission.api.ISettingPageExecutor;
import com.ralnodex.laya.permission.widget.DeniedDialogImpl;
import com.ralnodex.laya.permission.widget.NecessaryPermissionDialog;
import com.ralnodex.laya.permission.widget.RationaleDialogImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one request: rationale, the system request, the denied dialog, the settings page and the
 * necessary-permission dialog, then reports the outcome to the IAction.
 */
public class AgentRuntimeIRational implements IRationalExecutor, IDeniedExecutor, ISettingPageExecutor,
        IPermissionRequestCallback, IPermissionSettingCallback {

    private static final String TAG = "AgentPermissionFragment";
    /**
     * One code serves both the permission request and the settings page. The fragment tells them
     * apart by which of its callbacks fires, not by the code.
     */
    private static final int REQUEST_CODE = 0x1A7A;

    /**
     * With no params set, both lists stay empty and start reports ALL_GRANTED with two empty
     * lists.
     */
    private List<PermissionParam> mPermissions = new ArrayList<>();
    private IAction mCallback;
    private Activity mActivity;
    private List<PermissionParam> mGranted;
    private List<PermissionParam> mDenied;

    public void setPermission(List<PermissionParam> permissions) {
        mPermissions = permissions;
    }

    public void setRequestCallback(IAction callback) {
        mCallback = callback;
    }

    public void start(Context context) {
        if (!(context instanceof Activity)) {
            throw new AgentPermissionException("context must be an Activity");
        }
        mActivity = (Activity) context;
        check();
        if (mDenied.isEmpty()) {
            report();
            return;
        }
        List<PermissionParam> rationale = new ArrayList<>();
        for (PermissionParam param : mDenied) {
            // This is true only for a permission the player has refused before without choosing
            // not to be asked again, so a first request skips the rationale.
            if (mActivity.shouldShowRequestPermissionRationale(param.getPermission())) {
                rationale.add(param);
            }
        }
        if (rationale.isEmpty()) {
            execute(mActivity);
        } else {
            // The dialog names only the rationale params, but accepting it runs execute, which
            // requests every denied param.
            new RationaleDialogImpl().showRationale(mActivity, rationale, this);
        }
    }

    /**
     * Splits the params into granted and denied by their current state.
     */
    private void check() {
        mGranted = new ArrayList<>();
        mDenied = new ArrayList<>();
        for (PermissionParam param : mPermissions) {
            (PermissionChecker.getInstance().hasPermission(mActivity, param.getPermission()) ? mGranted : mDenied).add(param);
        }
    }

    private void report() {
        // Example: asking for three and getting one gives BOTH_HAS, and getting none gives
        // ALL_DENIED. The empty-denied test comes first, so a request for nothing gives
        // ALL_GRANTED.
        int code = mDenied.isEmpty() ? PermissionConst.ResultCode.REQUEST_PERMISSION_ALL_GRANTED
                : mGranted.isEmpty() ? PermissionConst.ResultCode.REQUEST_PERMISSION_ALL_DENIED
                : PermissionConst.ResultCode.REQUEST_PERMISSION_BOTH_HAS;
        mCallback.onAction(code, mGranted, mDenied);
    }

    private RequestFragment fragment() {
        FragmentManager manager = mActivity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commit();
            // Runs the add now, so the new fragment is attached before requestPermissions or
            // startActivityForResult is called on it.
            manager.executePendingTransactions();
        }
        // Set on every lookup, so a fragment found by its tag reports to the runtime now running.
        fragment.mRuntime = this;
        return fragment;
    }

    /**
     * Rationale accepted: asks the system for the missing permissions.
     */
    @Override
    public void execute(Context context) {
        String[] names = new String[mDenied.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mDenied.get(i).getPermission();
        }
        fragment().requestPermissions(names, REQUEST_CODE);
    }

    @Override
    public void cancel(Context context) {
        // Declining either dialog ends the flow with the current split, without asking again.
        report();
    }

    @Override
    public void cancel() {
        report();
    }

    /**
     * Opens the app's settings page.
     */
    @Override
    public void resume() {
        // The settings page returns through the fragment's onActivityResult whatever its
        // resultCode, and the state is read again there.
        fragment().startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mActivity.getPackageName(), null)), REQUEST_CODE);
    }

    /**
     * The grant state is read again rather than from grantResults, which are empty when the
     * request was cancelled.
     */
    @Override
    public void callback(int requestCode, String[] permissions, int[] grantResults) {
        check();
        if (mDenied.isEmpty()) {
            report();
        } else {
            DeniedDialogImpl.getInstance().showDialog(mActivity, mDenied, this);
        }
    }

    @Override
    public void callback(int requestCode, int resultCode, List<PermissionParam> grantedParams, List<PermissionParam> deniedParams) {
        mGranted = grantedParams;
        mDenied = deniedParams;
        if (mDenied.isEmpty()) {
            report();
        } else {
            // The dialog is given this runtime, whose resume reopens the settings page and whose
            // cancel reports. The flow can therefore pass through settings again until all are
            // granted or the player stops.
            NecessaryPermissionDialog.getInstance().showDialog(mActivity, mDenied, this);
        }
    }

    /**
     * Headless fragment that asks for the permissions and opens the settings page, handing both
     * answers back to the runtime.
     */
    public static class RequestFragment extends Fragment {

        private AgentRuntimeIRational mRuntime;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            mRuntime.callback(requestCode, permissions, grantResults);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // check runs first, so the lists passed on reflect what the player changed on the
            // settings page.
            mRuntime.check();
            mRuntime.callback(requestCode, resultCode, mRuntime.mGranted, mRuntime.mDenied);
        }
    }
}
