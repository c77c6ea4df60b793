/*
 * Holds one restaurant as the server describes it, with Gson mapping each JSON key onto a
 * constructor property, and lets Android pass the object between components as a Parcelable.
 * Nullable flags, coordinates and discount limits are kept private and read through getters that
 * put a fixed default in place of a missing value. writeToParcel and the private Parcel
 * constructor form a matched pair: they handle the same properties in exactly the same order, with
 * each nullable number, boolean or nested object preceded by an int presence marker. equals and
 * hashCode cover every constructor property, including the private ones.
 */
package com.ixdenix.user.entities.food

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Parcelling, equality and hashing use only the properties declared in this constructor. A new
 * server field has to be written in writeToParcel, read at the same position in the Parcel
 * constructor, and added to equals and hashCode, or copies of the object will disagree.
 */
class Restaurant(
        @SerializedName("id") val restaurantId: String,
        @SerializedName("name") val name: String,
        @SerializedName("banner") val banner: String?,
        @SerializedName("logo") val logo: String?,
        @SerializedName("address") val address: String?,
        @SerializedName("discount_type") val discountType: String?,
        @SerializedName("currency_symbol") var currencySymbol: String?,
        @SerializedName("is_open_now") private var openNow: Boolean,
        @SerializedName("visible_in_app") val visibleInApp: Boolean?,
        @SerializedName("is_favorite") private val favorite: Boolean,
        @SerializedName("radius_promotion") private val radiusPromotion: Boolean?,
        @SerializedName("accepting_orders") private val acceptingOrders: Boolean?,
        @SerializedName("rating_count") val ratingCount: Int?,
        @SerializedName("city") val city: Int?,
        @SerializedName("vat") val vat: Double?,
        @SerializedName("service_charge") val serviceCharge: Double?,
        @SerializedName("latitude") private val _latitude: Double?,
        @SerializedName("longitude") private val _longitude: Double?,
        @SerializedName("min_order_value") val minOrderValue: Double?,
        @SerializedName("discount") val discount: Double,
        @SerializedName("average_rating") var averageRating: Double?,
        @SerializedName("delivery_fee") val deliveryFee: Double,
        @SerializedName("discounted_delivery_fee") val discountedDeliveryFee: Double,
        @SerializedName("max_order_value") val maxOrderValue: Double?,
        @SerializedName("cuisines") val cuisines: ArrayList<CuisineEntity>?,
        @SerializedName("business_hours") val businessHours: BusinessHoursEntity?,
        @SerializedName("featured") val featured: FeaturedEntity?,
        @SerializedName("badges") var badges: ArrayList<String>?,
        @SerializedName("tag_list") var tagList: ArrayList<RestaurantDiscountTag>?,
        @SerializedName("rating") val rating: FoodRatingModel?,
        @SerializedName("min_discount_order_amount") private val _minDiscountOrderAmount: Double?,
        @SerializedName("max_discount_amount") private val _maxDiscountAmount: Double?,
        @SerializedName("featured_icon") val featuredIcon: String?,
        @SerializedName("mov_delivery_fee") val movDeliveryFee: Double?,
        @SerializedName("mov_delivery_fee_threshold") private val _movDeliveryFeeThreshold: Double?,
        @SerializedName("mov_delivery_fee_end_time") val movDeliveryFeeEndTime: String?,
        @SerializedName("mov_priority") val movPriority: String?,
        @SerializedName("package") val restaurantPackage: RestaurantPackage?
) : Parcelable {

    // This is the only public way to change the open state after construction. It writes straight
    // through to openNow, so equals, hashCode and writeToParcel all see the change.
    var isOpenNow: Boolean
        get() = openNow
        set(openNow) {
            this.openNow = openNow
        }

    // This property has no setter, unlike isOpenNow, so favorite keeps the value it was built or
    // unparcelled with.
    val isFavorite: Boolean
        get() = favorite

    // A payload without accepting_orders counts as accepting orders, so only an explicit false
    // makes this false.
    val isAcceptingOrders: Boolean
        get() = acceptingOrders ?: true
    // A missing radius_promotion reads as disabled, the opposite default to isAcceptingOrders.
    val isRadiusPromotionEnable: Boolean
        get() = radiusPromotion ?: false

    // An absent latitude becomes 0.0, so this getter cannot tell a missing position from a real
    // 0.0.
    val latitude: Double
        get() = _latitude ?: 0.0
    // Same 0.0 fallback as latitude, applied on its own, so one coordinate can be real while the
    // other is the default.
    val longitude: Double
        get() = _longitude ?: 0.0
    // This and the next two getters turn an absent value into 0.0. The private nullable field is
    // still what gets parcelled and compared, so a null survives a round trip instead of becoming
    // 0.0.
    val maxDiscountAmount: Double
        get() = _maxDiscountAmount ?: 0.0
    val minDiscountOrderAmount: Double
        get() = _minDiscountOrderAmount ?: 0.0
    val movDeliveryFeeThreshold: Double
        get() = _movDeliveryFeeThreshold ?: 0.0
    // The restaurant's extra charge and fee, when the server sends them (not parcelled).
    @SerializedName("additional_charge") val additionalCharge: Double? = null
    // Like additionalCharge, this is declared in the body, so equals, hashCode and toString ignore
    // it, and an unparcelled copy always holds null here.
    @SerializedName("additional_fee") val additionalFee: Double? = null

    // Rebuilds an instance by reading fields in the order writeToParcel wrote them. Each "if
    // (input.readInt() == 0) null else ..." reads the presence marker first and reads the value
    // only when the marker is 1. A Boolean? therefore costs two ints: visibleInApp=false arrives
    // as 1 then 0. The first two strings use !!, so a parcel carrying a null id or name throws
    // here.
    private constructor(input: Parcel) : this(
            input.readString()!!
            , input.readString()!!
            , input.readString()
            , input.readString()
            , input.readString()
            , input.readString()
            , input.readString()
            , input.readInt() != 0
            , if (input.readInt() == 0) null else input.readInt() != 0
            , input.readInt() != 0
            , if (input.readInt() == 0) null else input.readInt() != 0
            , if (input.readInt() == 0) null else input.readInt() != 0
            , if (input.readInt() == 0) null else input.readInt()
            , if (input.readInt() == 0) null else input.readInt()
            , if (input.readInt() == 0) null else input.readDouble()
            , if (input.readInt() == 0) null else input.readDouble()
            , if (input.readInt() == 0) null else input.readDouble()
            , if (input.readInt() == 0) null else input.readDouble()
            , if (input.readInt() == 0) null else input.readDouble()
            , input.readDouble()
            , if (input.readInt() == 0) null else input.readDouble()
            , input.readDouble()
            , input.readDouble()
            , if (input.readInt() == 0) null else input.readDouble()
            , if (input.readInt() == 0) null else ArrayList<CuisineEntity>().apply {
        // The range end is evaluated once, so the element count is read before any CuisineEntity,
        // matching the size that was written ahead of the elements.
        for (i in 0 until input.readInt())
            add(CuisineEntity.CREATOR.createFromParcel(input))
    }
            , if (input.readInt() == 0) null else BusinessHoursEntity.CREATOR.createFromParcel(input)
            , if (input.readInt() == 0) null else FeaturedEntity.CREATOR.createFromParcel(input)
            , input.createStringArrayList()
            , if (input.readInt() == 0) null else ArrayList<RestaurantDiscountTag>().apply {
        // Same count-then-elements layout as the cuisines list, with RestaurantDiscountTag's own
        // creator reading each entry.
        for (i in 0 until input.readInt())
            add(RestaurantDiscountTag.CREATOR.createFromParcel(input))
    }
            , if (input.readInt() == 0) null else FoodRatingModel.CREATOR.createFromParcel(input)
            , if (input.readInt() == 0) null else input.readDouble()
            , if (input.readInt() == 0) null else input.readDouble()
            , input.readString()
            , if (input.readInt() == 0) null else input.readDouble()
            , if (input.readInt() == 0) null else input.readDouble()
            , input.readString()
            , input.readString()
            , if (input.readInt() == 0) null else RestaurantPackage.CREATOR.createFromParcel(input))

    // Returning 0 tells Android that the flattened form holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Writes every constructor property in a fixed order that the private Parcel constructor
    // mirrors. Non-null Strings and primitives go straight in. Each nullable numeric, boolean or
    // nested value is written as 0 when null, otherwise as 1 followed by the value: vat=5.0 gives
    // int 1 then double 5.0, and vat=null gives only int 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(restaurantId)
        parcel.writeString(name)
        parcel.writeString(banner)
        parcel.writeString(logo)
        parcel.writeString(address)
        parcel.writeString(discountType)
        parcel.writeString(currencySymbol)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader turns any non-zero
        // value back into true.
        parcel.writeInt(if (openNow) 1 else 0)
        if (visibleInApp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (visibleInApp) 1 else 0)
        }
        parcel.writeInt(if (favorite) 1 else 0)
        if (radiusPromotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (radiusPromotion) 1 else 0)
        }
        if (acceptingOrders == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (acceptingOrders) 1 else 0)
        }
        if (ratingCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ratingCount)
        }
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(city)
        }
        if (vat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(vat)
        }
        if (serviceCharge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(serviceCharge)
        }
        if (_latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(_latitude)
        }
        if (_longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(_longitude)
        }
        if (minOrderValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(minOrderValue)
        }
        // discount, deliveryFee and discountedDeliveryFee are non-null, so they are written
        // without a presence marker and read back as bare doubles.
        parcel.writeDouble(discount)
        if (averageRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // averageRating is a var, so Kotlin cannot smart-cast it after the null check and
            // needs !!. tagList below needs it for the same reason.
            parcel.writeDouble(averageRating!!)
        }
        parcel.writeDouble(deliveryFee)
        parcel.writeDouble(discountedDeliveryFee)
        if (maxOrderValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(maxOrderValue)
        }
        if (cuisines == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes first so the reader knows how many CuisineEntity records follow, and
            // each element flattens itself with the same flags.
            parcel.writeInt(cuisines.size)
            for (exampleB in cuisines) {
                exampleB.writeToParcel(parcel, flags)
            }
        }
        if (businessHours == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            businessHours.writeToParcel(parcel, flags)
        }
        if (featured == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            featured.writeToParcel(parcel, flags)
        }
        // writeStringList handles a null list itself, so badges needs no presence marker and is
        // read back with createStringArrayList.
        parcel.writeStringList(badges)
        if (tagList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagList!!.size)
            for (exampleB in tagList!!) {
                exampleB.writeToParcel(parcel, flags)
            }
        }
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rating.writeToParcel(parcel, flags)
        }

        if (_minDiscountOrderAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(_minDiscountOrderAmount)
        }

        if (_maxDiscountAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(_maxDiscountAmount)
        }

        // featuredIcon and the two mov strings use writeString, which records null on its own, so
        // they carry no extra marker.
        parcel.writeString(featuredIcon)

        if (movDeliveryFee == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(movDeliveryFee)
        }

        if (_movDeliveryFeeThreshold == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(_movDeliveryFeeThreshold)
        }

        parcel.writeString(movDeliveryFeeEndTime)
        parcel.writeString(movPriority)

        // The package is written last. Any new parcelled property must be appended here and read
        // at the matching position in the Parcel constructor.
        if (restaurantPackage == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            restaurantPackage.writeToParcel(parcel, flags)
        }
    }

    // Compares every constructor property in turn and returns false at the first difference. Two
    // restaurants with the same id but different fees, flags or nested lists are therefore not
    // equal. Lists and nested entities are compared with their own equals, and additionalCharge
    // and additionalFee are not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Restaurant) return false

        other as Restaurant

        if (restaurantId != other.restaurantId) return false
        if (name != other.name) return false
        if (banner != other.banner) return false
        if (logo != other.logo) return false
        if (address != other.address) return false
        if (discountType != other.discountType) return false
        if (currencySymbol != other.currencySymbol) return false
        if (openNow != other.openNow) return false
        if (visibleInApp != other.visibleInApp) return false
        if (favorite != other.favorite) return false
        if (radiusPromotion != other.radiusPromotion) return false
        if (acceptingOrders != other.acceptingOrders) return false
        if (ratingCount != other.ratingCount) return false
        if (city != other.city) return false
        if (vat != other.vat) return false
        if (serviceCharge != other.serviceCharge) return false
        if (_latitude != other._latitude) return false
        if (_longitude != other._longitude) return false
        if (minOrderValue != other.minOrderValue) return false
        if (discount != other.discount) return false
        if (averageRating != other.averageRating) return false
        if (deliveryFee != other.deliveryFee) return false
        if (discountedDeliveryFee != other.discountedDeliveryFee) return false
        if (maxOrderValue != other.maxOrderValue) return false
        if (cuisines != other.cuisines) return false
        if (businessHours != other.businessHours) return false
        if (featured != other.featured) return false
        if (badges != other.badges) return false
        if (tagList != other.tagList) return false
        if (rating != other.rating) return false
        if (_minDiscountOrderAmount != other._minDiscountOrderAmount) return false
        if (_maxDiscountAmount != other._maxDiscountAmount) return false
        if (featuredIcon != other.featuredIcon) return false
        if (movDeliveryFee != other.movDeliveryFee) return false
        if (_movDeliveryFeeThreshold != other._movDeliveryFeeThreshold) return false
        if (movDeliveryFeeEndTime != other.movDeliveryFeeEndTime) return false
        if (movPriority != other.movPriority) return false
        if (restaurantPackage != other.restaurantPackage) return false

        return true
    }

    // Folds each property in the same order as equals, multiplying by 31 at each step and using 0
    // for null and 1 or 0 for the two plain booleans. With only id and name counted, the first two
    // steps give 31 * id.hashCode() + name.hashCode(), and the remaining terms are folded in after
    // that. It covers exactly the fields that equals checks.
    override fun hashCode(): Int {
        var result = restaurantId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (banner?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + (discountType?.hashCode() ?: 0)
        result = 31 * result + (currencySymbol?.hashCode() ?: 0)
        result = 31 * result + (if (openNow) 1 else 0)
        result = 31 * result + (visibleInApp?.hashCode() ?: 0)
        result = 31 * result + (if (favorite) 1 else 0)
        result = 31 * result + (radiusPromotion?.hashCode() ?: 0)
        result = 31 * result + (acceptingOrders?.hashCode() ?: 0)
        result = 31 * result + (ratingCount?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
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
        result = 31 * result + (tagList?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (_minDiscountOrderAmount?.hashCode() ?: 0)
        result = 31 * result + (_maxDiscountAmount?.hashCode() ?: 0)
        result = 31 * result + (featuredIcon?.hashCode() ?: 0)
        result = 31 * result + (movDeliveryFee?.hashCode() ?: 0)
        result = 31 * result + (_movDeliveryFeeThreshold?.hashCode() ?: 0)
        result = 31 * result + (movDeliveryFeeEndTime?.hashCode() ?: 0)
        result = 31 * result + (movPriority?.hashCode() ?: 0)
        result = 31 * result + (restaurantPackage?.hashCode() ?: 0)
        return result
    }

    // Some labels here differ from the property names: ratingCount prints as totalReview and
    // featured as featuredEntity, so search logs by these labels. Private backing values appear
    // raw, so a missing latitude prints null rather than the 0.0 the getter returns.
    override fun toString(): String {
        return "Restaurant(id=$restaurantId, name=$name, banner=$banner, logo=$logo, address=$address, discountType=$discountType, " +
        "currencySymbol=$currencySymbol, isOpenNow=$openNow, isVisibleInApp=$visibleInApp, isFavourite=$favorite, _isRadiusPromotionEnable=$radiusPromotion, " +
        "_isAcceptingOrder=$acceptingOrders, totalReview=$ratingCount, city=$city, vat=$vat, serviceCharge=$serviceCharge, _latitude=$_latitude, " +
        "_longitude=$_longitude, minOrderValue=$minOrderValue, discount=$discount, avgRating=$averageRating, deliveryFee=$deliveryFee, " +
        "discountedDeliveryFee=$discountedDeliveryFee, maxOrderValue=$maxOrderValue, cuisines=$cuisines, businessHours=$businessHours, " +
        "featuredEntity=$featured, badges=$badges, tagList=$tagList, rating=$rating, _minDiscountOrderAmount=$_minDiscountOrderAmount, " +
        "_maxDiscountAmount=$_maxDiscountAmount, featuredIconInList=$featuredIcon, movDeliveryFee=$movDeliveryFee, " +
        "_movDeliveryFeeLimit=$_movDeliveryFeeThreshold, movEndTime=$movDeliveryFeeEndTime, movPriority=$movPriority, restaurantPackage=$restaurantPackage)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Restaurant> =
            object : Parcelable.Creator<Restaurant> {
                override fun createFromParcel(input: Parcel): Restaurant {
                    return Restaurant(input)
                }

                // Returns an array of nulls that the framework fills with unparcelled restaurants.
                override fun newArray(size: Int): Array<Restaurant?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
