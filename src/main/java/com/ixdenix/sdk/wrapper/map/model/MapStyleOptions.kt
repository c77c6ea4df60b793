package com.ixdenix.sdk.wrapper.map.model

/**
 * A map style (the JSON of a raw resource).
 */
class MapStyleOptions internal constructor(internal val google: com.google.android.gms.maps.model.MapStyleOptions?)
