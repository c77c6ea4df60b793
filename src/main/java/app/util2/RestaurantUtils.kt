/*
 * Shared helpers for the food screens: confirmation and info dialogs, a delivery-range check, date
 * and number formatting, text setters for fees, counts, cuisines and reorder items, and deep-link
 * handling that opens a collection screen. isDeliverable passes to isWithinDeliveryRange, which
 * measures the distance from the cart point to the restaurant and compares it with
 * getDeliveryRadius; it shows the location info dialog when the point is too far. openDeepLink
 * reads two query parameters and hands them to openCollectionScreen. The two count setters share
 * formatRestaurantCount and its two constants.
 */
package app.util2

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.city.AppSettings
import app.dialogs2.DialogBuilder
import app.dialogs2.DialogManager
import app.food.shared.RestaurantCountModel
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.BusinessHoursEntity
import com.ixdenix.user.entities.food.CuisineEntity
import com.ixdenix.user.entities.food.Restaurant
import com.ixdenix.user.entities.pharma.ImageEntity
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo
import com.ixdenix.user.ui.food.custom.PriceTextView
import com.ixdenix.user.ui.food.seeallrestaurant.view.SeeAllRestaurantsActivity
import food.model.RepeatableOrderItems
import food.model.RestaurantDetail
import app.ui.util.ignoreException
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object RestaurantUtils {

    /**
     * The dialog cannot be cancelled, so the user must press one of the two buttons to close it.
     * Each button dismisses the dialog first and then calls its listener method.
     */
    fun showConfirmDialog(
        context: Context, message: String,
        positiveButtonText: String, negativeButtonText: String,
        onDialogActionListener: DialogActionListener
    ) {
        val alertDialogBuilder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setTitle("")
        alertDialogBuilder.setMessage(message)
        alertDialogBuilder.setPositiveButton(positiveButtonText) { di: DialogInterface, _: Int ->
            di.dismiss()
            onDialogActionListener.onPositiveClick()
        }
        alertDialogBuilder.setNegativeButton(negativeButtonText) { di: DialogInterface, _: Int ->
            di.dismiss()
            onDialogActionListener.onNegativeClick()
        }
        alertDialogBuilder.show()
    }

    /**
     * A non-cancellable notice whose only button dismisses it. isWithinDeliveryRange shows it when
     * the cart point is outside the delivery radius.
     */
    fun showLocationInfoDialog(context: Context) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle("")
        alertDialogBuilder.setMessage(context.getString(R.string.food_location_info))
        alertDialogBuilder.setPositiveButton(R.string.food_ok) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.show()
    }


    /**
     * The given listener runs for the OK button, and the dialog uses the builder's default
     * cancelable setting.
     */
    fun showLocationNotFoundDialog(context: Context, listener: DialogInterface.OnClickListener?) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle("")
        alertDialogBuilder.setMessage(context.getString(R.string.food_current_location_not_found))
        alertDialogBuilder.setPositiveButton(R.string.food_ok, listener)
        alertDialogBuilder.show()
    }

    /**
     * The dialog is described with a DialogBuilder and shown through DialogManager's shared
     * instance on the given fragment manager.
     */
    fun showRestaurantTooFarDialog(context: Context, fragmentManager: FragmentManager) {
        val builder = DialogBuilder(203)
            .setType(1)
            .setImageResource(R.drawable.ic_restaurant_not_found)
            .setTitle(context.getString(R.string.the_restaurant_is_too_far))
            .setMessage(context.getString(R.string.restaurant_too_far_dialog_message))
            .setPositiveButtonText(context.getString(R.string.okay))
        DialogManager.getInstance().showDialog(builder, fragmentManager)
    }


    /**
     * Two empty strings are also equal, so the result always matches text1 == text2.
     */
    fun isEitherEmptyOrEqual(text1: String, text2: String): Boolean {
        return if (text1.isEmpty() && text2.isEmpty()) {
            true
        } else text1 == text2
    }

    /**
     * Location.distanceBetween writes the distance in metres into results[0]. That value is
     * compared as is with getDeliveryRadius. The method returns true only when the distance does
     * not exceed the radius, and every other path returns false.
     */
    fun isWithinDeliveryRange(
        context: Context,
        restaurantEntity: RestaurantDetail,
        cartDeliveryInfo: CartDeliveryInfo
    ): Boolean {
        // A negative latitude, or a longitude of zero or less, skips the measurement and returns
        // false without showing a dialog.
        if (restaurantEntity.latitude.toDouble() >= 0f && restaurantEntity.longitude.toDouble() > 0f) {
            val results = FloatArray(1)
            Location.distanceBetween(
                cartDeliveryInfo.lat, cartDeliveryInfo.lng,
                restaurantEntity.latitude.toDouble(), restaurantEntity.longitude.toDouble(), results
            )

            try {

                // For example, with a radius of 5000, a distance of 4200 returns true. A distance
                // of 5200 shows the info dialog and then falls through to false.
                if (results[0] > getDeliveryRadius(context, restaurantEntity.isRadiusPromotion)) {
                    showLocationInfoDialog(context)
                } else {
                    return true
                }
            } catch (e: Exception) {
                // An exception thrown by the radius lookup or by the dialog is swallowed here, and
                // the method returns false.
                e.ignoreException()
            }
        }
        return false
    }

    /**
     * The "##.##" pattern with US symbols keeps at most two fraction digits, drops trailing zeros
     * and uses a dot. For example, 3.456 gives "3.46" and 2.0 gives "2".
     */
    fun formatDecimal(decimal: Double): String {
        val formatSymbols = DecimalFormatSymbols(Locale.US)
        val decimalFormat = DecimalFormat("##.##", formatSymbols)
        return decimalFormat.format(decimal)
    }

    fun convertDateFormat(dateTime: String?, format: String): String {
        // The input must match this full pattern, including the numeric and the named zone parts,
        // or parsing fails.
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z z", Locale.US)
        var date: Date? = null
        // A null or unparsable input leaves date null and gives an empty string.
        if (dateTime != null) {
            try {
                date = formatter.parse(dateTime)
            } catch (e: ParseException) {
                e.ignoreException()
            }
        }
        val formatter2: DateFormat = SimpleDateFormat(format, Locale.US)
        return formatter2.format(date ?: return "")
    }

    /**
     * A promoted restaurant reads primaryRadiusCap, and any other restaurant reads
     * secondaryRadiusCap. The finally block replaces a result of 0.0 with foodConfig.distance. If
     * reading a cap throws, the finally block still runs, but the exception then leaves the method
     * and reaches the caller.
     */
    fun getDeliveryRadius(context: Context, radiusPromotion: Boolean): Double {
        var deliveryRadius = 0.0
        try {
            deliveryRadius = if (radiusPromotion) {
                AppSettings.getInstance(context).foodConfig.primaryRadiusCap.toDouble()
            } else {
                AppSettings.getInstance(context).foodConfig.secondaryRadiusCap.toDouble()
            }
        } finally {
            // a zero or unreadable radius falls back to the default one
            if (deliveryRadius == 0.0) {
                deliveryRadius = AppSettings.getInstance(context).foodConfig.distance.toDouble()
            }
        }

        return deliveryRadius
    }

    /**
     * showConfirmDialog calls this listener, and each method runs after the dialog has been
     * dismissed.
     */
    interface DialogActionListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }


    /**
     * A null or empty list gives null. A non-empty list skips images whose image field is null, so
     * if every image lacks a link, the result is an empty list rather than null.
     */
    fun getImageUrls(images: List<ImageEntity>?): ArrayList<String>? {
        if (images != null && images.isNotEmpty()) {
            val links = ArrayList<String>()
            for (image in images) {
                links.add(image.image ?: continue)
            }
            return links
        }
        return null
    }

    //calculates in # of minutes when 0 means now, and more means later and less means ago
    fun getMinutesUntil(localTime: String?): Int {
        // Only the hour and minute of each time are used, so the result lies between -1439 and
        // 1439 and does not wrap past midnight. For example, at 23:30 a closing time of 00:15
        // gives -1395, not 45.
        val then = DateUtils.parseTimeOfDay(localTime)
        val now = Calendar.getInstance()
        val nowMinutes = now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE]

        // The same Calendar is reused by setting its time to the parsed value, which is then read
        // in the default time zone.
        now.time = then
        val thenMinutes = now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE]

        return thenMinutes - nowMinutes
    }

    /**
     * Both times are formatted by DateUtils and upper-cased with the root locale, then joined with
     * " - ".
     */
    fun formatBusinessHours(businessHours: BusinessHoursEntity): String {
        return DateUtils.formatTimeOfDay(businessHours.openingTime).uppercase(Locale.ROOT) +
                " - " + DateUtils.formatTimeOfDay(businessHours.closingTime)
                .uppercase(Locale.ROOT)
    }

    /**
     * Only these two exact section values produce a hint. Any other value, including null, gives
     * an empty string.
     */
    fun getSearchHint(context: Context, section: String?): String {
        return when (section) {
            "Tong" -> context.getString(R.string.name_tong_search_hint)
            "Pharma" -> context.getString(R.string.name_pharma_hint)
            else -> ""
        }
    }

    /**
     * An empty link does nothing. Otherwise the two query parameters are passed on as read, and
     * either may be null. Any exception is logged through the application's error logger instead
     * of being thrown.
     */
    fun openDeepLink(context: Context, deepLink: String) {
        try {
            if (deepLink.isEmpty()) {
                return
            }
            val uri = Uri.parse(deepLink)
            openCollectionScreen(
                context,
                uri.getQueryParameter("collection-id"),
                uri.getQueryParameter("name")
            )
        } catch (e: java.lang.Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    /**
     * The result is true only when the authority equals "food" in any letter case and both
     * collection-id and name are present and non-empty. A link with an empty name gives false.
     */
    fun isFoodCollectionDeepLink(deepLink: String): Boolean {
        try {
            val uri = Uri.parse(deepLink)
            if (uri != null) {
                return "food".equals(uri.authority, ignoreCase = true) &&
                        uri.queryParameterNames.contains("collection-id") &&
                        uri.queryParameterNames.contains("name") &&
                        !uri.getQueryParameter("collection-id").isNullOrEmpty() &&
                        !uri.getQueryParameter("name").isNullOrEmpty()
            }
        } catch (e: java.lang.Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
        return false
    }

    /**
     * A null restaurant, or one with a null or empty id, returns false before the range check, so
     * no dialog appears. Otherwise the result comes from isWithinDeliveryRange, including the
     * dialog it may show.
     */
    fun isDeliverable(
        context: Context,
        restaurant: RestaurantDetail?,
        cartDeliveryInfo: CartDeliveryInfo
    ): Boolean {
        return !(restaurant == null || restaurant.id.isNullOrEmpty())
                && isWithinDeliveryRange(context, restaurant, cartDeliveryInfo)
    }

    /**
     * Both values are put into the intent unchanged under these two keys, even when they are null.
     */
    fun openCollectionScreen(
        context: Context,
        collectionId: String?,
        collectionName: String?
    ) {
        val intent = Intent(context, SeeAllRestaurantsActivity::class.java)
        intent.putExtra("key_collection_name", collectionName)
        intent.putExtra("key_collection_id", collectionId)
        context.startActivity(intent)
    }

    /**
     * The ending is removed once, only when the last occurrence sits at the very end. For example,
     * "A, B, " with ", " finds index 4, and 4 + 2 equals the length 6, so the result is "A, B".
     */
    fun removeSuffix(str: String, removedChar: String): String {
        var resultString = str
        if (str.isNotEmpty() && removedChar.isNotEmpty()) {
            val indexOf = resultString.lastIndexOf(removedChar, ignoreCase = false)
            if (indexOf + removedChar.length == resultString.length) {
                resultString = resultString.substring(0, resultString.length - removedChar.length)
            }
        }
        return resultString
    }

    /**
     * The text is hidden when the restaurant or its business hours are missing. Otherwise it is
     * visible only when the restaurant is open now and closing is 1 to 58 minutes away. For
     * example, 40 minutes shows the text and 59 hides it. The text is set even when the view stays
     * hidden.
     */
    fun showClosesInText(textView: TextView, restaurant: Restaurant?) {
        val businessHours = restaurant?.businessHours
        if (businessHours == null || restaurant == null) {
            textView.visibility = View.GONE
            return
        }
        val minutesUntil: Int = getMinutesUntil(businessHours.closingTime)
        textView.visibility =
            if (minutesUntil in 1..58 && restaurant.isOpenNow) View.VISIBLE else View.GONE
        textView.text = String.format(textView.context.getString(R.string.text_close_in), minutesUntil.toString())
    }

    /**
     * A fee of exactly 0.0 shows the free-delivery text. Any other fee shows the currency followed
     * by its integer part, truncated, so 12.9 shows as 12. When the two fees are equal, both
     * branches print the same number.
     */
    fun setDeliveryFeeText(
        textView: TextView, baseDeliveryFee: Double, deliveryFee: Double,
        currency: String
    ) {
        if (deliveryFee == 0.0) {
            textView.text = textView.resources.getString(R.string.text_free_delivery)
        } else {
            if (deliveryFee == baseDeliveryFee) {
                textView.text = currency + baseDeliveryFee.toInt()
            } else {
                textView.text = currency + deliveryFee.toInt()
            }
        }
    }


    /**
     * When the fee differs from the base fee, PriceTextView receives the label and both fees as
     * truncated integer strings, with the base fee before the current fee.
     */
    fun setDeliveryFeeLabel(
        textView: PriceTextView, baseDeliveryFee: Double, deliveryFee: Double,
        currency: String
    ) {
        if (deliveryFee == 0.0) {
            textView.text = textView.resources.getString(R.string.text_free_delivery)
        } else {
            if (deliveryFee == baseDeliveryFee) {
                textView.text = textView.resources.getString(R.string.food_delivery) +
                        " " + currency + baseDeliveryFee.toInt()
            } else {
                textView.setPriceDetails(
                        textView.resources.getString(R.string.food_delivery),
                        baseDeliveryFee.toInt().toString(),
                        deliveryFee.toInt().toString(),
                        currency
                )
            }
        }
    }

    /**
     * Only the filtered count goes through formatRestaurantCount. The nearby count is passed to
     * the string resource unchanged.
     */
    fun setFilteredRestaurantCount(textView: TextView, restaurantCountModel: RestaurantCountModel) {
        val filteredCount = formatRestaurantCount(textView, restaurantCountModel.filteredCount)
        textView.text = SpannableString(textView.context.getString(R.string.text_filtered_restaurant,
                restaurantCountModel.nearbyCount, filteredCount))
    }

    /**
     * Names are separated by a bullet with two spaces on each side, and there is no separator
     * after the last name. An empty list clears the text.
     */
    fun setCuisinesText(textView: TextView, cuisines: List<CuisineEntity>) {
        var builder: StringBuilder = StringBuilder("")
        for (i in cuisines.indices) {
            builder.append(cuisines[i].name)
            if (i < cuisines.size - 1) {
                builder.append(" ").append(" \u2022 ").append(" ")
            }
        }
        textView.text = builder.toString()
    }

    /**
     * Each item becomes "name xQ, " and removeSuffix strips the final ", ". For example, Pizza
     * with quantity 2 and Cola with quantity 1 give "Pizza x2, Cola x1". An empty list gives an
     * empty string.
     */
    fun setReorderItemsText(textView: TextView, reorderItems: List<RepeatableOrderItems>) {
        val builder = java.lang.StringBuilder("")
        for (reorderItem: RepeatableOrderItems in reorderItems) {
            builder.append(reorderItem.name).append(" ")
            builder.append("x").append(reorderItem.quantity).append(", ")
        }

        val finalCuisines = removeSuffix(builder.toString(), ", ")
        textView.text = finalCuisines
    }

    fun setNearbyRestaurantCount(textView: TextView, count: Long) {
        val nearbyRestaurantCount = formatRestaurantCount(textView, count)
        val calculatedRestaurantsText = String.format(
            textView.context.getString(R.string.text_restaurant_near_you),
            nearbyRestaurantCount,
        )
        val spannable = SpannableString(calculatedRestaurantsText)
        val colorPrimary = ContextCompat.getColor(
            textView.context,
            R.color.color_food_cart_title,
        )
        // Colors the first characters of the text, as many as the formatted count has.
        spannable.setSpan(
            ForegroundColorSpan(colorPrimary),
            0,
            nearbyRestaurantCount.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        textView.text = spannable
    }

    /**
     * Counts below FILTER_COUNT_LIMIT are shown exactly. Larger counts are rounded down to a
     * multiple of FILTER_COUNT_SEGMENTS by integer division and then put into the "plus" resource.
     * For example, 37 becomes 30.
     */
    private fun formatRestaurantCount(textView: TextView, count: Long): String {
        return if (count < FILTER_COUNT_LIMIT) {
            count.toString()
        } else {
            val roundOfNumber = count / FILTER_COUNT_SEGMENTS * FILTER_COUNT_SEGMENTS
            String.format(
                textView.context.getString(R.string.text_restaurant_found_plus),
                roundOfNumber,
            )
        }
    }

    /**
     * A null or empty list hides the view. Otherwise the names are joined by a bullet inside a
     * fixed-color font tag. Devices below API level N use the one-argument fromHtml, and newer
     * ones use legacy mode.
     */
    fun setCuisinesHtml(textView: TextView, cuisines: ArrayList<CuisineEntity>?) {
        if (cuisines == null || cuisines.isEmpty()) {
            textView.visibility = View.GONE
            return
        }
        textView.visibility = View.VISIBLE
        var finalCuisines = ""
        for (i in cuisines.indices) {
            val cuisineEntity = cuisines[i]
            finalCuisines += cuisineEntity.name
            if (i < cuisines.size - 1) {
                finalCuisines += "<font color=\"#CED3D6\"> \u2022 </font>"
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            textView.text = Html.fromHtml(finalCuisines)
        } else {
            textView.text = Html.fromHtml(finalCuisines, Html.FROM_HTML_MODE_LEGACY)
        }
    }

    /**
     * The limit is the count from which rounding starts, and the segment size is the rounding
     * step. Both are 10.
     */
    private const val FILTER_COUNT_LIMIT = 10
    private const val FILTER_COUNT_SEGMENTS = 10

    /** The text without the trailing separator, e.g. "A, B, " less ", " gives "A, B". */
    fun removeTrailing(text: String, separator: String): String = text.removeSuffix(separator)
}
