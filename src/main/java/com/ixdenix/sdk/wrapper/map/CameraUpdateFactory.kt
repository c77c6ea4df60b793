/*
 * Builds camera updates that each pair a Google CameraUpdate, created inside executeOrNull, with
 * an optional function that derives the resulting CameraPosition from the current one. Most
 * methods describe that result with the wrapper's own models, so the target or zoom can be worked
 * out without the Google map. newCameraPosition ignores the current position, and scrollBy passes
 * no function.
 */
package com.ixdenix.sdk.wrapper.map

import com.ixdenix.sdk.wrapper.map.model.CameraPosition
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.sdk.wrapper.map.model.LatLngBounds

public object CameraUpdateFactory {

    @JvmStatic
    public fun newCameraPosition(position: CameraPosition): CameraUpdate {
        // If the position has no Google counterpart, the let is skipped and the initializer gets
        // null.
        val initializer = executeOrNull {
            position.google
                ?.let { com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(it) }
        }
        return CameraUpdate(initializer) { position }
    }

    @JvmStatic
    public fun newLatLng(position: LatLng): CameraUpdate {
        val initializer = executeOrNull { com.google.android.gms.maps.CameraUpdateFactory.newLatLng(position.google) }
        return CameraUpdate(initializer) { it.copy(target = position) }
    }

    @JvmStatic
    public fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate {
        val initializer = executeOrNull {
            bounds.google?.let {
                com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(
                    it, padding
                )
            }
        }
        return CameraUpdate(initializer) {
            // Target is the plain average of the corners, so southwest (10, 20) and northeast (30,
            // 40) give (20, 30); zoom is kept and padding is not used here.
            it.copy(target = LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2, (bounds.southwest.longitude + bounds.northeast.longitude) / 2))
        }
    }

    @JvmStatic
    public fun newLatLngZoom(position: LatLng, zoom: Float): CameraUpdate {
        val initializer =
            executeOrNull { com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(position.google, zoom) }
        return CameraUpdate(initializer) { it.copy(target = position, zoom = zoom) }
    }

    public fun scrollBy(x: Float, y: Float): CameraUpdate {
        val initializer = executeOrNull { com.google.android.gms.maps.CameraUpdateFactory.scrollBy(x, y) }
        // No position function is given, because the pixel offset cannot be turned into a target
        // without a projection.
        return CameraUpdate(initializer)
    }

    public fun zoomBy(amount: Float): CameraUpdate {
        val initializer = executeOrNull { com.google.android.gms.maps.CameraUpdateFactory.zoomBy(amount) }
        // The amount is added to the current zoom, so a zoom of 12 with an amount of -2.5 gives
        // 9.5.
        return CameraUpdate(initializer) { it.copy(zoom = it.zoom + amount) }
    }

    public fun zoomIn(): CameraUpdate {
        val initializer = executeOrNull { com.google.android.gms.maps.CameraUpdateFactory.zoomIn() }
        return CameraUpdate(initializer) { it.copy(zoom = it.zoom + 1) }
    }

    public fun zoomOut(): CameraUpdate {
        val initializer = executeOrNull { com.google.android.gms.maps.CameraUpdateFactory.zoomOut() }
        return CameraUpdate(initializer) { it.copy(zoom = it.zoom - 1) }
    }

    public fun zoomTo(pos: Float): CameraUpdate {
        val initializer = executeOrNull { com.google.android.gms.maps.CameraUpdateFactory.zoomTo(pos) }
        // Sets an absolute zoom, unlike zoomBy, which adds to the current zoom.
        return CameraUpdate(initializer) { it.copy(zoom = pos) }
    }
}
