package com.ixdenix.sdk.wrapper.map.model

import android.graphics.Bitmap
import com.ixdenix.sdk.wrapper.map.executeOrNull

object BitmapDescriptorFactory {
    /** Google's factory throws until its maps library is initialized; the icon is then null. */
    @JvmStatic
    fun fromBitmap(image: Bitmap): BitmapDescriptor =
        BitmapDescriptor(executeOrNull { com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(image) })
}
