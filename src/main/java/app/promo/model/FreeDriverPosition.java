package app.promo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where one free driver is; key tells the driver apart between updates.
 */
public class FreeDriverPosition {

    @SerializedName("key")
    public String key;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
