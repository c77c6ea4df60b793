/*
 * Holds stateless helpers for the ride-ordering flow. They merge saved, recent and suggested
 * addresses into one search list. They turn cancellation fees into payment rows, totals and ride
 * ids. They format distances and ETAs and map ride status codes. They also pick and filter payment
 * methods by service flags and wallet state. The address and payment helpers change the objects
 * passed to them (recent items' text and position, payment methods' enabled and selectable flags),
 * so callers see those changes afterwards.
 */
package app.order.bidding

import android.content.Context
import android.os.Bundle
import app.address6.AddressListItem
import app.address6.BaseAddressItem
import app.address6.RecentSearchItem
import app.address6.SectionAddressItem
import app.address6.SuggestedAddress
import app.city.AppSettings
import app.promo.model.RideDetails
import app.ui.util.centsToAmount
import app.util2.PaymentHelper
import app.util2.getDistance
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.RidesPaymentDiscount
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import com.ixdenix.user.ui.core.payment.model.RidesCancellationFeePaymentData
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeItem
import pay.analytics.WalletManager
import ride.model.RideItem
import java.util.Locale
import kotlin.math.roundToInt

object RidesUtils {

var debugEnabled = false
var testMode = false
var offlineMode = false

/**
 * Despite its name, this records nothing: it only removes the two BNPL keys from the application's
 * cartManager store.
 */
fun trackBnplEvents() {
    val keyValueStore = IxdenixApplication.getInstance().cartManager
    keyValueStore.remove("bnpl_payment_processed")
    keyValueStore.remove("bnpl_signup_success")
}

/**
 * Set by ride pushes: true when a "cancelation_fee" push arrives, false for the other ride pushes.
 */
private var rideAlready = false

fun setRideAlready(value: Boolean) {
    rideAlready = value
}

/**
 * Builds one list in a fixed order: an AddressListItem grouping the matching saved favorites
 * first, then matching recent searches, then suggestions not already covered. A recent entry that
 * matches a saved favorite takes over its text and count, and the favorite leaves the group. For
 * example, with keyword "air" and a favorite "Airport" whose address equals a recent entry within
 * 500, the recent row shows "Airport", the favorite group may vanish, and any suggestion with that
 * address is dropped.
 */
fun mergeAddressSearchResults(
    context: Context,
    keyword: String,
    savedList: List<RideItem>,
    recentList: List<RecentSearchItem>,
    searchResultList: List<SuggestedAddress>,
): List<BaseAddressItem?> {
    val resultList = ArrayList<BaseAddressItem?>()
    var finalSearchList: ArrayList<BaseAddressItem?> = ArrayList()
    var finalSavedList = ArrayList<RideItem>()
    val finalRecentList = ArrayList<RecentSearchItem>()
    var searchOnlyList = ArrayList<BaseAddressItem?>()
    // Every suggestion becomes a SectionAddressItem, with its short address localized through the
    // given context.
    for (searchAddress in searchResultList) {
        val searchItem: BaseAddressItem = SectionAddressItem()
        searchItem.setLatLng(searchAddress.lat, searchAddress.lon)
        searchItem.address = searchAddress.name
        searchItem.placeId = searchAddress.placeId
        searchItem.shortAddress = searchAddress.shortAddress?.localize(context)
        finalSearchList.add(searchItem)
    }
    try {
        for (ridesItem in savedList) {
            // Only favorites qualify, matched case-insensitively on text or address. A null
            // address matches only through the text.
            if (ridesItem.isFavorite && (ridesItem.text.contains(keyword, true) ||
                    ridesItem.address?.contains(keyword, true) == true)
            ) {
                finalSavedList.add(ridesItem)
            }
        }
        for (ridesItem in recentList) {
            if (ridesItem.address?.contains(keyword, true) == true) {
                // Takes the first saved favorite that isSameAddress accepts, by equal address and
                // closeness.
                var sameAddress: RideItem? = null
                for (i in finalSavedList) {
                    if (isSameAddress(ridesItem, i)) {
                        sameAddress = i
                        break
                    }
                }
                // The favorite is folded into the recent row and removed, so the same place is not
                // listed twice.
                if (sameAddress != null) {
                    ridesItem.text = sameAddress.text
                    ridesItem.position = sameAddress.count
                    finalSavedList.remove(sameAddress)
                } else {
                    // A recent entry with no saved counterpart gets blank text and position -1.
                    // Its text and position are overwritten on the caller's object either way.
                    ridesItem.text = ""
                    ridesItem.position = -1
                }
                finalRecentList.add(ridesItem)
            }
        }
        // Favorites and suggestions are removed by address string alone. This also drops a
        // favorite sharing a recent address that was too far away to be merged above.
        if (!finalRecentList.isEmpty()) {
            val recentAddressSet: MutableSet<String?> = HashSet(finalRecentList.map { it.address })
            val filteredAddressList = finalSavedList.filter { !recentAddressSet.contains(it.address) }
            finalSavedList = ArrayList(filteredAddressList)
            val filteredSearchList = finalSearchList.filter {
                !recentAddressSet.contains((it as? SectionAddressItem)?.address)
            }
            finalSearchList = ArrayList(filteredSearchList)
        }
        // Search results whose address is also among the saved ones are dropped.
        val savedAddressSet = finalSavedList.map { it.address }.toSet()
        val searchAddressSet = finalSearchList.map { (it as? SectionAddressItem)?.address }.toSet()
        val overlappingAddressSet = savedAddressSet.intersect(searchAddressSet).toSet()
        val filteredFinalSearchList = finalSearchList.filter {
            val address = (it as? SectionAddressItem)?.address
            !overlappingAddressSet.contains(address)
        }
        searchOnlyList = ArrayList(filteredFinalSearchList)
    } catch (e: Exception) {
        resultList.addAll(finalSearchList)
        IxdenixApplication.getInstance().errorLogger.logException(e)
        return resultList
    }

    try {
        if (finalSavedList.isNotEmpty()) {
            // Inserting at index 0 keeps the saved group first, as a single row carrying the flag
            // true.
            resultList.add(0, AddressListItem(finalSavedList, true))
        }
        if (finalRecentList.isNotEmpty()) {
            resultList.addAll(finalRecentList)
        }
        if (searchOnlyList.isNotEmpty()) {
            resultList.addAll(searchOnlyList)
        }
    } catch (e: Exception) {
        // The fallback appends the suggestions to whatever was already added before the failure,
        // then logs.
        resultList.addAll(searchOnlyList)
        IxdenixApplication.getInstance().errorLogger.logException(e)
    }
    return resultList
}

/**
 * Adds up every feeAmountInCent, so fees of 150 and 250 give 400. A null or empty list gives 0,
 * and the Int sum wraps silently on overflow.
 */
fun totalCancellationFee(cancellationFeeItem: ArrayList<RidesCancellationFeePaymentData>?): Int {
    if (cancellationFeeItem.isNullOrEmpty()) {
        return 0
    }
    var total = 0
    for (feeItem in cancellationFeeItem) {
        total += feeItem.feeAmountInCent
    }
    return total
}

/**
 * Produces one payment row per item, in the same order, each using the current fee from the item's
 * cancellationFeeInfo.
 */
fun toPaymentDataList(cancelledFees: ArrayList<CancellationFeeItem>): ArrayList<RidesCancellationFeePaymentData?> {
    val resultList = ArrayList<RidesCancellationFeePaymentData?>()
    for (feeItem in cancelledFees) {
        resultList.add(
            RidesCancellationFeePaymentData(
                feeItem.rideId,
                feeItem.hashedId,
                feeItem.currencySymbol,
                feeItem.cancellationFeeInfo.currentFee
            )
        )
    }
    return resultList
}

/**
 * Gives an empty list when the ride has no cancellationFeeInfo. Otherwise the list holds exactly
 * one row built from the ride's ids, currency symbol and current fee.
 */
fun cancellationFeesFromRide(rideDetails: RideDetails): ArrayList<RidesCancellationFeePaymentData?> {
    if (rideDetails.cancellationFeeInfo == null) {
        return ArrayList()
    }
    val resultList = ArrayList<RidesCancellationFeePaymentData?>()
    resultList.add(
        RidesCancellationFeePaymentData(
            rideDetails.rideId,
            rideDetails.hashedId,
            rideDetails.currencySymbol,
            rideDetails.cancellationFeeInfo.currentFee
        )
    )
    return resultList
}

/**
 * Returns the ride ids of the fees in order, not display text. For null or empty input it returns
 * null rather than an empty list.
 */
fun cancellationFeeLabels(feeList: ArrayList<RidesCancellationFeePaymentData>?): ArrayList<String>? {
    if (feeList.isNullOrEmpty()) {
        return null
    }
    val rideIds = ArrayList<String>()
    for (feeItem in feeList) {
        rideIds.add(feeItem.rideId)
    }
    return rideIds
}

/**
 * Stores the fare, converted from cents by centsToAmount, as a double under the key "Offered
 * Fare".
 */
fun offeredFareBundle(offeredFare: Int): Bundle {
    val bundle = Bundle()
    bundle.putDouble("Offered Fare", centsToAmount(offeredFare))
    return bundle
}

/**
 * Values of 1000 and above are divided by 1000. A whole result prints without decimals, so 2000
 * gives "2". Otherwise one decimal is printed with an English dot, so 1999 gives "2.0". Smaller
 * values are rounded: 0.4 rounds to 0, and 0 and 1 use the singular string. Negative values also
 * take this branch.
 */
fun formatDistance(context: Context, value: Double): String {
    return if (value >= 1000) {
        val kilometers = value / 1000
        if (kilometers == kotlin.math.ceil(kilometers)) {
            context.getString(
                R.string.text_km,
                kilometers.toInt().toString()
            )
        } else {
            context.getString(
                R.string.text_km,
                String.format(Locale.ENGLISH, "%.1f", kilometers)
            )
        }
    } else {
        val meters = value.roundToInt()
        context.getString(
            if (meters > 1) R.string.text_meters else R.string.text_meter,
            meters.toString()
        )
    }
}

/**
 * Zero minutes shows the arrived text. Via etaMinutes, 29 seconds gives 0 and shows arrived, while
 * 30 seconds already gives "1".
 */
fun formatEta(context: Context, seconds: Long): String {
    val minutes = etaMinutes(seconds)
    return if (minutes == 0) context.getString(R.string.text_arrived) else context.getString(
        R.string.text_min,
        minutes.toString()
    )
}

/**
 * Maps each discount by paymentType. A later discount with the same type replaces an earlier one,
 * and null input gives an empty map.
 */
fun discountsByCode(paymentDiscounts: ArrayList<RidesPaymentDiscount>?): HashMap<String?, RidesPaymentDiscount?> {
    val discountMap = HashMap<String?, RidesPaymentDiscount?>()
    if (paymentDiscounts.isNullOrEmpty()) {
        return discountMap
    }
    for (paymentDiscount in paymentDiscounts) {
        discountMap[paymentDiscount.paymentType] = paymentDiscount
    }
    return discountMap
}

/**
 * Any unrecognised or null method type falls back to the cash label.
 */
fun paymentMethodLabel(context: Context, paymentMethod: String?): String {
    return when (paymentMethod) {
        "IXDENIX_PAY" -> context.getString(R.string.new_ixdenix_pay)
        "PAY_LATER" -> context.getString(R.string.txt_pay_later_title)
        "DIGITAL_PAYMENT" -> context.getString(R.string.digital_payment)
        else -> context.getString(R.string.text_cash)
    }
}

/**
 * Both conditions must hold: the bookingEnabled service flag and stored wallet credentials.
 */
fun isDigitalPaymentAvailable(context: Context): Boolean {
    return AppSettings.getInstance(context).loadServiceFlags().bookingEnabled && WalletManager.getInstance().hasCredentials()
}

/**
 * Every method visited is marked enabled and selectable. The loop stops at the first
 * DIGITAL_PAYMENT entry, but only when digital payment is allowed and booking is enabled, so
 * methods after it keep their old flags. That entry gets the saved option, which may be null, and
 * is returned. If it is never reached, all methods are marked and the result is null.
 */
fun selectDigitalPayment(
    context: Context,
    digitalPaymentAllowed: Boolean,
    savedDigitalMethod: String?,
    paymentMethodList: ArrayList<PaymentMethod>,
): PaymentMethod? {
    val serviceFlags = AppSettings.getInstance(context).loadServiceFlags()
    for (paymentMethod in paymentMethodList) {
        paymentMethod.setEnabled(true)
        paymentMethod.setSelectable(true)
        if (paymentMethod.type != "DIGITAL_PAYMENT") {
            continue
        }
        if (!digitalPaymentAllowed || !serviceFlags.bookingEnabled) {
            continue
        }
        paymentMethod.setSelectedOption(savedDigitalMethod)
        return paymentMethod
    }
    return null
}

/**
 * Keeps the input order and drops any type not handled below. Each method is first reset to
 * enabled and not selectable, even when it is excluded.
 */
fun filterPaymentMethods(
    context: Context,
    digitalPaymentAllowed: Boolean,
    cashAllowed: Boolean,
    paymentMethodList: ArrayList<PaymentMethod>,
): ArrayList<PaymentMethod> {
    val availableMethods = ArrayList<PaymentMethod>()
    for (paymentMethod in paymentMethodList) {
        resetPaymentMethod(paymentMethod)
        when (paymentMethod.type) {
            "CASH_ON_DELIVERY" -> availableMethods.add(paymentMethod)
            "PAY_LATER" -> {
                val isRideServiceAvailable =
                    AppSettings.getInstance(context).loadServiceFlags().rideAvailable
                // PAY_LATER needs eligible true, blocked explicitly false, payment info present
                // and the rideAvailable flag. The service flags are reloaded for each PAY_LATER
                // entry.
                if (paymentMethod.eligible == true && paymentMethod.blocked != null
                    && paymentMethod.blocked == false && paymentMethod.paymentInfo != null && isRideServiceAvailable
                ) {
                    availableMethods.add(paymentMethod)
                }
            }

            "DIGITAL_PAYMENT" -> if (digitalPaymentAllowed && isDigitalPaymentAvailable(context)) {
                availableMethods.add(paymentMethod)
            } else if (!digitalPaymentAllowed && cashAllowed) {
                availableMethods.add(paymentMethod)
            }

            "IXDENIX_PAY" -> {
                if (PaymentHelper.isRideEnabled()) {
                    // One IXDENIX_PAY entry may expand into several methods.
                    availableMethods.addAll(PaymentHelper.buildPaymentMethods(paymentMethod))
                }
            }
        }
    }
    return availableMethods
}

/**
 * Mutates the instance it is given and returns that same instance.
 */
private fun resetPaymentMethod(paymentMethod: PaymentMethod): PaymentMethod {
    paymentMethod.setEnabled(true)
    paymentMethod.setSelectable(false)
    return paymentMethod
}

/**
 * Needs an exact address string match and a getDistance result of at most 500 between the two
 * points.
 */
fun isSameAddress(recentAddress: RecentSearchItem, savedAddress: RideItem): Boolean {
    return recentAddress.address == savedAddress.address && getDistance(
        recentAddress.latLng,
        savedAddress.latLng
    ) <= 500
}

/**
 * Rounds to the nearest minute, with halves rounding up: 89 seconds gives 1 and 90 gives 2.
 * Negative input gives a non-positive result.
 */
fun etaMinutes(seconds: Long): Int {
    return (seconds.toDouble() / 60).roundToInt()
}

/**
 * A null status matches none of the codes. Statuses 5 and 7 appear in both this set and
 * isActiveStatus, so they count as cancelled and active at once.
 */
fun isCancelledStatus(status: Int?): Boolean =
    status == 5 ||
        status == 7 ||
        status == 19 ||
        status == 20 ||
        status == 21

fun isActiveStatus(status: Int?): Boolean =
    status == 2 ||
        status == 5 ||
        status == 7 ||
        status == 8 ||
        status == 9
}
