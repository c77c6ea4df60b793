package app.model.api;

import com.google.gson.annotations.SerializedName;

import wallet.model.ChallengeToken;

/**
 * The payment nonce issued for a PIN-authorised payment.
 */
public class PaymentNonceResponse {

    @SerializedName("data")
    private ChallengeToken data;

    public ChallengeToken getData() {
        return data;
    }
}
