/*
 * Models one menu item in the food cart with its chosen variants, and keeps the item's quantity
 * and totalPrice as running sums that addSubItem, incrementSubItem and removeSubItem change along
 * with each variant. SubItem is an inner class, so each variant takes its default prices and its
 * add-on choices from the owning item's unitPrice, basePrice and add-on lists, and price()
 * recomputes its unit prices. saveSnapshot keeps a copy for an item sheet, and parcelling moves
 * the item and each variant's add-on ids in one fixed order.
 */
package com.ixdenix.user.ui.food.cartmanager

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * One menu item in the food cart. Each chosen variant of it is a SubItem; quantity and
 * totalPrice are the sums over the item. A selected item stays in the cart with quantity 0.
 */
class CartMenuItem() : Parcelable, Serializable {

    var id: String? = null
    var name: String? = null
    var quantity: Int = 0
    var totalPrice: Double = 0.0
    var isSelected: Boolean = false
    val subItems: ArrayList<SubItem> = ArrayList()
    // The price one unit is checked against the cart limits with, the menu price and the image.
    var basePrice: Double = 0.0
    var unitPrice: Double = 0.0
    var description: String? = null
    var requiredAddOns: ArrayList<CartItemAddOns> = ArrayList()
    var optionalAddOns: ArrayList<CartItemAddOns> = ArrayList()

    /**
     * Adds the variant and its quantity and price (at addOnsFinalPrice) to the item's sums.
     */
    fun addSubItem(subItem: SubItem) {
        // Example: a variant with quantity 2 and addOnsFinalPrice 5.5 adds 2 to quantity and 11.0
        // to totalPrice. The sums are never recomputed from subItems, and SubItem.addQuantity or
        // incrementQuantity called on its own leaves them unchanged.
        subItems.add(subItem)
        quantity += subItem.quantity
        totalPrice += subItem.quantity * subItem.addOnsFinalPrice
    }

    /**
     * One variant of the item in the cart. A locked variant stays even at quantity 0.
     */
    inner class SubItem : Serializable {
        var quantity: Int = 1
        var isLocked: Boolean = false
        // The variant's note and the ids of its chosen required and optional add-ons, as the
        // order request sends them.
        var label: String? = null
        var requiredAddOnIds: ArrayList<String> = ArrayList()
        var optionalAddOnIds: ArrayList<String> = ArrayList()
        // One unit's price with the chosen add-ons: menu price and final price.
        var addOnsPrice: Double = unitPrice
        /**
         * Both defaults are read from the owning item when the variant is built. A variant made
         * before unitPrice or basePrice is set keeps the old values until price() runs.
         */
        var addOnsFinalPrice: Double = basePrice
        var isSelected: Boolean = false
        var limit: Int = 0
        // The chosen add-ons; their ids are what the order request sends.
        var orderedRequiredAddOns: ArrayList<CartItemAddOns> = ArrayList()
            set(value) {
                field = value
                requiredAddOnIds = value.mapTo(ArrayList()) { it.id }
            }
        var orderedOptionalAddOns: ArrayList<CartItemAddOns> = ArrayList()
            set(value) {
                field = value
                optionalAddOnIds = value.mapTo(ArrayList()) { it.id }
            }

        fun addQuantity(count: Int) {
            quantity += count
        }

        // One unit's price times the quantity.
        val total: Double get() = quantity * addOnsFinalPrice
        val addOnsDescription: String
            get() = (orderedRequiredAddOns + orderedOptionalAddOns).joinToString(", ") { it.name }

        fun incrementQuantity() { quantity++ }

        fun decrementQuantity() { if (quantity > 0) quantity-- }

        /**
         * The index comes from indexOfRequiredAddOn: -1 (not found) is ignored and an index past
         * the list throws. A repeated select appends the add-on again, and a deselect removes only
         * its first occurrence.
         */
        fun selectRequiredAddOn(index: Int) { if (index >= 0) { orderedRequiredAddOns = ArrayList(orderedRequiredAddOns + requiredAddOns[index]); price() } }

        fun selectOptionalAddOn(index: Int) { if (index >= 0) { orderedOptionalAddOns = ArrayList(orderedOptionalAddOns + optionalAddOns[index]); price() } }

        fun deselectRequiredAddOn(index: Int) { if (index >= 0) { orderedRequiredAddOns = ArrayList(orderedRequiredAddOns - requiredAddOns[index]); price() } }

        fun deselectOptionalAddOn(index: Int) { if (index >= 0) { orderedOptionalAddOns = ArrayList(orderedOptionalAddOns - optionalAddOns[index]); price() } }

        // The chosen add-ons again from the item's lists by their ids.
        fun applyOrderedAddOns() {
            // Rebuilds the choices from the stored ids in the order of the item's lists. Ids with
            // no matching add-on are dropped, and the setters then rewrite the id lists to match.
            orderedRequiredAddOns = requiredAddOns.filterTo(ArrayList()) { it.id in requiredAddOnIds }
            orderedOptionalAddOns = optionalAddOns.filterTo(ArrayList()) { it.id in optionalAddOnIds }
            price()
        }

        private fun price() {
            // Example: unitPrice 10, basePrice 8 and one chosen add-on priced 2 with final price
            // 1.5 give addOnsPrice 12 and addOnsFinalPrice 9.5.
            val chosen = orderedRequiredAddOns + orderedOptionalAddOns
            addOnsPrice = unitPrice + chosen.sumOf { it.price }
            addOnsFinalPrice = basePrice + chosen.sumOf { it.finalPrice }
        }
    }

