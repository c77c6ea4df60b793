package walletmodels;

import com.google.gson.annotations.SerializedName;

/** The user's consent to pay an invoice from the wallet, with the PIN when the account asks for it. */
public class InvoiceConsentRequest {
    @SerializedName("invoice_id")
    private String invoiceId;
    @SerializedName("pin")
    private String pin;

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
