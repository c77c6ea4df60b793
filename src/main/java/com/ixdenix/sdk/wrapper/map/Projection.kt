/*
 * Converts between screen points and map coordinates, asking the Google projection first, then the
 * StandInMap, and calling throwUnableToResolveGoogleOrHuawei when neither gives a result.
 */
package com.ixdenix.sdk.wrapper.map

import android.graphics.Point

import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.VisibleRegion

public class Projection internal constructor(
    internal val google: com.google.android.gms.maps.Projection?,
    internal val standIn: StandInMap? = null
) {

    public fun fromScreenLocation(point: Point): LatLng = google
        ?.fromScreenLocation(point)
        ?.asWrapper()
        ?: standIn?.fromScreenLocation(point)
        ?: throwUnableToResolveGoogleOrHuawei()

    public fun getVisibleRegion(): VisibleRegion = google
        ?.visibleRegion
        ?.asWrapper()
        ?: standIn?.visibleRegion()
        ?: throwUnableToResolveGoogleOrHuawei()

    /**
     * The LatLng goes through its google property for the Google call, but is passed unchanged to
     * standIn.
     */
    public fun toScreenLocation(location: LatLng): Point = google
        ?.toScreenLocation(location.google)
        ?: standIn?.toScreenLocation(location)
        ?: throwUnableToResolveGoogleOrHuawei()
}
