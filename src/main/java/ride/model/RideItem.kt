/*
 * Mutable list entry for an address in the ride flow; items sort by ascending rank, so rank 1
 * comes before rank 3.
 */
package ride.model

import app.address6.BaseAddressItem

class RideItem : BaseAddressItem(2), Comparable<RideItem> {
    var text: String = ""
    var index: Int = -1
    var rank: Int = 0
    var timestamp: Long = 0
    var count: Int = 0

    var isFavorite: Boolean = false
    var isEnabled: Boolean = false
    var isSelected: Boolean = false
    var label: String? = null


    override fun compareTo(other: RideItem): Int = rank - other.rank

}
