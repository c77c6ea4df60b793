/*
 * Gson envelope: the data key holds the payment; status is parsed but exposed by no getter.
 */
package app.payment.model;

import com.google.gson.annotations.SerializedName;

public class QrPaymentResponse {
    @SerializedName("data") private QrPayment data;

    @SerializedName("status") private Long status;

    public QrPayment getData() {
        return data;
    }
}
