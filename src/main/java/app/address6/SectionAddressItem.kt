/*
 * Address-list row with the TYPE_ITEM_ADDRESS_LIST view type and no extra fields.
 */
package app.address6

class SectionAddressItem : BaseAddressItem(TYPE_ITEM_ADDRESS_LIST)
