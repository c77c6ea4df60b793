package walletmodels;

import com.google.gson.annotations.SerializedName;

import wallet.model.PaymentRequest;

/** A wallet invoice to open: amount in poisha, its currency and type, the page to return to, and the order it pays. */
public class InvoiceRequest {
    @SerializedName("amount")
    private long amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("type")
    private String type;
    @SerializedName("return_url")
    private String returnUrl;
    @SerializedName("payment_request")
    private PaymentRequest paymentRequest;

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public void setPaymentRequest(PaymentRequest paymentRequest) {
        this.paymentRequest = paymentRequest;
    }
}
