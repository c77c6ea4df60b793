/*
 * Runs the Google Maps initializer for the given context through executeOrNull.
 */
package com.ixdenix.sdk.wrapper.map

import android.content.Context

public object MapsInitializer {

    public fun initialize(context: Context) {
        executeOrNull { com.google.android.gms.maps.MapsInitializer.initialize(context) }
    }
}
