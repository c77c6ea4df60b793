/*
 * Holds four shared, mutable zone vertex lists that GeofenceChecker reads. initialize only creates
 * the private instance once and does not touch the lists.
 */
package app.util2;

import com.ixdenix.sdk.wrapper.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GeofenceStore {

    public static List<LatLng> zoneOne = new ArrayList<>();
    public static List<LatLng> zoneTwo = new ArrayList<>();
    public static List<LatLng> zoneThree = new ArrayList<>();
    public static List<LatLng> zoneFour = new ArrayList<>();
    private static GeofenceStore instance;

    private GeofenceStore() {

    }

    public static void initialize() {
        if (instance == null) instance = new GeofenceStore();
    }
}
