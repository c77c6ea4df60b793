package com.ixdenix.sdk.wrapper.map

import com.ixdenix.sdk.wrapper.map.model.CameraPosition

/**
 * A camera move; google is null when the move could not be built. move gives the camera after the
 * move from the camera before it, for the stand-in map.
 */
public class CameraUpdate internal constructor(
    internal val google: com.google.android.gms.maps.CameraUpdate?,
    internal val move: ((CameraPosition) -> CameraPosition)? = null
)
