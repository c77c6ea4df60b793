/*
 * Mutable user record whose type, phone and city fields default to empty strings, and whose name,
 * email and image default to null.
 */
package com.ixdenix.sdk.topup.data.model

data class TopUpUser(
    var type: String = "",
    var phoneNumber: String = "",
    var cityId: String = "",
    var cityName: String = "",
    var name: String? = null,
    var email: String? = null,
    var imageUrl: String? = null
)
