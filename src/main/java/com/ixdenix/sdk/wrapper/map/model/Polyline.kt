package com.ixdenix.sdk.wrapper.map.model

import com.ixdenix.sdk.wrapper.map.StandInPolyline
import com.ixdenix.sdk.wrapper.map.asWrapper
import com.ixdenix.sdk.wrapper.map.throwUnableToResolveGoogleOrHuawei

/**
 * A line on the map. When google is null, the stand-in line (stubs/) keeps the values; with
 * neither, setters and remove do nothing, and getters throw. points gives a new list each read.
 */
class Polyline internal constructor(
    internal val google: com.google.android.gms.maps.model.Polyline?,
    internal val standIn: StandInPolyline? = null
) {
    var points: MutableList<LatLng>
        get() = google?.points?.mapTo(ArrayList()) { it.asWrapper() } ?: standIn?.points?.toMutableList()
            ?: throwUnableToResolveGoogleOrHuawei()
        set(value) {
            google?.points = value.map { it.google }
            standIn?.points = value.toList()
        }

    var color: Int
        get() = google?.color ?: standIn?.color ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.color = value; standIn?.color = value }

    var width: Float
        get() = google?.width ?: standIn?.width ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.width = value; standIn?.width = value }

    var isVisible: Boolean
        get() = google?.isVisible ?: standIn?.isVisible ?: throwUnableToResolveGoogleOrHuawei()
        set(value) { google?.isVisible = value; standIn?.isVisible = value }

    fun remove() {
        google?.remove()
        standIn?.remove()
    }
}
