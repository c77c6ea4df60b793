/*
 * Section header row with a settable index that starts at 0.
 */
package app.address6

class HeaderAddressItem : BaseAddressItem(TYPE_ITEM_ADDRESS_LIST_HEADER) {
    var index: Int = 0

    init {
        address = ""
    }
}
