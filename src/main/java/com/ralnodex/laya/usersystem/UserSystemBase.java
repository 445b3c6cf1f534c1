/*
 * Default channel implementation that stores the Activity handed to onCreate and runs login,
 * logout, purchase, report and exit on that Activity's UI thread. JSON input reaches the protected
 * do* hooks as maps, and subclasses override those hooks. onCreate must run before these calls,
 * because _activity is set only there. Every other lifecycle and channel method is an empty or
 * constant default.
 */
package com.ralnodex.laya.usersystem;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PersistableBundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystemBase implements IChannel, IActivity {

    protected Activity _activity = null;
    protected boolean _isInited = false;
    /**
     * Only read here; nothing in this class sets it, so isLogin stays false unless a subclass
     * changes it.
     */
    protected boolean _isLogined = false;
    /**
     * Unix seconds of the last enter-game report; it is 0 until one arrives.
     */
    protected long _onlineTime = 0;

    public UserSystemBase() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        _activity = activity;
    }

    protected void doLogin() {
    }
    protected void doPurchase(Map<String, Object> map) {
    }
    protected void doLogout() {
    }
    protected void doReport(Map<String, Object> map) {
    }
    /**
     * Only sets the flag; no SDK work is done here.
     */
    @Override
    public void initSDK(){
        _isInited = true;
    }
    @Override
    public boolean isInit(){
        return _isInited;
    }
    @Override
    public boolean isLogin(){
        return _isLogined;
    }
    /**
     * Final, so subclasses change behaviour through doLogin instead; that hook always runs on the
     * UI thread.
     */
    @Override
    public final void login() {
        _activity.runOnUiThread(() -> { doLogin(); });
    }
    @Override
    public final void logout() {
        _activity.runOnUiThread(() -> { doLogout(); });
    }
    @Override
    public final void purchase(String json) {
        // The JSON is parsed on the UI thread too; input that fails to parse reaches doPurchase as
        // an empty map.
        _activity.runOnUiThread(() -> { doPurchase(getDictFromJson(json)); });
    }
    @Override
    public final void report(String json) {
        _activity.runOnUiThread(() -> {
            Map<String, Object> map = getDictFromJson(json);
            // Only the role reports with a type and the behaviour actions reach doReport. Anything
            // else, bad JSON too, is dropped.
            String reportAction = String.valueOf(map.get("reportAction"));
            if ("role".equals(reportAction) && map.containsKey("type")) {
                int type = Integer.parseInt(map.get("type").toString());
                // -1 marks onlineTime as absent so it can be filled in below; a given value of 0
                // or more is passed on untouched.
                long onlineTime = -1;
                if (map.containsKey("onlineTime")) {
                    onlineTime = Long.parseLong(map.get("onlineTime").toString());
                }
                long now = System.currentTimeMillis()/1000;
                if (type == SDK_REPORT_TYPE_ENTER_GAME) {
                    _onlineTime = now;
                }
                // no online time given: measure it from the last game entry
                if (onlineTime < 0) {
                    // Example: an enter-game report at now 1000 sets _onlineTime to 1000 and
                    // reports "0", and a later level-up at 1300 without onlineTime reports "300".
                    // If no enter-game came first, the result is the seconds since the epoch.
                    map.put("onlineTime", String.valueOf(now - _onlineTime));
                }
                doReport(map);
            } else if ("behaviour".equals(reportAction)) {
                doReport(map);
            }
        });
    }
    @Override
    public final void exitGame() {
        _activity.runOnUiThread(() -> { doExitGame(); });
    }
    /**
     * The default exit just finishes the Activity; subclasses override this for their own exit
     * flow.
     */
    protected void doExitGame() {
        _activity.finish();
    }
    /**
     * Only codes 100 and 101 are answered, from the package info; other codes and lookup failures
     * fall through to "".
     */
    @Override
    public String getSDKVar(int var) {
        if (var == SDK_VAR_VERSION_NAME) {
            try {
                return String.valueOf(_activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0).versionName);
            } catch (Exception e) {

            }
        }  else if (var == SDK_VAR_VERSION_CODE) {
            try {
                return String.valueOf(_activity.getPackageManager().getPackageInfo(_activity.getPackageName(), 0).versionCode);
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * Never returns null: input that JSONObject can't parse prints the stack trace and yields an
     * empty map.
     */
    public static Map<String, Object> getDictFromJson(String dictJson) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dictJson);
            parseJsonObject(jsonObject, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
    /**
     * Nested JSONObjects become nested HashMaps, recursively; other values go in as JSONObject
     * returns them, so a JSONArray stays a JSONArray.
     */
    private static void parseJsonObject(JSONObject jsonObject, Map<String, Object> map) {
        for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext(); ) {
            String key = iterator.next();
            Object v = null;
            try {
                v = jsonObject.get(key);
            } catch (JSONException ignored) {
            }
            if (v instanceof JSONObject) {
                Map<String, Object> _map = new HashMap<>();
                parseJsonObject((JSONObject) v, _map);
                map.put(key, _map);
            } else {
                map.put(key, v);
            }
        }
    }
    public String getJsonFromDict(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    @Override
    public String getAppType(){return "jy_and";}
    @Override
    public void onStart() {

    }
    @Override
    public void onResume() {

    }
    @Override
    public void onPause() {

    }
    @Override
    public void onStop() {

    }
    @Override
    public void onDestroy() {

    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    @Override
    public void onNewIntent(Intent intent) {

    }
    @Override
    public void onRestart() {

    }
    @Override
    public void onBackPressed() {

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
    /**
     * Defaults are an empty currency code, no close UI and no rewarded ad; subclasses override
     * what their channel supports.
     */
    @Override
    public String getCurrencyCode() {
        return "";
    }
    @Override
    public void commentGuidance(){

    }
    @Override
    public void extraAPI(int funcID, String optional) {

    }
    @Override
    public boolean hasCloseUI() {
        return false;
    }
    @Override
    public void openSocial(String json) {

    }
    @Override
    public void openUrl(String url) {

    }
    @Override
    public boolean showRewardAD() {
        return  false;
    }
    @Override
    public void shareShot(String json) {

    }


}
