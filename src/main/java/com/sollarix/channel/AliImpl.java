/*
 * Adapts the UC game SDK to the SollaRix platform: the SollaRix calls (init, login, logout, role
 * data, pay, exit) are forwarded to UCGameSdk.defaultSdk(), and results come back asynchronously
 * as annotated SDK events that the receiver turns into SollaRix listener callbacks. The
 * constructor hooks the receiver's registration to the activity lifecycle, so init and the other
 * calls only get event replies while that activity sits between onCreate and onDestroy. Channel
 * parameters and the main activity are read from the SollaRix singleton on each call.
 */
package com.sollarix.channel;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.sollarix.psdk.SollaRix;
import com.sollarix.psdk.adapter.ActivityAdapter;
import com.sollarix.psdk.adapter.ChannelAdapter;
import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;
import com.sollarix.psdk.plugin.IChannel;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Bridges the UC game SDK to SollaRix, using 1000 for success and 1001 for failure.
 */
public class AliImpl extends ChannelAdapter {

    SDKEventReceiver receiver = new SDKEventReceiver() {
        /**
         * 初始化成功
         */
        @Subscribe(event = 1)
        private void onInitSucc() {
            SollaRix.getInstance().getListener().onInit(1000);
        }

        /**
         * 初始化失败
         */
        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            // The SDK's failure message is discarded; the listener only gets the code.
            SollaRix.getInstance().getListener().onInit(1001);
        }

