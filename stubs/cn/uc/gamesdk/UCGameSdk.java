/*
 * STAND-IN for the UC game SDK (a sign-in and billing service that no registry serves): only the
 * members that AliImpl calls, so the channel runs here. Sign-in hands out a new session id, and a
 * pay answers unpaid unless a test's own call of setPaidForTest has set it paid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {

    private static final String TAG = "UCGameSdk";

    private static UCGameSdk instance;

    private final List<SDKEventReceiver> mReceivers = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mInited;
    private String mSessionId;
    private boolean mPaid;
    private SDKParams mRoleData;

    public static synchronized UCGameSdk defaultSdk() {
        if (instance == null) {
            instance = new UCGameSdk();
        }
        return instance;
    }

    private UCGameSdk() {
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        mReceivers.remove(receiver);
    }

    /** event 1 when gameParams holds a game id above 0, else 2 */
    public void initSdk(Activity activity, SDKParams params) {
        Log.i(TAG, "initSdk " + params);
        Object gameParams = params.get("gameParams");
        mInited = gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0;
        if (mInited) {
            post(1);
        } else {
            post(2, "invalid gameId");
        }
    }

    /** event 4 with a new session id; throws before a successful init */
    public void login(Activity activity, SDKParams params) {
        Log.i(TAG, "login " + params);
        if (!mInited) {
            throw new IllegalStateException("login before initSdk succeeded");
        }
        mSessionId = UUID.randomUUID().toString();
        post(4, mSessionId);
    }

    /** event 13 when logged in, else 14 */
    public void logout(Activity activity, SDKParams params) {
        Log.i(TAG, "logout " + params);
        if (mSessionId != null) {
            mSessionId = null;
            post(13);
        } else {
            post(14);
        }
    }

    public void submitRoleData(Activity activity, SDKParams params) {
        Log.i(TAG, "submitRoleData " + params);
        mRoleData = params;
    }

    public SDKParams getRoleData() {
        return mRoleData;
    }

    /** event 7 with the order when set paid, else 8 (the player left unpaid) */
    public void pay(Activity activity, SDKParams params) {
        Log.i(TAG, "pay " + params);
        for (String key : new String[]{"amount", "cpOrderId", "notifyUrl", "accountId", "sign"}) {
            if (params.get(key) == null || TextUtils.isEmpty(params.get(key).toString())) {
                throw new IllegalArgumentException("pay without " + key);
            }
        }
        OrderInfo order = new OrderInfo(params.get("cpOrderId").toString(), params.get("amount").toString());
        post(mPaid ? 7 : 8, order);
    }

    /** For tests only: the answer of the next pays. */
    public void setPaidForTest(boolean paid) {
        mPaid = paid;
    }

    /** The exit dialog: confirm is event 15, cancel 16. */
    public void exit(Activity activity, SDKParams params) {
        Log.i(TAG, "exit " + params);
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> post(15, "exit"))
                .setNegativeButton("取消", (dialog, which) -> post(16, "cancel"))
                .show();
    }

    /** Delivers an event on the main thread to each receiver's @Subscribe(event) methods. */
    private void post(int event, Object... args) {
        mMainHandler.post(() -> {
            for (SDKEventReceiver receiver : mReceivers) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event && method.getParameterCount() == args.length) {
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, args);
                        } catch (Exception e) {
                            Log.e(TAG, "event " + event + " failed", e);
                        }
                    }
                }
            }
        });
    }
}
