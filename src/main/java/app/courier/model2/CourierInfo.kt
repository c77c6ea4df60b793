/*
 * Immutable data class holding one courier delivery's sender and receiver details, item weight and
 * value, handover method and delivery charge.
 */
package app.courier.model2

import app.courier.model.PickupMethod

data class CourierInfo(
    val senderAddress: String,
    val senderAddressDirection: String?,
    val receiverName: String,
    val receiverAddress: String,
    val receiverPhoneNumber: String,
    val fenraLorIcon: String?,
    val fenraLorName: String?,
    val courierWeight: Double,
    val courierValue: Int?,
    val handoverMethod: PickupMethod,
    val deliveryCharge: Int
)
