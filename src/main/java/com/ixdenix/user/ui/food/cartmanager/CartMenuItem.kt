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

    /**
     * One variant of the item in the cart. A locked variant stays even at quantity 0.
     */
    inner class SubItem : Serializable {
        var quantity: Int = 0
        var isLocked: Boolean = false
        // The variant's note and the ids of its chosen required and optional add-ons, as the
        // order request sends them.
        var label: String? = null
        var requiredAddOnIds: ArrayList<String> = ArrayList()
        var optionalAddOnIds: ArrayList<String> = ArrayList()
    }

    private constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        quantity = parcel.readInt()
        totalPrice = parcel.readDouble()
        isSelected = parcel.readInt() != 0
        repeat(parcel.readInt()) {
            subItems.add(SubItem().apply {
                quantity = parcel.readInt()
                isLocked = parcel.readInt() != 0
                label = parcel.readString()
                parcel.readStringList(requiredAddOnIds)
                parcel.readStringList(optionalAddOnIds)
            })
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(quantity)
        parcel.writeDouble(totalPrice)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(subItems.size)
        for (subItem in subItems) {
            parcel.writeInt(subItem.quantity)
            parcel.writeInt(if (subItem.isLocked) 1 else 0)
            parcel.writeString(subItem.label)
            parcel.writeStringList(subItem.requiredAddOnIds)
            parcel.writeStringList(subItem.optionalAddOnIds)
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
