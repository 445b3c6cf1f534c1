package com.sollarix.psdk.adapter;

/**
 * The main activity's lifecycle, for a channel to override.
 */
public class ActivityAdapter {

    public void onCreate() {
    }

    public void onDestroy() {
    }
}
