package com.ixdenix.sdk.wrapper.map.model

/**
 * A rectangle on the map, from its south-west corner to its north-east corner. The Google Maps
 * form is null when the corners do not make valid bounds.
 */
data class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {
    internal val google: com.google.android.gms.maps.model.LatLngBounds? by lazy {
        try {
            com.google.android.gms.maps.model.LatLngBounds(southwest.google, northeast.google)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /** Gathers points; build gives the smallest bounds around them, and throws with none. */
    class Builder {
        private val points = ArrayList<LatLng>()

        fun include(point: LatLng?): Builder = apply { points.add(point!!) }

        fun build(): LatLngBounds {
            check(points.isNotEmpty()) { "no included points" }
            return LatLngBounds(
                LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
                LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
            )
        }
    }
}
