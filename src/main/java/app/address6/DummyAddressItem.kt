/*
 * Placeholder list item whose view type may only be TYPE_DUMMY, the default, or
 * TYPE_ITEM_ADDRESS_LIST_VH_HEADER.
 */
package app.address6

import java.security.InvalidParameterException

class DummyAddressItem @JvmOverloads constructor(viewType: Int = TYPE_DUMMY) :
    BaseAddressItem(viewType) {

    init {
        // Any other code, such as 5, throws at construction.
        if (viewType != TYPE_DUMMY && viewType != TYPE_ITEM_ADDRESS_LIST_VH_HEADER) {
            throw InvalidParameterException("view type must be dummy")
        }
    }
}