        /**
         * 登陆成功
         */
        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // loginCallBack is inherited; login passes its callback to super.login before starting
            // the SDK login, and the session id is handed on for verification instead of reporting
            // login success directly.
            loginCallBack.doLoginVerify(sid);
        }

        /**
         * 登陆失败
         */
        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
            SollaRix.getInstance().getListener().onLogin(1001, "login fail: " + msg);
        }

        /**
         * 退出登录
         */
        @Subscribe(event = 13)
        private void onLogoutSucc() {
            SollaRix.getInstance().getListener().onLogout();
        }

        /**
         * 退出登录失败
         */
        @Subscribe(event = 14)
        private void onLogoutFailed() {

        }

        /**
         * 退出游戏渠道
         */
        @Subscribe(event = 15)
        private void onExit(String msg) {
            SollaRix.getInstance().getListener().onExit();
        }

        /**
         * 取消退出游戏渠道
         */
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {

        }

        /**
         * 创建支付订单成功，cp可以在这里进行服务器下单状态更改
         */
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            // A null order is reported as a failure; note that 1000 here signals order creation,
            // not a completed payment.
            if (orderInfo != null) {
                SollaRix.getInstance().getListener().onPay(1000, "create order success");
            } else {
                SollaRix.getInstance().getListener().onPay(1001, "create order failed");
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {

        }

        /**
         * called when user need login after do switch account
         */
        @Subscribe(event = 23)
        private void onAccountSwitchRequest(String msg) {
            // An account switch is surfaced as a logout, so the game returns to its login flow.
            SollaRix.getInstance().getListener().onLogout();
        }
    };

    /**
     * The receiver is registered in onCreate and unregistered in onDestroy of the activity adapter
     * given to SollaRix.
     */
    public AliImpl() {
        SollaRix.getInstance().setActivity(new ActivityAdapter() {
            @Override
            public void onCreate() {
                UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
            }

            @Override
            public void onDestroy() {
                UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
                // The field is cleared only after unregistering, because unregister needs the same
                // instance that was registered.
                receiver = null;
            }
        });
    }

    @Override
    public void init() {
        ParamInfo gameParams = new ParamInfo();

        // optString returns "" for a missing key, and parseInt throws NumberFormatException on
        // that or any non-numeric value; this happens before the try, so it is not reported
        // through onInit(1001).
        gameParams.setGameId(Integer.parseInt(SollaRix.getInstance().getChannelParams().optString("appId")));//********必填字段 ********

        // Only a case-insensitive "true" gives landscape; a missing or other value falls back to
        // portrait.
        boolean landscape = Boolean.parseBoolean(SollaRix.getInstance().getChannelParams().optString("landscape"));
        if (landscape) {
            gameParams.setOrientation(UCOrientation.LANDSCAPE);
        } else {
            gameParams.setOrientation(UCOrientation.PORTRAIT);
        }

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParams);
        sdkParams.put("game_had_request_permission", false);

        try {
            UCGameSdk.defaultSdk().initSdk(SollaRix.getInstance().getMainActivity(), sdkParams);
        } catch (Exception e) {
            SollaRix.getInstance().getListener().onInit(1001);
        }
    }

    @Override
    public void login(IChannel.LoginCallBack callBack) {
        super.login(callBack);
        try {
            UCGameSdk.defaultSdk().login(SollaRix.getInstance().getMainActivity(), null);
        } catch (Exception e) {
            SollaRix.getInstance().getListener().onLogin(1001, "from try catch");
        }
    }

    @Override
    public void switchLogin() {
        // Switching only logs out; the logout event then tells the listener via onLogout.
        logout();
    }

    /**
     * 退出登录整个游戏的帐号
     */
    @Override
    public void logout() {
        try {
            UCGameSdk.defaultSdk().logout(SollaRix.getInstance().getMainActivity(), null);
        } catch (Exception ignore) {
        }
    }

    /**
     * 数据提交
     */
    @Override
    public void submitExtraData(RoleInfo info) {
        // Only data types 1, 2 and 3 are forwarded; any other type is ignored, and SDK exceptions
        // are swallowed.
        if (info.getDataType() == 2 ||
                info.getDataType() == 1 ||
                info.getDataType() == 3) {
            SDKParams params = new SDKParams();
            params.put("roleId", info.getRoleId());
            params.put("roleName", info.getRoleName());
            params.put("roleLevel", (long) info.getRoleLevel());
            params.put("roleCTime", info.getRoleCTime());
            params.put("zoneId", info.getServerId());
            params.put("zoneName", info.getServerName());
            try {
                UCGameSdk.defaultSdk().submitRoleData(SollaRix.getInstance().getMainActivity(), params);
            } catch (Exception e) {

            }
        }
    }

    /**
     * payByChannel acts differently according to SDK.
     *
     * @param roleInfo   role's information.
     * @param payment    the order's information.
     */
    @Override
    protected void payByChannel(RoleInfo roleInfo, Payment payment) {
        try {
            // getString throws if notifyUrl, accountId or sign is absent from the channel info,
            // which lands in the catch and is reported as a failed order with the exception
            // message.
            JSONObject channelInfo = new JSONObject(payment.getChannelInfo());
            SDKParams sdkParams = new SDKParams();
            // The channel id is sent as a string so it comes back with the payment callback.
            sdkParams.put("callbackInfo", "" + SollaRix.getInstance().getChannelId());
            sdkParams.put("notifyUrl", channelInfo.getString("notifyUrl"));
            // The price in fen as yuan with two decimals: 1999 sends amount "19.99" and 50 "0.50".
            sdkParams.put("amount", String.format(Locale.US, "%.2f", payment.getProductPrice() / 100.0));
            sdkParams.put("cpOrderId", payment.getOrderId());
            sdkParams.put("accountId", channelInfo.getString("accountId"));
            sdkParams.put("signType", "MD5");
            // The signature is taken as supplied in the channel info; nothing is signed here.
            sdkParams.put("sign", channelInfo.getString("sign"));

            UCGameSdk.defaultSdk().pay(SollaRix.getInstance().getMainActivity(), sdkParams);
        } catch (Exception e) {
            SollaRix.getInstance().getListener().onPay(1001, "create order failed: " + e.getLocalizedMessage());
        }
    }

    /**
     * 该渠道是否支持SDK退出
     *
     * @return 是否支持
     */
    @Override
    public boolean hasExitUI() {
        // Returning true means exit() shows the SDK's dialog; the exit event reports onExit, while
        // cancelling reports nothing.
        return true;
    }

    /**
     * 调用渠道SDK的退出界面
     */
    @Override
    public void exit() {
        try {
            UCGameSdk.defaultSdk().exit(SollaRix.getInstance().getMainActivity(), null);
        } catch (Exception e) {

        }
    }
}
