/*
 * One shared SollaRix loads a channel class named in a bundled JSON config and forwards the game's
 * calls to it. onCreate must come first, since the forwarding methods use the channel it creates.
 * init then stores the GameListener and runs the channel's init only once privacy consent is on
 * record; agreedPrivacy records that consent and runs an init that is waiting. Login results, and
 * exit for channels without their own exit UI, go to the listener. The role from the last
 * submitRoleData is kept and passed with each pay.
 */
package com.sollarix.psdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.sollarix.psdk.adapter.ActivityAdapter;
import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;
import com.sollarix.psdk.plugin.IChannel;
import com.sollarix.utils.SDKLogger;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * The platform SDK's entry: loads the channel named in assets/sollarix/config.json and hands the
 * game's calls on to it. Results reach the game through its GameListener.
 */
public class SollaRix {

    private static final String TAG = "SollaRix";
    private static final String CONFIG = "sollarix/config.json";
    private static final String PREFS = "sollarix";
    private static final String KEY_AGREED_PRIVACY = "agreed_privacy";

    private static SollaRix instance;

    private Activity mMainActivity;
    private GameListener mListener;
    private JSONObject mConfig = new JSONObject();
    private IChannel mChannel;
    private ActivityAdapter mActivityAdapter;
    /**
     * Null until submitRoleData runs, and pay passes whatever is held.
     */
    private RoleInfo mRoleInfo;
    /** init was asked for and waits for the player's privacy consent */
    private boolean mInitPending;

    public static synchronized SollaRix getInstance() {
        if (instance == null) {
            instance = new SollaRix();
        }
        return instance;
    }

    private SollaRix() {
    }

    public void onCreate(Activity activity) {
        mMainActivity = activity;
        // try-with-resources closes the asset stream whether the read succeeds or throws.
        try (InputStream is = activity.getAssets().open(CONFIG)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end. Each chunk is written only up to len, so a short last
            // read adds no stale bytes.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            // The keys used are channel, a class name that getString requires, and gameId,
            // channelId and params, which are read with defaults.
            mConfig = new JSONObject(bos.toString("UTF-8"));
            // The channel's constructor calls setActivity with its ActivityAdapter.
            mChannel = (IChannel) Class.forName(mConfig.getString("channel")).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            // A missing file, bad JSON, a missing channel key or a class that cannot be made all
            // end here and stop onCreate.
            throw new IllegalStateException("cannot load the channel from " + CONFIG, e);
        }
        // Set during the channel's construction just above, if the channel registers one.
        if (mActivityAdapter != null) {
            mActivityAdapter.onCreate();
        }
    }

    public void init(Activity activity, GameListener listener) {
        mMainActivity = activity;
        mListener = listener;
        // Marked pending before the consent check, so agreedPrivacy can finish an init that had to
        // wait.
        mInitPending = true;
        if (hasAgreedPrivacy()) {
            initChannel();
        }
    }

    /**
     * Records the player's privacy consent; a waiting init runs now.
     */
    public void agreedPrivacy() {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // following hasAgreedPrivacy already sees true. Later launches then init without waiting.
        mMainActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED_PRIVACY, true).apply();
        if (mInitPending) {
            initChannel();
        }
    }

    private boolean hasAgreedPrivacy() {
        return mMainActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED_PRIVACY, false);
    }

    private void initChannel() {
        mChannel.init();
        // Cleared only after init returns, so a second agreedPrivacy does not init again.
        mInitPending = false;
    }

    public int getGameId() {
        // optInt gives 0 when the key is missing or not a number.
        return mConfig.optInt("gameId");
    }

    public int getChannelId() {
        return mConfig.optInt("channelId");
    }

    public JSONObject getChannelParams() {
        JSONObject params = mConfig.optJSONObject("params");
        // An empty object stands in for a missing params key, so callers never get null.
        return params != null ? params : new JSONObject();
    }

    public GameListener getListener() {
        return mListener;
    }

    public Activity getMainActivity() {
        return mMainActivity;
    }

    public void setActivity(ActivityAdapter activityAdapter) {
        mActivityAdapter = activityAdapter;
    }

    public void login() {
        // ChannelAdapter only stores this callback. The channel calls doLoginVerify later, and
        // each call reports success with code 1000.
        mChannel.login(new IChannel.LoginCallBack() {
            @Override
            public void doLoginVerify(String sid) {
                // The sid is the token that the game's server verifies.
                mListener.onLogin(1000, sid);
            }
        });
    }

    public void logout() {
        mChannel.logout();
    }

    public void pay(Payment payment) {
        mChannel.pay(mRoleInfo, payment);
    }

    public void submitRoleData(RoleInfo roleInfo) {
        mRoleInfo = roleInfo;
        mChannel.submitExtraData(roleInfo);
    }

    public void exit() {
        // When the channel has no exit UI of its own, its exit is skipped and the game hears
        // onExit at once.
        if (mChannel.hasExitUI()) {
            mChannel.exit();
        } else {
            mListener.onExit();
        }
    }

    /**
     * Calls the channel's public method of that name and arity; null where it has none.
     */
    public Object callMethod(String name, Object... args) {
        // getMethods lists public methods, inherited ones included, and the first with the right
        // name and argument count is invoked; callMethod("switchLogin") reaches
        // IChannel.switchLogin, for example. Wrong argument types make invoke throw, which is
        // logged and gives null.
        for (Method method : mChannel.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    return method.invoke(mChannel, args);
                } catch (Exception e) {
                    SDKLogger.d(TAG, "callMethod " + name + " failed: " + e);
                    return null;
                }
            }
        }
        SDKLogger.d(TAG, "callMethod: the channel has no method " + name);
        return null;
    }

    public void onResume(Activity activity) {
        // Keeps the resumed activity as the main one for later getMainActivity calls and
        // preference reads.
        mMainActivity = activity;
    }

    public void onDestroy() {
        if (mActivityAdapter != null) {
            mActivityAdapter.onDestroy();
        }
    }

    /**
     * These lifecycle hooks, like those below, accept the calls and do nothing.
     */
    public void onStart() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
