package com.sollarix.psdk.plugin;

import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;

/**
 * What SollaRix asks of a channel.
 */
public interface IChannel {

    interface LoginCallBack {
        /**
         * @param sid the channel's session id, which the game's server verifies
         */
        void doLoginVerify(String sid);
    }

    void init();

    void login(LoginCallBack callBack);

    void switchLogin();

    void logout();

    void submitExtraData(RoleInfo roleInfo);

    void pay(RoleInfo roleInfo, Payment payment);

    boolean hasExitUI();

    void exit();
}
