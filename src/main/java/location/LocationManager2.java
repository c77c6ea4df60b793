package location;

import androidx.annotation.Nullable;

import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.ui.base.LocationData;

/**
 * The user's last known location with its address, kept for the whole process. Each fix is a new
 * object, so a caller can hold the previous one and compare it with the next.
 */
public class LocationManager2 {

    @Nullable
    private static volatile LocationManager2 current;

    @Nullable
    private final LatLng latLng;
    private volatile long lastUpdateTime;
    private final String address;
    @Nullable
    private String shortAddress;
    @Nullable
    private Long placeId;

    private LocationManager2(@Nullable LatLng latLng, long lastUpdateTime, String address) {
        this.latLng = latLng;
        this.lastUpdateTime = lastUpdateTime;
        this.address = address;
    }

    /** Records a new fix, which becomes the current location. */
    public static LocationManager2 create(@Nullable LatLng latLng, long time, String address) {
        LocationManager2 location = new LocationManager2(latLng, time, address);
        current = location;
        return location;
    }

    /** The current location, or null when none has been recorded (or it was stopped). */
    @Nullable
    public static LocationManager2 current() {
        return current;
    }

    /** The current location as a LocationData, or null when there is none. */
    @Nullable
    public static LocationData locationData() {
        LocationManager2 location = current;
        if (location == null) return null;
        LocationData data = new LocationData();
        data.setLatLng(location.latLng);
        data.setAddressName(location.address);
        data.setShortAddress(location.shortAddress);
        data.setPlaceId(location.placeId);
        return data;
    }

    /** Marks the current location as stale, so the next check takes a fresh fix. */
    public static void refresh() {
        LocationManager2 location = current;
        if (location != null) location.lastUpdateTime = 0L;
    }

    /** Forgets the current location (on logout). */
    public static void stop() {
        current = null;
    }

    @Nullable
    public LatLng getLatLng() {
        return latLng;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getAddress() {
        return address;
    }

    @Nullable
    public String getShortAddress() {
        return shortAddress;
    }

    public void setShortAddress(@Nullable String shortAddress) {
        this.shortAddress = shortAddress;
    }

    @Nullable
    public Long getPlaceId() {
        return placeId;
    }

    public void setPlaceId(@Nullable Long placeId) {
        this.placeId = placeId;
    }
}
