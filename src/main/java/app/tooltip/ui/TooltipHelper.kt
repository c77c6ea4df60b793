/*
 * Builds tooltips anchored to views with Tooltip.Builder and stores tooltip bookkeeping in
 * PrefsManager. Some functions return a built tooltip or a builder for the caller to finish and
 * show. Others build, show and then dismiss the tooltip on a timer of three or four seconds. Flag
 * and counter helpers pair up by preference key, so each setter must use the same key as its
 * matching getter.
 */
package app.tooltip.ui

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.util.getColorCompat
import app.ui.util.ignoreException
import app.util2.PrefsManager
import app.util2.postDelayedAction
import com.ixdenix.user.R

/**
 * Declared at top level, so the same value is shared by every caller in the process.
 */
var isShown: Boolean = false

/**
 * Returns a built tooltip that is not yet shown, so the caller must call show().
 */
fun createFeaturedRestaurantTooltip(context: Context, view: View): Tooltip {
    return Tooltip.Builder(context).anchor(view)
        .gravity(Gravity.BOTTOM)
        .backgroundColor(ContextCompat.getColor(context, R.color.text_color_normal))
        .layout(R.layout.tooltip_featured_restaurant)
        .dismissOnTouch(true)
        .outsideTouchable(true)
        .arrowWidth(16f)
        .arrowHeight(12f)
        .margin(0f)
        .build()
}

/**
 * Returns the builder so callers can change it before build(). getDimension supplies the margin in
 * pixels.
 */
fun createPlatformTooltip(context: Context, view: View): Tooltip.Builder {
    return Tooltip.Builder(context)
        .layout(R.layout.tooltip_platform)
        .anchor(view)
        .gravity(Gravity.TOP)
        .arrowEnabled(false)
        .arrowPosition(1)
        .dismissOnTouch(true)
        .outsideTouchable(true)
        .shadowEnabled(false)
        .margin(context.resources.getDimension(R.dimen.default_16dp))
        .backgroundColor(context.getColorCompat(R.color.text_color_red))
        .arrowWidth(48f)
        .arrowHeight(24f)
}

/**
 * Touches neither inside nor outside dismiss this tooltip, so whoever shows it must also dismiss
 * it.
 */
fun createTitleWithActionTooltip(context: Context, view: View): Tooltip.Builder {
    return Tooltip.Builder(context)
        .layout(R.layout.tooltip_title_with_action)
        .anchor(view)
        .gravity(Gravity.TOP)
        .arrowEnabled(false)
        .arrowPosition(1)
        .dismissOnTouch(false)
        .outsideTouchable(false)
        .animated(true)
        .shadowEnabled(false)
        .margin(context.resources.getDimension(R.dimen.default_16dp))
        .backgroundColor(context.getColorCompat(R.color.colorRed))
        .arrowWidth(48f)
        .arrowHeight(24f)
}

/**
 * Reports whether the whole measured height is on screen. For a measured height of 120, a visible
 * rect from 400 to 520 gives true, while one clipped to 480 gives 80 and false. Only height is
 * compared, not width.
 */
fun View.isFullyVisible(): Boolean {
    return try {
        if (!hasWindowFocus()) {
            // A window without focus counts as not visible, so the geometry check is skipped.
            return false
        }
        val rect = Rect().also { getGlobalVisibleRect(it) }
        (rect.bottom - rect.top) == measuredHeight
    } catch (e: Exception) {
        // Any exception thrown while reading the geometry is swallowed, and the result is false.
        e.ignoreException()
        false
    }
}

/**
 * Sets the flag that isOrdersTabIntroShown reads, so both must use the same key.
 */
fun markOrdersTabIntroShown() {
    PrefsManager.getInstance().setBoolean("key_is_orders_tab_intro_tooltip_showed", true)
}

/**
 * Sets the flag that isOrdersTabTooltipShown reads.
 */
fun markOrdersTabTooltipShown() {
    PrefsManager.getInstance().setBoolean("key_is_orders_tab_tooltip_showed", true)
}

private fun showDeliveryFeeTooltip(context: Context, ivDeliveryFeeIcon: ImageView, message: String, view: View) {
    val tooltip = Tooltip.Builder(context)
        .anchor(ivDeliveryFeeIcon)
        .gravity(Gravity.BOTTOM)
        .backgroundColor(ContextCompat.getColor(context, R.color.text_color_normal))
        .contentGravity(Gravity.START)
        .layout(R.layout.tooltip_delivey_fee_discount_info)
        .outsideTouchable(true)
        .dismissOnTouch(true)
        .arrowWidth(36f)
        .arrowHeight(18f)
        .animated(true)
        .margin(2f)
        .build()

    // The lookup must come after build() and requires the delivery-fee layout to contain
    // tvMessage.
    val tvMessage = tooltip.findViewById<TextView>(R.id.tvMessage)
    tvMessage.text = message
    tooltip.show()
    // Dismisses only if the tooltip is still showing, because a touch may already have closed it.
    postDelayedAction({
        if (tooltip.isShowing) {
            tooltip.dismiss()
        }
    }, 3000)
}

