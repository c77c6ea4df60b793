package app.model.api;

import com.google.gson.annotations.SerializedName;

/** A new wallet: the verified phone and its code, the owner's name and the 4-digit PIN. */
public class RegistrationRequest {

    @SerializedName("mobile")
    private final String phone;
    @SerializedName("otp")
    private final String otp;
    @SerializedName("name")
    private final String name;
    @SerializedName("pin")
    private final String pin;

    public RegistrationRequest(String phone, String otp, String name, String pin) {
        this.phone = phone;
        this.otp = otp;
        this.name = name;
        this.pin = pin;
    }
}
