/*
 * Connects a game SDK to the web game's user system. JS requests reach the do* overrides as
 * dictionaries, are unpacked with string defaults, and become SDK calls. The listener registered
 * in initSDK turns SDK results into JSBridge calls such as OnInit, OnLogin and OnLogout, so
 * results only reach JS once initSDK has run. The last reported role is kept in _roleInfo, so
 * logout and exit can send an exit-game report for it. Activity lifecycle events go to the base
 * class first and then to the SDK.
 */
package com.ralnodex.h5;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sollarix.csdk.ui.WebActivity;
import com.sollarix.psdk.SollaRix;
import com.sollarix.psdk.GameListener;
import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;
import com.ralnodex.laya.usersystem.UserSystemBase;
import com.ralnodex.laya.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges the SollaRix SDK to UserSystemBase: SDK results are forwarded to the JS side through
 * JSBridge, and JS requests arrive as dictionaries.
 */
public class UserSystemImpl extends UserSystemBase{

    public UserSystemImpl(){

    }

    /**
     * Registers one listener for all SDK results. A code of 1000 counts as success in init, login
     * and pay, and every other code as failure.
     */
    @Override
    public void initSDK() {
        super.initSDK();
        SollaRix.getInstance().init(_activity, new GameListener() {
            @Override
            public void onInit(int code) {
                // Only success sets _isInited and notifies JS; on failure JS receives no OnInit
                // call at all.
                if (code == 1000) {
                    _isInited = true;
                    JSBridge.getInstance().callJSFunction("OnInit", "");
                    setLog("初始化成功！");
                } else {
                    _isInited = false;
                    setLog("初始化失败！");
                }
            }

            @Override
            public void onLogin(int code, String token) {
                if (code == 1000) {
                    // Login payload sent to JS as JSON, for example
                    // {"url_type":"gyLogin","phpReqParams":{"session_id":token,"app_id":"mq_and"},"token":token}
                    // (key order may vary). The token appears both nested and at top level.
                    HashMap<String, Object> dict = new HashMap<String, Object>();
                    dict.put("url_type", "gyLogin");
                    // Double-brace initialization builds an anonymous HashMap subclass whose
                    // instance initializer fills in the two entries.
                    dict.put("phpReqParams", new HashMap<String, Object>(){{
                        put("session_id", token);
                        put("app_id", "mq_and");
                    }});
                    dict.put("token", token);

                    String dataString = getJsonFromDict(dict);
                    // _isLogined is set before OnLogin is sent, and it is cleared both on login
                    // failure and on logout.
                    _isLogined = true;
                    JSBridge.getInstance().callJSFunction("OnLogin", dataString);
                    setLog("客户端登录成功");
                } else {
                    _isLogined = false;
                    JSBridge.getInstance().callJSFunction("OnLoginFailed");
                    setLog("客户端登录失败：" + code + token);
                }
            }

            @Override
            public void onPay(int code, String msg) {
                // Payment results are only logged; nothing is forwarded to JS in either branch.
                if (code == 1000) {
                    setLog("购买成功：msg = " + msg);

                } else {
                    setLog("购买失败：msg = " + msg);
                }
            }

            @Override
            public void onLogout() {
                _isLogined = false;
                JSBridge.getInstance().callJSFunction("OnLogout", "");
                setLog("登出成功");
                // With no role reported since start there is nothing to close. Otherwise the
                // stored role object itself is switched to the exit-game type and sent again.
                if(_roleInfo == null)
                    return;
                _roleInfo.setDataType(SDK_REPORT_TYPE_EXIT_GAME);
                SollaRix.getInstance().submitRoleData(_roleInfo);
            }

            @Override
            @Deprecated
            public void onRealName(int code) {

            }

            @Override
            @Deprecated
            public void onAntiAddiction(int code) {

            }

            @Override
            public void onExit() {
                setLog("退出游戏！");
                // With no role reported, the activity only finishes and the process is left
                // running. With a role, the exit report is submitted first, then the activity
                // finishes and the process is killed.
                if(_roleInfo == null) {
                    _activity.finish();
                    return;
                }
                _roleInfo.setDataType(SDK_REPORT_TYPE_EXIT_GAME);
                SollaRix.getInstance().submitRoleData(_roleInfo);
                _activity.finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    @Override
    protected void doLogin() {
        SollaRix.getInstance().login();
    }

    @Override
    protected void doLogout() {
        SollaRix.getInstance().logout();
    }

    /**
     * Returns the stored value whenever the key exists, even if that value is null. A present key
     * holding null therefore makes the callers' toString throw NullPointerException. The default
     * is used only when the key is absent.
     */
    private Object getDictValue(Map<String, Object> dict, String key, Object defaultVal){
        if(dict.containsKey(key)) {
            return dict.get(key);
        } else {
            return defaultVal;
        }
    }

    /**
     * Builds a Payment from the request and hands it to the SDK; the outcome arrives later through
     * onPay. Numeric fields go through toString and parseInt, so a value like "6.0" or "abc"
     * throws NumberFormatException. A missing payMoney becomes 0 and a missing ratio becomes 10.
     */
    @Override
    protected void doPurchase(Map<String, Object> jsonDict) {
        super.doPurchase(jsonDict);
        String productName = getDictValue(jsonDict, "productName", "").toString();
        String productDesc = getDictValue(jsonDict, "productDesc", "").toString();
        int payMoney = Integer.parseInt(getDictValue(jsonDict, "payMoney", "0").toString());
        String orderId = getDictValue(jsonDict, "orderId", "").toString();
        String extension = getDictValue(jsonDict, "extension", "").toString();
        String productId = getDictValue(jsonDict, "productId", "").toString();
        String serverId = getDictValue(jsonDict, "serverId", "").toString();
        String serverName = getDictValue(jsonDict, "serverName", "").toString();
        String roleId = getDictValue(jsonDict, "roleId", "").toString();
        String roleName = getDictValue(jsonDict, "roleName", "").toString();
        int ratio = Integer.parseInt(getDictValue(jsonDict, "ratio", "10").toString());
        Payment payment = new Payment(orderId, productId, productName, productDesc, ratio, payMoney, extension);
        SollaRix.getInstance().pay(payment);
    }

    /**
     * Dispatches on reportAction: "role" goes to doRoleReport and "behaviour" to
     * doBehaviourReport. Any other or missing value does nothing beyond the base call.
     */
    @Override
    protected void doReport(Map<String, Object> jsonDict) {
        super.doReport(jsonDict);
        String reportAction = getDictValue(jsonDict, "reportAction", "").toString();
        if("role".equals(reportAction)){
            doRoleReport(jsonDict);
        }
        else if("behaviour".equals(reportAction)){
            doBehaviourReport(jsonDict);
        }
    }

    /**
     * Last role sent by doRoleReport, reused by onLogout and onExit for their exit reports. It
     * stays null until the first role report.
     */
    private RoleInfo _roleInfo;

    /**
     * Submits role data and keeps the new RoleInfo in _roleInfo, replacing any earlier one. The
     * server id is read from the "uServerId" key, not "serverId". Absent numeric keys default to 0
     * and absent strings to empty, but a non-integer numeric value throws NumberFormatException.
     */
    protected void doRoleReport(Map<String, Object> jsonDict) {
        /**
         * 角色数据
         *
         * @param type      上报数据类型
         * @param serverId  区服id
         * @param serverName  区服名
         * @param roleId    角色id
         * @param roleName  角色名
         * @param level     角色等级
         * @param guildName 帮会名
         * @param balance   角色余额
         * @param vip       角色vip等级
         * @param roleCTime 角色创建时间
         */
        int type = Integer.parseInt(getDictValue(jsonDict, "type", "0").toString());
        String roleId = getDictValue(jsonDict, "roleId", "").toString();
        String roleName = getDictValue(jsonDict, "roleName", "").toString();
        int vipLevel = Integer.parseInt(getDictValue(jsonDict, "vipLevel", "0").toString());
        String serverId = getDictValue(jsonDict, "uServerId", "").toString();
        String serverName = getDictValue(jsonDict, "serverName", "").toString();
        int roleLevel = Integer.parseInt(getDictValue(jsonDict, "roleLevel", "0").toString());
        String userId = getDictValue(jsonDict, "userId", "").toString();
        long onlineTime = Long.parseLong(getDictValue(jsonDict, "onlineTime", "0").toString());
        String partyName = getDictValue(jsonDict, "partyName", "").toString();
        String balance = getDictValue(jsonDict, "balance", "").toString();
        long roleCTime = Long.parseLong(getDictValue(jsonDict, "roleCTime", "0").toString());
        _roleInfo = new RoleInfo(type, serverId, serverName, roleId, roleName, roleLevel, partyName, balance, vipLevel, roleCTime);
        SollaRix.getInstance().submitRoleData(_roleInfo);
    }

    /**
     * 游戏上报行为数据
     *
     * @param jsonDict 包含 eventType（数据类型）、status（状态）、msg（描述）
     */
    protected void doBehaviourReport(Map<String, Object> jsonDict){
        // Absent eventType and status default to 0. The values go through the SDK's generic
        // callMethod entry under the name "behaviorReport".
        int eventType = Integer.parseInt(getDictValue(jsonDict, "eventType", "0").toString());
        int status = Integer.parseInt(getDictValue(jsonDict, "status", "0").toString());
        String msg = getDictValue(jsonDict, "msg", "").toString();
        SollaRix.getInstance().callMethod("behaviorReport", eventType, status, msg);
    }

    @Override
    protected void doExitGame() {
        SollaRix.getInstance().exit();
    }

    @Override
    public void extraAPI(int code, String param) {
        // Only the privacy consent is handled here; every other code goes to the base class.
        if (code == EXTRA_API_SHOW_PRIVACY_POLICY) {
            SollaRix.getInstance().agreedPrivacy();
        } else {
            super.extraAPI(code, param);
        }
    }

    @Override
    public String getSDKVar(int code) {
        // The channel id var returns the SDK game id as a string; other codes go to the base class.
        if (code == SDK_VAR_CHANNEL_ID) {
            return String.valueOf(SollaRix.getInstance().getGameId());
        } else {
            return super.getSDKVar(code);
        }
    }

    /**
     * Each lifecycle override from here on calls the base class first and then forwards the same
     * event to the SDK. onCreate and onResume hand the SDK _activity rather than a method
     * argument.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        super.onCreate(savedInstanceState, activity);
        SollaRix.getInstance().onCreate(_activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        SollaRix.getInstance().onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        SollaRix.getInstance().onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SollaRix.getInstance().onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        SollaRix.getInstance().onResume(_activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        SollaRix.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // Back press runs the base handling and then asks the SDK to exit, the same SDK call that
        // doExitGame makes.
        super.onBackPressed();
        SollaRix.getInstance().exit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SollaRix.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SollaRix.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SollaRix.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SollaRix.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SollaRix.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void setLog (String text)
    {
        LogUtil.D(text);
    }

    /**
     * Opens the url in the SDK's WebActivity, passed as the "url" extra and started from
     * _activity.
     */
    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(_activity, WebActivity.class);
        intent.putExtra("url", url);
        _activity.startActivity(intent);
    }

    /**
     * Always reports true, with no condition.
     */
    @Override
    public boolean hasCloseUI() {
        return true;
    }

}
