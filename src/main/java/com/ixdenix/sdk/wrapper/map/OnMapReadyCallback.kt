/*
 * Receives the wrapper Map once it is ready; the argument is nullable.
 */
package com.ixdenix.sdk.wrapper.map

public fun interface OnMapReadyCallback {
    public fun onMapReady(map: Map?)
}
