/*
 * Request body for the withdraw call. Gson's @SerializedName sets the JSON keys, so receiverPhone
 * is sent as receiver_phone. Fields are boxed and have setters only, so any value not set stays
 * null.
 */
package wallet2;

import com.google.gson.annotations.SerializedName;

public class PaymentRequest {
    @SerializedName("amount")
    private Long amount;
    @SerializedName("charge")
    private Long charge;
    @SerializedName("channel")
    private String channel;
    @SerializedName("nonce")
    private String nonce;
    @SerializedName("receiver_phone")
    private String receiverPhone;

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCharge(Long charge) {
        this.charge = charge;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }
}
