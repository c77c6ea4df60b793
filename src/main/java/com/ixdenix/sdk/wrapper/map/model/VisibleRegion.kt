/*
 * Holds a map view's four corners and bounds and converts them on first use into the Google Maps
 * visible region type.
 */
package com.ixdenix.sdk.wrapper.map.model

import com.google.android.gms.maps.model.VisibleRegion as GoogleVisibleRegion

data class VisibleRegion(
    val nearLeft: LatLng,
    val nearRight: LatLng,
    val farLeft: LatLng,
    val farRight: LatLng,
    val latLngBounds: LatLngBounds
) {
    /**
     * Null when the bounds have no Google form; otherwise computed once and then cached.
     */
    internal val google: GoogleVisibleRegion? by lazy {
        latLngBounds.google?.let {
            GoogleVisibleRegion(
                nearLeft.google,
                nearRight.google,
                farLeft.google,
                farRight.google,
                it
            )
        }
    }
}
