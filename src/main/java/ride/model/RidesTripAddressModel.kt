package ride.model

import com.ixdenix.user.ui.base.LocationData

/**
 * Address row for a trip with a type code, an active flag and an optional location, compared by
 * all three.
 */
class RidesTripAddressModel(
    var addressType: Int,
    val isActive: Boolean,
    val location: LocationData?,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RidesTripAddressModel) return false

        if (addressType != other.addressType) return false
        if (isActive != other.isActive) return false
        if (location != other.location) return false

        return true
    }

    /**
     * addressType is mutable and part of the hash, so changing it while the object is in a hash
     * set or used as a map key breaks lookups.
     */
    override fun hashCode(): Int {
        var result = addressType
        result = 31 * result + if (isActive) 1 else 0
        result = 31 * result + (location?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RidesTripAddressModel(addressType=$addressType, isActive=$isActive, location=$location)"
    }
}
