/*
 * Gson-mapped ride status update whose public fields are read directly by callers. The numeric
 * fields are primitives, so a missing key leaves fare, distance, eta and duration at zero,
 * indistinguishable from a real zero.
 */
package app.promo.model;

import com.ixdenix.user.entities.ridesentities.onride.RidesLivePickUpEta;
import com.google.gson.annotations.SerializedName;

public class RideStatusUpdate {

    @SerializedName("order_id")
    public String orderId;

    @SerializedName("meta_data")
    public MetaData metaData;

    @SerializedName("fare")
    public double fare;

    @SerializedName("eta")
    public int eta;

    @SerializedName("message")
    public String message;

    @SerializedName("distance")
    public double distance;

    @SerializedName("duration")
    public int duration;

    @SerializedName("driver_name")
    public String driverName;

    @SerializedName("driver_id")
    public String driverId;

    @SerializedName("prompt_action")
    public String promptAction;

    /**
     * Nested pickup ETA object. It stays null when rides_pickup_eta is absent.
     */
    @SerializedName("rides_pickup_eta")
    public RidesLivePickUpEta ridesPickupEta;

    /**
     * A missing current_latitude and current_longitude yields 0.0, 0.0, itself a valid coordinate
     * pair.
     */
    @SerializedName("current_latitude")
    public double currentLatitude;

    @SerializedName("current_longitude")
    public double currentLongitude;

}
