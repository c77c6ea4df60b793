/*
 * ServiceItem with no data whose item type is always 2.
 */
package app.ride.service

class SecondaryServiceItem : ServiceItem {
    override val itemType: Int
        get() = 2
}
