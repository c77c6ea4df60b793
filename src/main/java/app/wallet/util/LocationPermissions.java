/*
 * Checks whether fine location permission is granted, as one static call that callers make before
 * reading the location.
 */
package app.wallet.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the app may read the device's location.
 */
public class LocationPermissions {

        public static boolean hasPermission(Context context) {
                // Only ACCESS_FINE_LOCATION counts, so a granted coarse permission on its own
                // gives false.
                return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
}
