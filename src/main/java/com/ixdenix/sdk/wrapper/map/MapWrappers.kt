package com.ixdenix.sdk.wrapper.map

import com.ixdenix.sdk.wrapper.map.model.CameraPosition
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.LatLngBounds
import com.ixdenix.sdk.wrapper.map.model.VisibleRegion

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

internal fun com.google.android.gms.maps.model.CameraPosition.asWrapper(): CameraPosition =
    CameraPosition(target.asWrapper(), zoom, tilt, bearing)

internal fun com.google.android.gms.maps.model.LatLngBounds.asWrapper(): LatLngBounds =
    LatLngBounds(southwest.asWrapper(), northeast.asWrapper())

internal fun com.google.android.gms.maps.model.VisibleRegion.asWrapper(): VisibleRegion =
    VisibleRegion(nearLeft.asWrapper(), nearRight.asWrapper(), farLeft.asWrapper(), farRight.asWrapper(), latLngBounds.asWrapper())
