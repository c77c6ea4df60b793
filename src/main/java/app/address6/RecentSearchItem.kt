/*
 * Recent-search row holding a text, and a position that stays -1 until set.
 */
package app.address6

class RecentSearchItem : BaseAddressItem(TYPE_ITEM_ADDRESS_LIST_VH_RECENT) {
    var position: Int = -1
    var text: String = ""
}
