/*
 * Wraps a new PIN as the setPin request body, serialized under pin.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * The wallet's new PIN.
 */
public class SetPinRequest {

    @SerializedName("pin")
    private final String pin;

    public SetPinRequest(String pin) {
        this.pin = pin;
    }
}
