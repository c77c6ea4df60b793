/*
 * A restaurant record that Gson fills from JSON through the SerializedName keys, and that Android
 * hands between components as a Parcelable. Some raw fields are private nullables, read through
 * getters that substitute defaults. writeToParcel and CREATOR.createFromParcel share one fixed
 * field order: each nullable value is preceded by a 1 or 0 presence int, and non-null primitives
 * are written bare. equals and hashCode cover all constructor fields, private ones included, in
 * the same sequence.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Constructor parameter order is also the argument order used by createFromParcel, so adding or
 * moving a field means editing the constructor, equals, hashCode, toString, writeToParcel and
 * createFromParcel together.
 */
class RestaurantEntity(

        @field:SerializedName("id") val id: String,
        @field:SerializedName("name") val name: String,
        @field:SerializedName("banner") val banner: String?,
        @field:SerializedName("logo") val logo: String?,
        @field:SerializedName("address") val address: String?,
        @field:SerializedName("discount_type") val discountType: String?,
        @field:SerializedName("currency_symbol") var currencySymbol: String?,
        @field:SerializedName("rating_count_str") val ratingCountText: String?,
        @field:SerializedName("is_open_now") var isOpenNow: Boolean,
        @field:SerializedName("visible_in_app") val visibleInApp: Boolean?,
        @field:SerializedName("is_favorite") val isFavorite: Boolean,
        @field:SerializedName("radius_promotion") private val radiusPromotion: Boolean?,
        @field:SerializedName("accepting_orders") private val acceptingOrders: Boolean?,
        @field:SerializedName("rating_count") val ratingCount: Int?,
        @field:SerializedName("opens_in") private var opensIn: Int?,
        @field:SerializedName("city") val cityId: Int?,
        @field:SerializedName("vat") val vat: Double?,
        @field:SerializedName("service_charge") val serviceCharge: Double?,
        @field:SerializedName("latitude") private val _latitude: Double?,
        @field:SerializedName("longitude") private val _longitude: Double?,
        @field:SerializedName("min_order_value") val minOrderValue: Double?,
        @field:SerializedName("discount") val discount: Double,
        @field:SerializedName("average_rating") var averageRating: Double?,
        @field:SerializedName("delivery_fee") val deliveryFee: Double,
        @field:SerializedName("discounted_delivery_fee") val discountedDeliveryFee: Double,
        @field:SerializedName("max_order_value") val maxOrderValue: Double?,
        @field:SerializedName("cuisines")
        val cuisines: ArrayList<CuisineEntity>?,
        @field:SerializedName("business_hours")
        val businessHours: BusinessHoursEntity?,
        @field:SerializedName("featured")
        val featured: FeaturedEntity?,
        @field:SerializedName("badges")
        val badges: ArrayList<String>?,
        @field:SerializedName("tags")
        val tags: ArrayList<String>?

) : Parcelable {


    // A missing accepting_orders value counts as accepting, so a payload without the key gives
    // true; only an explicit false gives false.
    val isAcceptingOrders: Boolean
        get() = acceptingOrders ?: true


    // Falls back to 0.0 when the coordinate is absent, so a missing value and a real 0.0 read the
    // same here; only _latitude keeps the difference.
    val latitude: Double
        get() = _latitude ?: 0.0

    // Unlike isAcceptingOrders, an absent radius_promotion defaults to false.
    val isRadiusPromotionEnable: Boolean
        get() = radiusPromotion ?: false

    // Same 0.0 fallback as latitude, applied to _longitude.
    val longitude: Double
        get() = _longitude ?: 0.0



    // Returns 0 because none of the written fields carries a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Compares the raw private fields, not the defaulting getters. Two instances with _latitude
    // null and 0.0 both report latitude 0.0, yet they are not equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RestaurantEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (banner != other.banner) return false
        if (logo != other.logo) return false
        if (address != other.address) return false
        if (discountType != other.discountType) return false
        if (currencySymbol != other.currencySymbol) return false
        if (ratingCountText != other.ratingCountText) return false
        if (isOpenNow != other.isOpenNow) return false
        if (visibleInApp != other.visibleInApp) return false
        if (isFavorite != other.isFavorite) return false
        if (radiusPromotion != other.radiusPromotion) return false
        if (acceptingOrders != other.acceptingOrders) return false
        if (ratingCount != other.ratingCount) return false
        if (opensIn != other.opensIn) return false
        if (cityId != other.cityId) return false
        if (vat != other.vat) return false
        if (serviceCharge != other.serviceCharge) return false
        if (_latitude != other._latitude) return false
        if (_longitude != other._longitude) return false
        if (minOrderValue != other.minOrderValue) return false
        // The non-null Doubles use compareTo rather than !=, so NaN matches NaN and 0.0 differs
        // from -0.0, which agrees with Double.hashCode below. The nullable Doubles use boxed
        // equals, which behaves the same way.
        if (discount.compareTo(other.discount) != 0) return false
        if (averageRating != other.averageRating) return false
        if (deliveryFee.compareTo(other.deliveryFee) != 0) return false
        if (discountedDeliveryFee.compareTo(other.discountedDeliveryFee) != 0) return false
        if (maxOrderValue != other.maxOrderValue) return false
        // ArrayList equality is element by element and order-sensitive, so the same cuisines in a
        // different order are unequal.
        if (cuisines != other.cuisines) return false
        if (businessHours != other.businessHours) return false
        if (featured != other.featured) return false
        if (badges != other.badges) return false
        if (tags != other.tags) return false

        return true
    }

    // Folds each field into a running value with multiplier 31, in the order equals checks them; a
    // null counts as 0 and a Boolean as 1 or 0. Because currencySymbol, isOpenNow, opensIn and
    // averageRating are var, changing one after the instance is put in a hash-based collection
    // leaves it stored under its old hash.
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (discountType?.hashCode() ?: 0)
        result = 31 * result + (currencySymbol?.hashCode() ?: 0)
        result = 31 * result + (ratingCountText?.hashCode() ?: 0)
        result = 31 * result + (if (isOpenNow) 1 else 0)
        result = 31 * result + (visibleInApp?.hashCode() ?: 0)
        result = 31 * result + (if (isFavorite) 1 else 0)
        result = 31 * result + (radiusPromotion?.hashCode() ?: 0)
        result = 31 * result + (acceptingOrders?.hashCode() ?: 0)
        result = 31 * result + (ratingCount?.hashCode() ?: 0)
        result = 31 * result + (opensIn?.hashCode() ?: 0)
        result = 31 * result + (cityId?.hashCode() ?: 0)
        result = 31 * result + (vat?.hashCode() ?: 0)
        result = 31 * result + (serviceCharge?.hashCode() ?: 0)
        result = 31 * result + (_latitude?.hashCode() ?: 0)
        result = 31 * result + (_longitude?.hashCode() ?: 0)
        result = 31 * result + (minOrderValue?.hashCode() ?: 0)
        result = 31 * result + discount.hashCode()
        result = 31 * result + (averageRating?.hashCode() ?: 0)
        result = 31 * result + deliveryFee.hashCode()
        result = 31 * result + discountedDeliveryFee.hashCode()
        result = 31 * result + (maxOrderValue?.hashCode() ?: 0)
        result = 31 * result + (cuisines?.hashCode() ?: 0)
        result = 31 * result + (businessHours?.hashCode() ?: 0)
        result = 31 * result + (featured?.hashCode() ?: 0)
        result = 31 * result + (badges?.hashCode() ?: 0)
        result = 31 * result + (tags?.hashCode() ?: 0)
        return result
    }

    // Some labels differ from the property names: ratingCount= prints ratingCountText,
    // totalReview= prints ratingCount, and the underscored labels print the raw private nullables.
    override fun toString(): String {
        return "RestaurantEntity(id=$id, name=$name, banner=$banner, logo=$logo, address=$address, discountType=$discountType, currencySymbol=$currencySymbol, ratingCount=$ratingCountText, isOpenNow=$isOpenNow, isVisibleInApp=$visibleInApp, isFavourite=$isFavorite, _isRadiusPromotionEnable=$radiusPromotion, _isAcceptingOrder=$acceptingOrders, totalReview=$ratingCount, openIn=$opensIn, city=$cityId, vat=$vat, serviceCharge=$serviceCharge, _latitude=$_latitude, _longitude=$_longitude, minOrderValue=$minOrderValue, discount=$discount, avgRating=$averageRating, deliveryFee=$deliveryFee, discountedDeliveryFee=$discountedDeliveryFee, maxOrderValue=$maxOrderValue, cuisines=$cuisines, businessHours=$businessHours, featuredEntity=$featured, badges=$badges, tags=$tags)"
    }


    // Fixes the byte layout that createFromParcel reads back in exactly this order. Any reorder or
    // insertion here without the matching change there shifts every later read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.name)
        dest.writeString(this.banner)
        dest.writeString(this.logo)
        dest.writeString(this.address)
        dest.writeString(this.discountType)
        dest.writeString(this.currencySymbol)
        dest.writeString(this.ratingCountText)
        // A non-null Boolean is one int, 1 or 0, with no presence flag.
        dest.writeInt(if (this.isOpenNow) 1 else 0)
        // A nullable value is a presence int and then the value, or a lone 0 when null.
        // visibleInApp false writes 1,0, true writes 1,1 and null writes just 0.
        visibleInApp?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeInt(if (this.isFavorite) 1 else 0)
        radiusPromotion?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        acceptingOrders?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        // Nullable Ints and Doubles follow the same flag-then-value scheme, writing the value with
        // writeInt or writeDouble.
        ratingCount?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        opensIn?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        cityId?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        vat?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        serviceCharge?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        _latitude?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        _longitude?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        minOrderValue?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        // discount, deliveryFee and discountedDeliveryFee are non-null, so they are written bare,
        // and the reader takes them with no flag.
        dest.writeDouble(this.discount)
        averageRating?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        dest.writeDouble(this.deliveryFee)
        dest.writeDouble(this.discountedDeliveryFee)
        maxOrderValue?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)

        // A list is written as a flag, its size, then each element's own writeToParcel output
        // inline. No class name is written, so the reader must call CuisineEntity.CREATOR
        // directly. Two cuisines give 1, 2, then the first cuisine's data and the second's.
        cuisines?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { el ->
                el.writeToParcel(dest, 0)
            }
        } ?: dest.writeInt(0)

        // A nested object is a flag followed by its own inline fields, with flags passed as 0.
        businessHours?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        featured?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        // The string lists use flag, size, then one writeString per element; a null list is a lone
        // 0 and an empty one is 1, 0.
        badges?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { b ->
                dest.writeString(b)
            }
        } ?: dest.writeInt(0)


        tags?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { t ->
                dest.writeString(t)
            }
        } ?: dest.writeInt(0)
    }

    // The Android framework looks up the static CREATOR field when rebuilding the object from a
    // Parcel, and @JvmField exposes it as that plain static field rather than a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestaurantEntity> = object : Parcelable.Creator<RestaurantEntity> {
            // Covers the casts of the badges and tags lists in the final constructor call.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): RestaurantEntity {

                // readString returns a nullable String. id and name are forced non-null with !! at
                // construction, so a parcel holding null there throws a NullPointerException.
                val id : String? = source.readString()
                val name : String? = source.readString()
                val banner : String? = source.readString()
                val logo : String? = source.readString()
                val address : String? = source.readString()
                val discountType : String? = source.readString()
                val currencySymbol : String? = source.readString()
                val ratingCountText : String? = source.readString()
                // Each read mirrors the matching write in writeToParcel; a non-null Boolean is any
                // nonzero int.
                val isOpenNow = source.readInt() != 0

                // The first int is the presence flag and the second, read only when the flag is
                // nonzero, is the value. 1,0 gives false and a lone 0 gives null, with nothing
                // more consumed.
                val visibleInApp = if (source.readInt() != 0) {
                    source.readInt() != 0
                } else null

                val isFavorite = source.readInt() != 0

                val radiusPromotion = if (source.readInt() != 0) {
                    source.readInt() != 0
                } else null

                val acceptingOrders = if (source.readInt() != 0) {
                    source.readInt() != 0
                } else null

                val ratingCount = if (source.readInt() != 0) {
                    source.readInt()
                } else null

                val opensIn = if (source.readInt() != 0) {
                    source.readInt()
                } else null

                val cityId = if (source.readInt() != 0) {
                    source.readInt()
                } else null

                val vat = if (source.readInt() != 0) {
                    source.readDouble()
                } else null

                val serviceCharge = if (source.readInt() != 0) {
                    source.readDouble()
                } else null

                val latitude = if (source.readInt() != 0) {
                    source.readDouble()
                } else null

                val longitude = if (source.readInt() != 0) {
                    source.readDouble()
                } else null

                val minOrderValue = if (source.readInt() != 0) {
                    source.readDouble()
                } else null

                // No flag precedes discount, matching the bare writeDouble.
                val discount : Double = source.readDouble()

                val averageRating = if (source.readInt() != 0) {
                    source.readDouble()
                } else null

                // Both fees are read back to back in the order they were written.
                val deliveryFee = source.readDouble()
                val discountedDeliveryFee = source.readDouble()

                val maxOrderValue = if (source.readInt() != 0) {
                    source.readDouble()
                } else null

                // Reads the size, presizes the list to it, then lets CuisineEntity.CREATOR consume
                // exactly that many inline entries from the same stream position.
                val cuisines = if (source.readInt() != 0) {
                    val count = source.readInt()
                    ArrayList<CuisineEntity>(count).apply {
                        repeat(count) {
                            add(
                                    CuisineEntity.CREATOR.createFromParcel(source)
                            )
                        }
                    }
                } else null

                // BusinessHoursEntity.CREATOR and FeaturedEntity.CREATOR read their inline fields
                // right after the flag, so their own read order must match their writeToParcel.
                val businessHours = if (source.readInt() != 0) {
                    BusinessHoursEntity.CREATOR.createFromParcel(source)
                } else null

                val featuredEntity = if (source.readInt() != 0) {
                    FeaturedEntity.CREATOR.createFromParcel(source)
                } else null

                // null elements are kept as read, like the written list
                val badges = if (source.readInt() != 0) {
                    val count = source.readInt()
                    ArrayList<String?>(count).apply {
                        repeat(count) {
                            add(source.readString())
                        }
                    }
                } else null

                // Same flag, size and strings layout as badges.
                val tags = if (source.readInt() != 0) {
                    val count = source.readInt()
                    ArrayList<String?>(count).apply {
                        repeat(count) {
                            add(source.readString())
                        }
                    }
                } else null


                // Arguments follow constructor order. The casts of badges and tags from
                // ArrayList<String?> are not checked at run time, so the list elements are not
                // inspected here.
                return RestaurantEntity(
                          id!!
                        , name!!
                        , banner
                        , logo
                        , address
                        , discountType
                        , currencySymbol
                        , ratingCountText
                        , isOpenNow
                        , visibleInApp
                        , isFavorite
                        , radiusPromotion
                        , acceptingOrders
                        , ratingCount
                        , opensIn
                        , cityId
                        , vat
                        , serviceCharge
                        , latitude
                        , longitude
                        , minOrderValue
                        , discount
                        , averageRating
                        , deliveryFee
                        , discountedDeliveryFee
                        , maxOrderValue
                        , cuisines
                        , businessHours
                        , featuredEntity
                        , badges as ArrayList<String>?
                        , tags as ArrayList<String>?
                )

            }

            // Gives a nullable array of the requested size for the framework's typed-array reads.
            override fun newArray(size: Int): Array<RestaurantEntity?> = arrayOfNulls(size)

        }
    }
}
