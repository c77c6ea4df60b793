/*
 * Represents one line of an order: a food item with quantity, note, several price totals, optional
 * and required add-on lists and the nested OrderFoodItemEntity, decoded from JSON by Gson. For
 * parcelling it writes its own scalars, then each add-on list as a count followed by that many
 * OrderedAddonsEntity records, then the item, handing each child to its own writeToParcel and
 * CREATOR. The reader consumes exactly the same sequence, so the order of every write here must
 * match the reads below.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderedFoodBaseEntity(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("note")
    val note: String?,

    @SerializedName("quantity")
    val quantity: Int,

    @SerializedName("price")
    val price: Double,

    @SerializedName("item_id")
    val itemId: String?,

    @SerializedName("actual_price")
    val actualPrice: Double,

    @SerializedName("undiscounted_total")
    val unDiscountedTotal: Double,

    @SerializedName("gross_amount")
    val grossAmount: Double,

    @SerializedName("addons_optional")
    val addonsOptional: ArrayList<OrderedAddonsEntity>,

    @SerializedName("addons_required")
    val addonsRequired: ArrayList<OrderedAddonsEntity>,

    @SerializedName("item")
    val item: OrderFoodItemEntity
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderedFoodBaseEntity> =
            object : Parcelable.Creator<OrderedFoodBaseEntity> {
                // Reads into locals first so the Parcel is consumed in write order before the
                // constructor call, whose positional arguments follow the declared property order.
                override fun createFromParcel(source: Parcel): OrderedFoodBaseEntity {
                    val id = source.readString()!!
                    val name = source.readString()!!
                    val note = source.readString()
                    val quantity = source.readInt()
                    val price = source.readDouble()
                    val itemId = source.readString()
                    val actualPrice = source.readDouble()
                    val unDiscountedTotal = source.readDouble()
                    val grossAmount = source.readDouble()

                    // The count read here sizes the list and sets how many add-on records follow;
                    // e.g. a count of 2 consumes two four-field add-ons before the required list's
                    // count is read.
                    val addonsOptionalSize = source.readInt()
                    val addonsOptional = ArrayList<OrderedAddonsEntity>(addonsOptionalSize)
                    repeat(addonsOptionalSize) {
                        addonsOptional.add(OrderedAddonsEntity.CREATOR.createFromParcel(source))
                    }

                    val addonsRequiredSize = source.readInt()
                    val addonsRequired = ArrayList<OrderedAddonsEntity>(addonsRequiredSize)
                    repeat(addonsRequiredSize) {
                        addonsRequired.add(OrderedAddonsEntity.CREATOR.createFromParcel(source))
                    }

                    // The nested item is read last, matching its write at the end of
                    // writeToParcel.
                    val item = OrderFoodItemEntity.CREATOR.createFromParcel(source)

                    return OrderedFoodBaseEntity(
                        id, name, note, quantity, price, itemId, actualPrice, unDiscountedTotal,
                        grossAmount, addonsOptional, addonsRequired, item
                    )
                }

                override fun newArray(size: Int): Array<OrderedFoodBaseEntity?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(note)
        dest.writeInt(quantity)
        dest.writeDouble(price)
        dest.writeString(itemId)
        dest.writeDouble(actualPrice)
        dest.writeDouble(unDiscountedTotal)
        dest.writeDouble(grossAmount)
        // The lists are non-null, so no presence flag is written, only the size; an empty list
        // writes 0 and nothing more.
        dest.writeInt(addonsOptional.size)
        addonsOptional.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(addonsRequired.size)
        addonsRequired.forEach {
            it.writeToParcel(dest, flags)
        }
        item.writeToParcel(dest, flags)
    }
}
