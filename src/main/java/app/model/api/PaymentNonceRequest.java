package app.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a one-time payment nonce, authorised by the wallet PIN.
 */
public class PaymentNonceRequest {

    @SerializedName("pin")
    private String pin;

    @SerializedName("amount")
    private long amount;

    @SerializedName("reference")
    private String reference;

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
