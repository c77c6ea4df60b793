package wallet.model;

import m9.a_2;
import m9.c_2;

/**
 * Write-only: every field has a setter and none has a getter. amount is a long, so it holds no
 * fractional part.
 */
public class PaymentRequest {

    @a_2
    @c_2("amount")
    private long amount;
    @a_2
    @c_2("note")
    private String note;
    @a_2
    @c_2("merchant_id")
    private String merchantId;
    @a_2
    @c_2("type")
    private String type;
    @a_2
    @c_2("reference_id")
    private String referenceId;
    @a_2
    @c_2("ipn_url")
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
