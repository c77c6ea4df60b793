/*
 * Holds one bill breakdown that Gson fills from the JSON keys named in each @SerializedName, with
 * equals, hashCode and toString over every stored field. The non-null Double fields start at 0.0,
 * so a key missing from the payload leaves that amount at zero. Several amounts are stored in
 * private nullable backing fields and read through getters that turn null into 0.0. equals and
 * hashCode still see those raw nullable values. The other nullable fields are exposed as they are,
 * and callers must handle null themselves.
 */
package food.model

import com.google.gson.annotations.SerializedName

class FoodBillEntity {

    @SerializedName("item_price")
    var itemPrice: Double = 0.0

    @SerializedName("vat")
    var vat: Double = 0.0

    @SerializedName("service_charge")
    var serviceCharge: Double = 0.0

    @SerializedName("subtotal")
    var subtotal: Double = 0.0

    @SerializedName("delivery_charge")
    var deliveryCharge: Double = 0.0

    @SerializedName("promo")
    var promo: Double = 0.0

    @SerializedName("restaurant_discount")
    var restaurantDiscount: Double = 0.0

    @SerializedName("promo_and_discount")
    var promoAndDiscount: Double = 0.0

    @SerializedName("total_bill")
    var totalBillInTaka: Double = 0.0

    @SerializedName("base_delivery_fee")
    var baseDeliveryFee: Double = 0.0

    /**
     * _longDistanceDeliveryFee stays null when extra_delivery_fee is absent or null, and the
     * getter below then returns 0.0. The same backing-field-plus-getter pattern repeats for the
     * mov discount, minimum and maximum discount, and delivery fee threshold amounts.
     */
    @SerializedName("extra_delivery_fee")
    private var _longDistanceDeliveryFee: Double? = null
    val longDistanceDeliveryFee: Double
        get() = _longDistanceDeliveryFee ?: 0.0

    @SerializedName("other_discounts")
    var otherDiscounts: Double? = null

    @SerializedName("pay_later_discounted_total")
    var payLaterDiscountedTotal: Double? = null

    @SerializedName("pay_later_discounted_message")
    var payLaterDiscountedMessage: String? = null

    @SerializedName("mov_discount_amount")
    private var _movDiscount: Double? = null
    val movDiscountAmount: Double
        get() = _movDiscount ?: 0.0

    /**
     * Unlike the amount fields, movDiscountType has no nullable backing field. It keeps the
     * empty-string default when its key is absent.
     */
    @SerializedName("mov_discount_type")
    var movDiscountType: String = ""

    @SerializedName("min_discount_order_amount")
    private var _minDiscountOrderAmount: Double? = null
    val minDiscountOrderAmount: Double
        get() = _minDiscountOrderAmount ?: 0.0

    @SerializedName("max_discount_amount")
    private var _maxDiscountAmount: Double? = null
    val maxDiscountAmount: Double
        get() = _maxDiscountAmount ?: 0.0

    /**
     * movDeliveryFee has no 0.0 getter, unlike its threshold below it. A missing fee (null) and a
     * zero fee (0.0) therefore stay distinguishable for callers.
     */
    @SerializedName("mov_delivery_fee")
    var movDeliveryFee: Double? = null

    @SerializedName("mov_delivery_fee_threshold")
    private var _movDeliveryFeeLimit: Double? = null
    val movDeliveryFeeThreshold: Double
        get() = _movDeliveryFeeLimit ?: 0.0

    @SerializedName("mov_delivery_fee_end_time")
    var movDeliveryFeeEndTime: String? = null

    @SerializedName("mov_priority")
    var movPriority: String? = null

    @SerializedName("delivery_indicator")
    var deliveryIndicator: String? = null

    @SerializedName("delivery_tooltip")
    var deliveryTooltip: String? = null

