package com.ixdenix.sdk.wrapper.map

import com.ixdenix.sdk.wrapper.map.model.LatLng

/**
 * Runs block and gives null instead of any exception it throws (the Google factories throw while
 * the maps library is not initialized).
 */
internal inline fun <T> executeOrNull(block: () -> T?): T? =
    try {
        block()
    } catch (e: Exception) {
        null
    }

/**
 * Thrown where a value is needed but neither a Google nor a Huawei map object stands behind the
 * wrapper.
 */
internal fun throwUnableToResolveGoogleOrHuawei(): Nothing =
    throw IllegalStateException("Unable to resolve Google or Huawei map")

internal fun com.google.android.gms.maps.model.LatLng.asWrapper(): LatLng = LatLng(latitude, longitude)
