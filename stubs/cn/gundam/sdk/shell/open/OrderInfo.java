/*
 * STAND-IN for the UC game SDK (a sign-in and billing service that no registry serves): only the
 * members that AliImpl calls, so the channel runs here.
 */
package cn.gundam.sdk.shell.open;

/**
 * The order that a pay created.
 */
public class OrderInfo {

    private final String cpOrderId;
    private final String amount;

    public OrderInfo(String cpOrderId, String amount) {
        this.cpOrderId = cpOrderId;
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "OrderInfo{cpOrderId=" + cpOrderId + ", amount=" + amount + "}";
    }
}
