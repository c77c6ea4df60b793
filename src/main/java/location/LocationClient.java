package location;

/**
 * The wallet session's location client: a request without the location permission asks for it.
 */
public class LocationClient {

    public void requestLocation(LocationRequestCallback callback) {
        callback.onPermissionNeeded();
    }
}
