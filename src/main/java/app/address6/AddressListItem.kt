/*
 * Address-list row that carries a list of rides under TYPE_ITEM_ADDRESS_LIST_VH, with an empty
 * address.
 */
package app.address6

import ride.model.RideItem

class AddressListItem(val addresses: List<RideItem>, val isShowAll: Boolean = false) :
    BaseAddressItem(TYPE_ITEM_ADDRESS_LIST_VH) {

    init {
        address = ""
    }
}
