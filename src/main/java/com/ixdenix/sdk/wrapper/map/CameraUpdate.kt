package com.ixdenix.sdk.wrapper.map

/**
 * A camera move; google is null when the move could not be built.
 */
public class CameraUpdate internal constructor(internal val google: com.google.android.gms.maps.CameraUpdate?)