    // The restaurant screen's counters: one unit of the variant more or less, with the item's sums.
    fun incrementSubItem(subItem: SubItem) {
        subItem.incrementQuantity()
        quantity++
        totalPrice += subItem.addOnsFinalPrice
    }

    fun removeSubItem(subItem: SubItem) {
        // At quantity 0 nothing changes, so the variant stays in subItems and the item's sums are
        // left as they are.
        if (subItem.quantity <= 0) return
        subItem.decrementQuantity()
        quantity--
        totalPrice -= subItem.addOnsFinalPrice
    }

    fun updateSubItem(subItem: SubItem) = incrementSubItem(subItem)

    fun replaceSubItem(subItem: SubItem) = removeSubItem(subItem)

    fun setSubItem(subItem: SubItem) = addSubItem(subItem)

    fun hasAddOns() = requiredAddOns.isNotEmpty() || optionalAddOns.isNotEmpty()

    fun indexOfRequiredAddOn(id: String) = requiredAddOns.indexOfFirst { it.id == id }

    fun indexOfOptionalAddOn(id: String) = optionalAddOns.indexOfFirst { it.id == id }

    // An item sheet edits a copy (saveSnapshot); restoreSnapshot takes the copy's state back.
    @Transient
    private var snapshot: CartMenuItem? = null

    /**
     * The returned copy is the same object kept as the snapshot, so restoreSnapshot copies
     * whatever that object then holds back into this item. It does nothing when no snapshot was
     * taken.
     */
    fun saveSnapshot(): CartMenuItem = CartMenuItem().also { it.copyFrom(this); snapshot = it }

    fun restoreSnapshot() {
        snapshot?.let { copyFrom(it) }
    }

    /**
     * False when no snapshot exists. Otherwise it compares the sums, the variant count and,
     * position by position, each variant's quantity and label.
     */
    fun hasChanges(): Boolean = snapshot?.let { copy ->
        copy.quantity != quantity || copy.totalPrice != totalPrice || copy.subItems.size != subItems.size ||
            copy.subItems.zip(subItems).any { (a, b) -> a.quantity != b.quantity || a.label != b.label }
    } ?: false

