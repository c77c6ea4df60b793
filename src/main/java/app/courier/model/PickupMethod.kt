/*
 * Enumerates pickup methods; HOME_PICKUP's code is 1, the other's is 2.
 */
package app.courier.model

enum class PickupMethod {
    HOME_PICKUP,
    KIOSK_DROP
    ;

    val code :Int get() = if (this == HOME_PICKUP) 1 else 2
}
