package com.ixdenix.user.entities.ridesentities

import java.io.Serializable

/** A saved place as the address screens hand it to each other ("key_selected_address"). */
class RideAddress : Serializable {
    var title: String? = null
    var address: String? = null
    var id: String? = null
    var placeId: Long? = null
    var description: String? = null
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    fun setCoordinates(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
    }
}
