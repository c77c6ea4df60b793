/*
 * Models one food order's details as Gson reads them from JSON: identifiers, status, address,
 * money amounts, restaurant, driver, rating, items, events, images and payment data. Derived
 * getters turn the ordered items into comma-joined id and name strings, and treat a missing extra
 * delivery fee as zero. writeToParcel and OrderDetailsCreator must stay in step, because fields
 * are written and read positionally in constructor order. Each nullable object, nullable number
 * and nullable list is preceded by an int flag, 0 for null and 1 for present, while nested
 * entities parcel themselves through their own writeToParcel and CREATOR.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.entities.pharma.ImageEntity
import com.google.gson.annotations.SerializedName

/**
 * subtotal and deliveryCharge are private and have no getter here, yet they still travel through
 * the parcel; _longDistanceDeliveryFee is read from outside only through extraDeliveryFee.
 */
data class OrderDetailsEntity(
    @SerializedName("id")
    val id: String,

    @SerializedName("tracking_id")
    val trackingId: String,

    @SerializedName("created_at")
    val createdAt: String,

    @SerializedName("address")
    val address: String,

    @SerializedName("payment_mode")
    val paymentMode: String,

    @SerializedName("status")
    val status: String,

    @SerializedName("city_name")
    val cityName: String,

    @SerializedName("currency_symbol")
    val currencySymbol: String?,

    @SerializedName("additional_info")
    val additionalInfo: String?,

    @SerializedName("promo_code")
    val promoCode: String?,

    @SerializedName("restaurant_discount")
    val restaurantDiscount: Double,

    @SerializedName("discount_amount")
    val discountAmount: Double,

    @SerializedName("base_delivery_fee")
    val baseDeliveryFee: Double,

    @SerializedName("extra_delivery_fee")
    private val _longDistanceDeliveryFee: Double?,

    @SerializedName("drop_off_lat")
    val dropOffLat: Double,

    @SerializedName("drop_off_lon")
    val dropOffLon: Double,

    @SerializedName("subtotal")
    private val subtotal: Double,

    @SerializedName("service_charge")
    val serviceCharge: Double,

    @SerializedName("item_price")
    val itemPrice: Double,

    @SerializedName("vat")
    val vat: Double,

    @SerializedName("delivery_charge")
    private val deliveryCharge: Double,

    @SerializedName("total_bill")
    val totalBill: Double,

    @SerializedName("promo")
    val promo: Double,

    @SerializedName("city")
    val city: Int,

    @SerializedName("reported_by_user")
    val reportedByUser: Boolean,

    @SerializedName("restaurant")
    val restaurant: OrderListRestaurantEntity,

    @SerializedName("driver_details")
    val driverDetails: OrderedDriverEntity?,

    @SerializedName("ratings")
    val orderRatingEntity: OrderRatingEntity?,

    @SerializedName("items")
    val orderedItems: ArrayList<OrderedFoodBaseEntity>,

    @SerializedName("events")
    val events: ArrayList<FoodOrderEvent>,

    @SerializedName("images")
    val images: ArrayList<ImageEntity>?,

    @SerializedName("bnpl_message")
    val bnplMessage: String?,

    @SerializedName("other_discounts")
    val otherDiscountsInTaka: Double?,

    @SerializedName("payment_info")
    val paymentInfo: FoodOrderPaymentInfo?,

    @SerializedName("auto_pay")
    val autoPay: AutoPay?
) : Parcelable {

    // Returns null when orderedItems is empty, otherwise the ids joined by commas.
    val itemIds: String?
        get() = itemDetails["Items Id"]

    // Works like itemIds but reads the names entry; for example, items named Rice and Tea give
    // "Rice,Tea".
    val itemNames: String?
        get() = itemDetails["Items Name"]

    // Missing extra delivery fee counts as zero
    val extraDeliveryFee: Double
        get() = _longDistanceDeliveryFee ?: 0.0

    // Comma-separated ids and names of the ordered items
    private fun buildItemDetails(): Map<String, String?> {
        val itemIds = StringBuilder()
        val itemNames = StringBuilder()
        val detailsMap: MutableMap<String, String?> = HashMap()
        val itemsSize = orderedItems.size

        // Each value is appended with a trailing comma, so ids 5 and 9 build "5,9,".
        for (i in 0 until itemsSize) {
            itemIds.append("${orderedItems[i].id},")
            itemNames.append("${orderedItems[i].name},")
        }

        // Drops the last comma, turning "5,9," into "5,9". The emptiness guard is needed because
        // deleteCharAt(-1) on an empty builder would throw.
        if (itemIds.isNotEmpty()) itemIds.deleteCharAt(itemIds.length - 1)
        if (itemNames.isNotEmpty()) itemNames.deleteCharAt(itemNames.length - 1)

        // An empty builder maps to null rather than "", so a single item whose name prints as
        // empty also yields null.
        detailsMap["Items Id"] = if (itemIds.isEmpty()) null else itemIds.toString()
        detailsMap["Items Name"] = if (itemNames.isEmpty()) null else itemNames.toString()
        return detailsMap
    }

    // Not cached: every read calls buildItemDetails again and walks the whole item list.
    private val itemDetails: Map<String, String?>
        get() = buildItemDetails()

    override fun describeContents(): Int = 0

    // Each write here must line up with the read at the same position in OrderDetailsCreator, so
    // adding, removing or moving a field means changing both.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(trackingId)
        parcel.writeString(createdAt)
        parcel.writeString(address)
        parcel.writeString(paymentMode)
        parcel.writeString(status)
        parcel.writeString(cityName)
        parcel.writeString(currencySymbol)
        parcel.writeString(additionalInfo)
        parcel.writeString(promoCode)
        parcel.writeDouble(restaurantDiscount)
        parcel.writeDouble(discountAmount)
        parcel.writeDouble(baseDeliveryFee)
        // For a nullable Double, a 0 flag alone stands for null, and a 1 flag is followed by the
        // value; the creator checks the flag with readInt before reading the Double.
        if (_longDistanceDeliveryFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(_longDistanceDeliveryFee)
        }
        parcel.writeDouble(dropOffLat)
        parcel.writeDouble(dropOffLon)
        parcel.writeDouble(subtotal)
        parcel.writeDouble(serviceCharge)
        parcel.writeDouble(itemPrice)
        parcel.writeDouble(vat)
        parcel.writeDouble(deliveryCharge)
        parcel.writeDouble(totalBill)
        parcel.writeDouble(promo)
        parcel.writeInt(city)
        // The Boolean is sent as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (reportedByUser) 1 else 0)
        // restaurant is non-null, so it is written without a flag and read back unconditionally.
        restaurant.writeToParcel(parcel, flags)

        if (driverDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            driverDetails.writeToParcel(parcel, flags)
        }

        if (orderRatingEntity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            orderRatingEntity.writeToParcel(parcel, flags)
        }

        // Each list is written as its size followed by its elements, and the reader uses that
        // count to know how many elements to rebuild.
        parcel.writeInt(orderedItems.size)
        for (item in orderedItems) {
            item.writeToParcel(parcel, flags)
        }

        parcel.writeInt(events.size)
        for (event in events) {
            event.writeToParcel(parcel, flags)
        }

        // Because images is nullable, it needs a presence flag and then a count, so an empty list
        // writes 1 then 0 and comes back empty, not null.
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(parcel, flags)
            }
        }

        // writeString stores null itself, so bnplMessage needs no flag.
        parcel.writeString(bnplMessage)
        if (otherDiscountsInTaka == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(otherDiscountsInTaka)
        }

        if (paymentInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentInfo.writeToParcel(parcel, flags)
        }

        if (autoPay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            autoPay.writeToParcel(parcel, flags)
        }
    }

    class OrderDetailsCreator : Parcelable.Creator<OrderDetailsEntity> {
        override fun createFromParcel(parcel: Parcel): OrderDetailsEntity {
            // The arguments are read in the exact order writeToParcel wrote them. The first seven
            // strings are asserted non-null with !!, so a null written for any of them throws
            // NullPointerException here.
            return OrderDetailsEntity(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readInt() != 0,
                OrderListRestaurantEntity.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OrderedDriverEntity.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else OrderRatingEntity.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { itemCount ->
                    ArrayList<OrderedFoodBaseEntity>(itemCount).apply {
                        // The list is pre-sized to the count just read, and exactly that many
                        // items are then read from the parcel.
                        for (i in 0 until itemCount) add(OrderedFoodBaseEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt().let { eventCount ->
                    ArrayList<FoodOrderEvent>(eventCount).apply {
                        for (i in 0 until eventCount) add(FoodOrderEvent.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt().let { imageCount ->
                    ArrayList<ImageEntity>(imageCount).apply {
                        // This part is reached only when the presence flag was non-zero, and the
                        // int read just before it is the image count.
                        for (i in 0 until imageCount) add(ImageEntity.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else FoodOrderPaymentInfo.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AutoPay.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<OrderDetailsEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailsEntity> = OrderDetailsCreator()
    }
}
