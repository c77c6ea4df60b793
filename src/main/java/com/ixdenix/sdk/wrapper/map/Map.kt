package com.ixdenix.sdk.wrapper.map

/**
 * The map a view shows; google is null when no Google map could be had.
 */
public class Map internal constructor(internal val google: com.google.android.gms.maps.GoogleMap?)
