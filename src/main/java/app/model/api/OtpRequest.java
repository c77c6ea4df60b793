package app.model.api;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a verification code for the wallet's phone, or checks one.
 */
public class OtpRequest {

    @SerializedName("mobile")
    private final String phone;
    @SerializedName("otp")
    private final String otp;

    public OtpRequest(String phone, String otp) {
        this.phone = phone;
        this.otp = otp;
    }
}