    private fun copyFrom(other: CartMenuItem) {
        id = other.id
        name = other.name
        quantity = other.quantity
        totalPrice = other.totalPrice
        isSelected = other.isSelected
        basePrice = other.basePrice
        unitPrice = other.unitPrice
        description = other.description
        requiredAddOns = ArrayList(other.requiredAddOns)
        optionalAddOns = ArrayList(other.optionalAddOns)
        // The copied variants are built inside this item, so as inner objects they belong to it
        // and read its prices and add-on lists, not those of the source.
        subItems.clear()
        other.subItems.forEach { o ->
            subItems.add(SubItem().apply {
                quantity = o.quantity
                isLocked = o.isLocked
                label = o.label
                orderedRequiredAddOns = ArrayList(o.orderedRequiredAddOns)
                orderedOptionalAddOns = ArrayList(o.orderedOptionalAddOns)
                // The ids are copied after the add-on lists because the add-on setters above
                // rewrite them, so this order keeps the source's ids exactly.
                requiredAddOnIds = ArrayList(o.requiredAddOnIds)
                optionalAddOnIds = ArrayList(o.optionalAddOnIds)
                addOnsPrice = o.addOnsPrice
                addOnsFinalPrice = o.addOnsFinalPrice
                isSelected = o.isSelected
                limit = o.limit
            })
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The add-on lists come
     * before the variants because each variant looks up its chosen add-ons in them by id.
     */
    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        quantity = parcel.readInt()
        totalPrice = parcel.readDouble()
        isSelected = parcel.readInt() != 0
        basePrice = parcel.readDouble()
        unitPrice = parcel.readDouble()
        description = parcel.readString()
        @Suppress("UNCHECKED_CAST")
        requiredAddOns = parcel.readSerializable() as ArrayList<CartItemAddOns>
        @Suppress("UNCHECKED_CAST")
        optionalAddOns = parcel.readSerializable() as ArrayList<CartItemAddOns>
        repeat(parcel.readInt()) {
            subItems.add(SubItem().apply {
                quantity = parcel.readInt()
                isLocked = parcel.readInt() != 0
                label = parcel.readString()
                // readStringList fills the variant's existing empty lists. The ordered add-ons are
                // then found by id, and their setters rewrite the id lists, dropping any id that
                // the item's lists do not contain.
                parcel.readStringList(requiredAddOnIds)
                parcel.readStringList(optionalAddOnIds)
                orderedRequiredAddOns = requiredAddOnIds.mapNotNullTo(ArrayList()) { i -> requiredAddOns.firstOrNull { it.id == i } }
                orderedOptionalAddOns = optionalAddOnIds.mapNotNullTo(ArrayList()) { i -> optionalAddOns.firstOrNull { it.id == i } }
                addOnsPrice = parcel.readDouble()
                addOnsFinalPrice = parcel.readDouble()
                isSelected = parcel.readInt() != 0
                limit = parcel.readInt()
            })
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(quantity)
        parcel.writeDouble(totalPrice)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeDouble(basePrice)
        parcel.writeDouble(unitPrice)
        parcel.writeString(description)
        // The add-on lists are written as Serializable, which CartItemAddOns implements. Each
        // variant stores only the ids of its add-ons, not the add-on objects.
        parcel.writeSerializable(requiredAddOns)
        parcel.writeSerializable(optionalAddOns)
        parcel.writeInt(subItems.size)
        for (subItem in subItems) {
            parcel.writeInt(subItem.quantity)
            parcel.writeInt(if (subItem.isLocked) 1 else 0)
            parcel.writeString(subItem.label)
            parcel.writeStringList(subItem.requiredAddOnIds)
            parcel.writeStringList(subItem.optionalAddOnIds)
            parcel.writeDouble(subItem.addOnsPrice)
            parcel.writeDouble(subItem.addOnsFinalPrice)
            parcel.writeInt(if (subItem.isSelected) 1 else 0)
            parcel.writeInt(subItem.limit)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartMenuItem> {
            override fun createFromParcel(parcel: Parcel): CartMenuItem = CartMenuItem(parcel)

            override fun newArray(size: Int): Array<CartMenuItem?> = arrayOfNulls(size)
        }
    }
}
