/*
 * Row marking an empty address list, with the address set to an empty string.
 */
package app.address6

class EmptyAddressItem : BaseAddressItem(TYPE_ITEM_ADDRESS_LIST_EMPTY) {

    init {
        address = ""
    }
}
