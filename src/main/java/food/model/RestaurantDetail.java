package food.model;

import java.io.Serializable;
import m9.c_2;

/**
 * Serializable, like PromoBanner, which holds one of these.
 */
public class RestaurantDetail implements Serializable {

    @c_2("id")
    private String id;
    /**
     * Latitude and longitude are boxed, so either may be null, and unboxing without a check throws
     * NullPointerException.
     */
    @c_2("latitude")
    private Double latitude;
    @c_2("longitude")
    private Double longitude;
    @c_2("radius_promotion")
    private boolean radiusPromotion;
    @c_2("name")
    private String name;
    /**
     * logo and address have no getters.
     */
    @c_2("logo")
    private String logo;
    @c_2("address")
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
