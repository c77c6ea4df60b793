/*
 * Write-only Gson request body for a payment: callers fill amount, note, merchant id, type,
 * reference id and ipnUrl through setters, and Gson reads the fields back when serializing.
 */
package wallet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentRequest {

    /**
     * Amount is a whole-number long; any unit or scaling is left to the caller, and an unset
     * amount serializes as 0.
     */
    @Expose
    @SerializedName("amount")
    private long amount;
    @Expose
    @SerializedName("note")
    private String note;
    @Expose
    @SerializedName("merchant_id")
    private String merchantId;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("reference_id")
    private String referenceId;
    @Expose
    @SerializedName("ipn_url")
    private String ipnUrl;

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public void setIpnUrl(String ipnUrl) {
        this.ipnUrl = ipnUrl;
    }
}
