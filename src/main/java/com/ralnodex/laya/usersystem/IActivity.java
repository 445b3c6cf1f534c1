/*
 * Lifecycle hooks matching the Android Activity callbacks, so another object can receive them.
 * Only onCreate carries the Activity, which UserSystemBase stores for its UI-thread calls.
 */
package com.ralnodex.laya.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

public interface IActivity {

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState);

    void onConfigurationChanged(Configuration newConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onRestart();

    void onBackPressed();

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * Arguments follow Activity.onRequestPermissionsResult: grantResults lines up index by index
     * with permissions.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
