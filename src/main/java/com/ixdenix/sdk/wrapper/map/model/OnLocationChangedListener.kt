/*
 * Lets the wrapper hand on location updates: the companion wraps Google's listener so that each
 * location passed in goes straight to it.
 */
package com.ixdenix.sdk.wrapper.map.model

import android.location.Location

interface OnLocationChangedListener {
    fun onLocationChanged(location: Location)

    companion object {
        internal fun getLocationChangedListener(
            google: com.google.android.gms.maps.LocationSource.OnLocationChangedListener
        ): OnLocationChangedListener = object : OnLocationChangedListener {
            override fun onLocationChanged(location: Location) = google.onLocationChanged(location)
        }
    }
}
