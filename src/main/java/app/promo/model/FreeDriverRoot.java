package app.promo.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the nearby-drivers call: the free drivers of each ride service around the pickup.
 * The ride request and the fare estimation send it back as it came ("telapoka").
 */
public class FreeDriverRoot {

    @SerializedName("services")
    private List<FreeDriver> services;

    public List<FreeDriver> getServices() {
        return services;
    }
}
