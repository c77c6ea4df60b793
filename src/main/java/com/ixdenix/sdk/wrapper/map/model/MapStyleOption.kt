/*
 * Loads a map style from a raw resource through Google Maps and wraps it in MapStyleOptions.
 */
package com.ixdenix.sdk.wrapper.map.model

import android.content.Context

object MapStyleOption {
    @JvmStatic
    fun loadRawResourceStyle(context: Context, resourceId: Int): MapStyleOptions {
        return MapStyleOptions(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(context, resourceId))
    }
}
