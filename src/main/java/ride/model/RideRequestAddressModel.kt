/*
 * Immutable pair of an address type code and an address text, compared and hashed by both, so it
 * can serve as a map key or be deduplicated in a set.
 */
package ride.model

class RideRequestAddressModel(val addressType: Int, val address: String) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RideRequestAddressModel) return false

        if (addressType != other.addressType) return false
        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        var result = addressType
        result = 31 * result + address.hashCode()
        return result
    }

    override fun toString(): String {
        return "RideRequestAddressModel(addressType=$addressType, address=$address)"
    }
}
