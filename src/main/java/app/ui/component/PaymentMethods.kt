/*
 * Copies per-type discounts onto payment methods, narrows a raw method list to the ones currently
 * offered, and picks again a method that matches an earlier choice. filterPaymentMethods resets
 * each method's clickable and selected state before deciding, so the same objects can be filtered
 * again. The remaining functions measure the keyboard gap, log the chosen payment type and show a
 * server-busy retry dialog.
 */
package app.ui.component

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.city.AppSettings
import app.ui.payment.PaymentMethodSelector
import app.util2.AppUtils
import app.util2.PaymentHelper
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.parcel.ParcelPaymentDiscount
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import dialog.ConfirmDialog
import kotlin.math.abs

/**
 * Mutates the given methods in place. A method whose type has no discount entry keeps its current
 * fare fields, and if two entries share a type only the first is used.
 */
fun applyDiscounts(paymentMethods: List<PaymentMethod>, paymentDiscounts: List<ParcelPaymentDiscount>) {
    for (paymentMethod in paymentMethods) {
        val paymentDiscount = paymentDiscounts.firstOrNull { it.paymentType == paymentMethod.type }
        paymentDiscount?.let {
            paymentMethod.undiscountedFare = paymentDiscount.unDiscountedFare
            paymentMethod.discountedFare = paymentDiscount.discountedFare
            paymentMethod.discountMessage = paymentDiscount.message
        }
    }
}

/**
 * Builds a new list in input order. Unknown types are dropped, and an IXDENIX_PAY entry can expand
 * into several methods from PaymentHelper. The input method objects themselves are changed by the
 * reset and by the token assignment.
 */
@Suppress("SameParameterValue")
fun filterPaymentMethods(
    context: Context, paymentMethodList: ArrayList<PaymentMethod>, digitalPaymentEnabled: Boolean = true, token: String? = null
): ArrayList<PaymentMethod> {
    val payMethods = ArrayList<PaymentMethod>()
    val serviceFlags = AppSettings.getInstance(context).loadServiceFlags()
    for (paymentMethod in paymentMethodList) {
        // Clears state left from an earlier filtering pass, so every kept method starts clickable
        // and unselected unless a branch below changes it.
        paymentMethod.reset()

        when (paymentMethod.type) {
            "PAY_LATER" -> {
                val payLaterAvailable = AppSettings.getInstance(context).loadServiceFlags().rideAvailable
                // Both flags are compared against true and false explicitly, so a null eligible or
                // blocked value excludes the method.
                if (paymentMethod.eligible == true && paymentMethod.blocked == false) {
                    if (paymentMethod.limit != null && payLaterAvailable) {
                        payMethods.add(paymentMethod)
                    }
                }
            }

            "CASH_ON_DELIVERY" -> {
                payMethods.add(paymentMethod)
            }

            "DIGITAL_PAYMENT" -> {
                if (digitalPaymentEnabled && serviceFlags.bookingEnabled) {
                    paymentMethod.token = token
                    // A saved token makes the entry non-clickable, while a null or empty token
                    // leaves it tappable.
                    paymentMethod.isClickable = token.isNullOrEmpty()
                    payMethods.add(paymentMethod)
                }
            }

            "IXDENIX_PAY" -> {
                if (PaymentHelper.isRideEnabled()) {
                    payMethods.addAll(PaymentHelper.buildPaymentMethods(paymentMethod))
                }
            }
        }
    }
    return payMethods
}

// Distance between the content view's top and the visible frame's top, less 24dp
fun getKeyboardHeight(activity: Activity): Int {
    val current = Rect()
    val window = activity.window
    window.decorView.getWindowVisibleDisplayFrame(current)
    val statusBarHeight = current.top
    val displayHeight = window.findViewById<View>(android.R.id.content).top
    val toolbar = AppUtils.dpToPx(24f, activity)
    return abs(displayHeight - statusBarHeight - toolbar)
}

private fun PaymentMethod.reset(): PaymentMethod = apply {
    isClickable = true
    isSelected = false
}

/**
 * Matches on type and auto-pay slug, where either slug may be null on both sides, and keeps the
 * first match that is usable for the amount.
 */
fun findMatchingMethod(
    paymentMethods: List<PaymentMethod>, amount: Double?, previousPaymentMethod: PaymentMethod
): PaymentMethod? = paymentMethods.find { m ->
    m.type == previousPaymentMethod.type && m.autoPay?.slug == previousPaymentMethod.autoPay?.slug && PaymentMethodSelector.isMethodUsable(m, amount)
}

fun logPaymentSelection(paymentType: String) {
    val bundle = Bundle()
    bundle.putString("Selected Payment Method", paymentType)
    IxdenixApplication.getInstance().errorLogger.logEvent("PV2_EstimationSelection", bundle)
}

fun showServerBusyDialog(activity: Activity, callback: ConfirmDialog.ConfirmDialogListener) {
    ConfirmDialog.Builder(
        activity.getString(R.string.server_busy), activity.getString(R.string.server_busy_message)
    ).setButtonText(activity.getString(R.string.try_again)).setListener(callback).setType(R.drawable.img_server_busy_illustration).build()
        .show((activity as FragmentActivity).supportFragmentManager, "retry")
}

fun showServerBusyDialogWithTxtRetry(activity: Activity, callback: ConfirmDialog.ConfirmDialogListener) {
    ConfirmDialog.Builder(
        activity.getString(R.string.server_busy), activity.getString(R.string.server_busy_message)
    ).setButtonText(activity.getString(R.string.txt_try_again)).setListener(callback).setType(R.drawable.img_server_busy_illustration).build()
        .show((activity as FragmentActivity).supportFragmentManager, "retry")
}
