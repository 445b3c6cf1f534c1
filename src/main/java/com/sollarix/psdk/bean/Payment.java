/*
 * Immutable order details passed to SollaRix.pay and on to the channel. All seven values are set
 * once by the constructor, and getters exist for orderId, productPrice and channelInfo.
 */
package com.sollarix.psdk.bean;

/**
 * An order made by the game's server. channelInfo is the channel's JSON (notifyUrl, accountId,
 * sign).
 */
public class Payment {

    private final String orderId;
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final int ratio;
    private final int productPrice;
    private final String channelInfo;

    public Payment(String orderId, String productId, String productName, String productDesc, int ratio, int productPrice, String channelInfo) {
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.ratio = ratio;
        this.productPrice = productPrice;
        this.channelInfo = channelInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public String getChannelInfo() {
        return channelInfo;
    }
}
