/*
 * Serializable Gson model of a restaurant attached to a promotion, with id, name, coordinates and
 * a radius-promotion flag. The coordinates and the flag have setters, so callers can overwrite the
 * parsed values after deserialization.
 */
package food.model;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class RestaurantDetail implements Serializable {

    @SerializedName("id")
    private String id;
    /**
     * Boxed Double so an absent coordinate stays null rather than becoming 0.0; callers must
     * null-check before unboxing.
     */
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("radius_promotion")
    private boolean radiusPromotion;
    @SerializedName("name")
    private String name;
    @SerializedName("logo")
    private String logo;
    @SerializedName("address")
    private String address;

    public String getId() {
        return id;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public boolean isRadiusPromotion() {
        return radiusPromotion;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setRadiusPromotion(boolean radiusPromotion) {
        this.radiusPromotion = radiusPromotion;
    }
}
