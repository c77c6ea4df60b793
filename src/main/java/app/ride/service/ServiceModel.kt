/*
 * Service list entry of item type 1 holding mutable display state, with identity based only on
 * serviceType.
 */
package app.ride.service

import app.model5.ServiceConfig
import com.ixdenix.user.entities.ridesentities.NegativeSurgeMessage

class ServiceModel(val serviceType: Int) : ServiceItem {
    override val itemType: Int
        get() = 1
    var priority: Int = 0

    var isEnabled: Boolean = false
    var info: ServiceConfig? = null
    var isSelected: Boolean = false
    var isOpen: Boolean = false
    var surgeMessage: NegativeSurgeMessage? = null
    var title: String = ""
    var subtitle: String = ""
    var count: Int = 0

    /**
     * Two models with the same serviceType are equal even if selection, title or count differ, so
     * a set keeps only one of them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceModel) return false

        return serviceType == other.serviceType
    }

    override fun hashCode(): Int {
        return serviceType
    }

    override fun toString(): String {
        return "ServiceModel(serviceType=$serviceType)"
    }
}
