package food.checkout;

/**
 * A food order cancellation kept to retry later: which order, why, and who cancelled (DRIVER,
 * SYSTEM or USER). Stored as JSON in the app preferences.
 */
public class CancellationRetryModel {
    private String orderId;
    private String reason;
    private String actor;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    /**
     * The panel offers to order again unless the system cancelled the order for want of a rider,
     * when it shows that riders are busy.
     */
    public boolean shouldDisplayAgainButton() {
        return !"SYSTEM".equals(actor);
    }
}
