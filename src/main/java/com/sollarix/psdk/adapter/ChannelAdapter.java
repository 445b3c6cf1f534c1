package com.sollarix.psdk.adapter;

import com.sollarix.psdk.bean.Payment;
import com.sollarix.psdk.bean.RoleInfo;
import com.sollarix.psdk.plugin.IChannel;

/**
 * Base of a channel: keeps the login callback and hands pay on to payByChannel.
 */
public abstract class ChannelAdapter implements IChannel {

    protected IChannel.LoginCallBack loginCallBack;

    @Override
    public void login(IChannel.LoginCallBack callBack) {
        loginCallBack = callBack;
    }

    @Override
    public void pay(RoleInfo roleInfo, Payment payment) {
        payByChannel(roleInfo, payment);
    }

    protected abstract void payByChannel(RoleInfo roleInfo, Payment payment);
}