/**
 * Shows a tooltip above the receiver view and dismisses it after 3000 ms. The dismissal is posted
 * to the main looper.
 */
fun View.showAutoPayTooltip(context: Context) {
    val tooltip: Tooltip = Tooltip.Builder(context)
        .anchor(this)
        .gravity(Gravity.TOP)
        .arrowEnabled(false)
        .backgroundColor(context.getColorCompat(R.color.newPayThemeColor))
        .layout(R.layout.tooltip_auto_pay)
        .arrowPosition(0)
        .dismissOnTouch(true)
        .outsideTouchable(true)
        .shadowEnabled(true)
        .animated(true)
        .contentGravity(Gravity.START)
        .cornerRadius(8f)
        .arrowWidth(24f)
        .arrowHeight(12f)
        .margin(8f)
        .build()
    tooltip.show()

    Handler(Looper.getMainLooper()).postDelayed( {
        tooltip?.dismiss()
    }, 3000)
}

/**
 * Shows a tooltip below the receiver view. Its content is aligned to the end, and it is closed
 * after 3000 ms.
 */
fun View.showPickupFeeTooltip(context: Context) {
    val tooltip: Tooltip = Tooltip.Builder(context)
        .anchor(this)
        .gravity(Gravity.BOTTOM)
        .arrowEnabled(false)
        .backgroundColor(context.getColorCompat(R.color.text_color_red))
        .layout(R.layout.tooltip_rides_pickup_fee_included)
        .arrowPosition(0)
        .dismissOnTouch(true)
        .outsideTouchable(true)
        .shadowEnabled(true)
        .animated(true)
        .contentGravity(Gravity.END)
        .cornerRadius(8f)
        .arrowWidth(32f)
        .arrowHeight(16f)
        .build()

    tooltip.show()

    postDelayedAction({
        tooltip?.dismiss()
    }, 3000)
}

/**
 * Shows the subscription name in the tooltip for 4000 ms, which is longer than the other timed
 * tooltips here.
 */
fun View.showSubscriptionTooltip(context: Context, subscriptionName: String) {
    val tooltip: Tooltip = Tooltip.Builder(context)
        .anchor(this)
        .gravity(Gravity.TOP)
        .arrowEnabled(false)
        .backgroundColor(context.getColorCompat(R.color.text_color_normal))
        .layout(R.layout.tooltip_bnpl_subscription_name)
        .arrowPosition(0)
        .dismissOnTouch(true)
        .outsideTouchable(true)
        .shadowEnabled(true)
        .animated(true)
        .contentGravity(Gravity.START)
        .cornerRadius(8f)
        .arrowWidth(20f)
        .arrowHeight(12f)
        .build()

    val tvMessage = tooltip.findViewById<TextView>(R.id.tvTooltipMessage)
    tvMessage.text = subscriptionName
    tooltip.show()
    Handler(Looper.getMainLooper()).postDelayed( {
        tooltip?.dismiss()
    }, 4000)
}

/**
 * Reads the stored count, which is 0 when nothing was saved, and writes it back plus one, so 2
 * becomes 3.
 */
fun incrementIntercityTooltipCount() {
    val count = getIntercityTooltipCount()
    PrefsManager.getInstance()
        .setInt("key_courier_intercity_tooltip_count", count + 1)
}

/**
 * Uses the same read-then-write step as the intercity counter, but under its own key.
 */
fun incrementNotificationTooltipCount() {
    val count = PrefsManager.getInstance()
        .getInt("showNotificationTooltip", 0)

    PrefsManager.getInstance()
        .setInt("showNotificationTooltip", count + 1)
}

fun getIntercityTooltipCount(): Int {
    return PrefsManager.getInstance()
        .getInt("key_courier_intercity_tooltip_count", 0)
}

fun isOrdersTabIntroShown(): Boolean {
    return PrefsManager.getInstance()
        .getBoolean("key_is_orders_tab_intro_tooltip_showed", false)
}

fun isOrdersTabTooltipShown(): Boolean {
    return PrefsManager.getInstance()
        .getBoolean("key_is_orders_tab_tooltip_showed", false)
}

/**
 * Every click builds and shows a new tooltip with the same message.
 */
fun bindDeliveryFeeTooltip(ivDeliveryFeeIcon: ImageView, context: Context, message: String) {
    ivDeliveryFeeIcon.setOnClickListener { view: View ->
        showDeliveryFeeTooltip(context, ivDeliveryFeeIcon, message, view)
    }
}
