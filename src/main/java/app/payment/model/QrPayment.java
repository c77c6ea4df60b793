/*
 * Gson-mapped record of one QR payment as the API returns it, also Java-serializable. Every field
 * uses a boxed or reference type, so any key missing from the JSON leaves its field null rather
 * than zero.
 */
package app.payment.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class QrPayment implements Serializable {
    /**
     * amount, charge and chargedAmount are whole-number Longs; no relation between them is
     * enforced here.
     */
    @SerializedName("amount") private Long amount;

    @SerializedName("charge") private Long charge;

    @SerializedName("charged_amount") private Long chargedAmount;

    @SerializedName("channel") private String channel;

    @SerializedName("channel_name") private String channelName;

    @SerializedName("channel_type") private String channelType;

    /**
     * Kept as the raw string from the JSON; no date parsing happens in this class.
     */
    @SerializedName("created_at") private String createdAt;

    @SerializedName("id") private String id;

    @SerializedName("payment_txn_id") private String paymentTxnId;

    @SerializedName("phone") private String phone;

    @SerializedName("receiver_phone") private String receiverPhone;

    @SerializedName("qr_code") private String qrCode;

    @SerializedName("status") private String status;

    @SerializedName("timeout") private Long timeout;

    @SerializedName("user_id") private String userId;

    public Long getAmount() {
        return amount;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelType() {
        return channelType;
    }

    public Long getCharge() {
        return charge;
    }

    public Long getChargedAmount() {
        return chargedAmount;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getStatus() {
        return status;
    }

    public Long getTimeout() {
        return timeout;
    }

    /**
     * The only setter, so timeout is the one field that can change after parsing.
     */
    public void setTimeout(Long timeout) {
        this.timeout = timeout;
    }
}
