package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * A new PIN for the wallet, with the recovery code that was sent to its phone.
 */
public class ResetPinRequest {

    @SerializedName("otp")
    private final String otp;
    @SerializedName("pin")
    private final String pin;

    public ResetPinRequest(String otp, String pin) {
        this.otp = otp;
        this.pin = pin;
    }
}
