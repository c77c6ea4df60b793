package app.promo.model;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * One ride service of the nearby-drivers answer and the positions of its free drivers.
 */
public class FreeDriver {

    @SerializedName("ride_type")
    public int rideType;

    @SerializedName("positions")
    public List<FreeDriverPosition> positions;

    public int getRideType() {
        return rideType;
    }

    public List<FreeDriverPosition> getPositions() {
        return positions;
    }
}