    /**
     * Compares the private backing fields, not their 0.0 getters. Take one entity whose
     * extra_delivery_fee was null and another where it was 0.0: both read 0.0 through
     * longDistanceDeliveryFee, yet they are unequal here.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FoodBillEntity) return false

        if (itemPrice != other.itemPrice) return false
        if (vat != other.vat) return false
        if (serviceCharge != other.serviceCharge) return false
        if (subtotal != other.subtotal) return false
        if (deliveryCharge != other.deliveryCharge) return false
        if (promo != other.promo) return false
        if (restaurantDiscount != other.restaurantDiscount) return false
        if (promoAndDiscount != other.promoAndDiscount) return false
        if (totalBillInTaka != other.totalBillInTaka) return false
        if (baseDeliveryFee != other.baseDeliveryFee) return false
        if (_longDistanceDeliveryFee != other._longDistanceDeliveryFee) return false
        if (otherDiscounts != other.otherDiscounts) return false
        if (payLaterDiscountedTotal != other.payLaterDiscountedTotal) return false
        if (payLaterDiscountedMessage != other.payLaterDiscountedMessage) return false
        if (_movDiscount != other._movDiscount) return false
        if (movDiscountType != other.movDiscountType) return false
        if (_minDiscountOrderAmount != other._minDiscountOrderAmount) return false
        if (_maxDiscountAmount != other._maxDiscountAmount) return false
        if (movDeliveryFee != other.movDeliveryFee) return false
        if (_movDeliveryFeeLimit != other._movDeliveryFeeLimit) return false
        if (movDeliveryFeeEndTime != other.movDeliveryFeeEndTime) return false
        if (movPriority != other.movPriority) return false
        if (deliveryIndicator != other.deliveryIndicator) return false
        if (deliveryTooltip != other.deliveryTooltip) return false

        return true
    }

    /**
     * Folds the same fields as equals, in the same order: result starts as itemPrice's hash, and
     * each later field is added to 31 times the running value, with a null field contributing 0. A
     * new field must be added to equals, hashCode and toString together.
     */
    override fun hashCode(): Int {
        var result = itemPrice.hashCode()
        result = 31 * result + vat.hashCode()
        result = 31 * result + serviceCharge.hashCode()
        result = 31 * result + subtotal.hashCode()
        result = 31 * result + deliveryCharge.hashCode()
        result = 31 * result + promo.hashCode()
        result = 31 * result + restaurantDiscount.hashCode()
        result = 31 * result + promoAndDiscount.hashCode()
        result = 31 * result + totalBillInTaka.hashCode()
        result = 31 * result + baseDeliveryFee.hashCode()
        result = 31 * result + (_longDistanceDeliveryFee?.hashCode() ?: 0)
        result = 31 * result + (otherDiscounts?.hashCode() ?: 0)
        result = 31 * result + (payLaterDiscountedTotal?.hashCode() ?: 0)
        result = 31 * result + (payLaterDiscountedMessage?.hashCode() ?: 0)
        result = 31 * result + (_movDiscount?.hashCode() ?: 0)
        result = 31 * result + movDiscountType.hashCode()
        result = 31 * result + (_minDiscountOrderAmount?.hashCode() ?: 0)
        result = 31 * result + (_maxDiscountAmount?.hashCode() ?: 0)
        result = 31 * result + (movDeliveryFee?.hashCode() ?: 0)
        result = 31 * result + (_movDeliveryFeeLimit?.hashCode() ?: 0)
        result = 31 * result + (movDeliveryFeeEndTime?.hashCode() ?: 0)
        result = 31 * result + (movPriority?.hashCode() ?: 0)
        result = 31 * result + (deliveryIndicator?.hashCode() ?: 0)
        result = 31 * result + (deliveryTooltip?.hashCode() ?: 0)
        return result
    }

    /**
     * Most labels match property names, but movDiscountType prints as discountType,
     * movDeliveryFeeEndTime as movEndTime and deliveryTooltip as deliveryTooltipMessage. Backing
     * fields print raw, so a missing amount shows as null rather than 0.0.
     */
    override fun toString(): String {
        return "FoodBillEntity(itemPrice=$itemPrice, vat=$vat, serviceCharge=$serviceCharge, subtotal=$subtotal, deliveryCharge=$deliveryCharge, promo=$promo, restaurantDiscount=$restaurantDiscount, promoAndDiscount=$promoAndDiscount, totalBillInTaka=$totalBillInTaka, baseDeliveryFee=$baseDeliveryFee, _longDistanceDeliveryFee=$_longDistanceDeliveryFee, otherDiscounts=$otherDiscounts, payLaterDiscountedTotal=$payLaterDiscountedTotal, payLaterDiscountedMessage=$payLaterDiscountedMessage, _movDiscount=$_movDiscount, discountType=$movDiscountType, _minDiscountOrderAmount=$_minDiscountOrderAmount, _maxDiscountAmount=$_maxDiscountAmount, movDeliveryFee=$movDeliveryFee, _movDeliveryFeeLimit=$_movDeliveryFeeLimit, movEndTime=$movDeliveryFeeEndTime, movPriority=$movPriority, deliveryIndicator=$deliveryIndicator, deliveryTooltipMessage=$deliveryTooltip)"
    }
}
