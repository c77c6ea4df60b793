/*
 * Receives tap and long-press events for address items; a tap also carries the item's index.
 */
package ride.adapters

import app.address6.BaseAddressItem

interface AddressItemListener {
    fun onItemClicked(item: BaseAddressItem, index: Int)

    fun onItemLongClicked(item: BaseAddressItem)
}
