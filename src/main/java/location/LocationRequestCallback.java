package location;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * A screen's request for the device's location, made through the wallet session's location client
 * when the permission is missing: the screen asks the user for it.
 */
public class LocationRequestCallback {

    public static final int REQUEST_CODE = 4101;

    private final Activity activity;

    public LocationRequestCallback(Activity activity) {
        this.activity = activity;
    }

    public void onPermissionNeeded() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_CODE);
    }
}
