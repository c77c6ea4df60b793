package com.ixdenix.sdk.wrapper.map.model

/**
 * A marker icon; google is null when the icon could not be made.
 */
class BitmapDescriptor internal constructor(internal val google: com.google.android.gms.maps.model.BitmapDescriptor?)
