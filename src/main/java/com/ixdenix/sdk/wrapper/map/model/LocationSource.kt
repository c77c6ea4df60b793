/*
 * Declares a location source with activate and deactivate calls, and adapts it to the Google Maps
 * LocationSource interface by forwarding both calls.
 */
package com.ixdenix.sdk.wrapper.map.model

interface LocationSource {
    fun activate(listener: OnLocationChangedListener)

    fun deactivate()

    companion object {
        // Each call returns a new adapter object.
        internal fun LocationSource.gmsLocationSource(): com.google.android.gms.maps.LocationSource {
            return object : com.google.android.gms.maps.LocationSource {
                override fun activate(onLocationChangedListener: com.google.android.gms.maps.LocationSource.OnLocationChangedListener) {
                    // The Google listener is converted through OnLocationChangedListener before it
                    // reaches the wrapped source.
                    this@gmsLocationSource.activate(OnLocationChangedListener.getLocationChangedListener(onLocationChangedListener))
                }

                override fun deactivate() {
                    this@gmsLocationSource.deactivate()
                }
            }
        }
    }
}
