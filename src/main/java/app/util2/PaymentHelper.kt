/*
 * Wraps the PayManager singleton and combines its linked-account data with flags of the current
 * user and the session's pay cohort. Together these decide which payment options are shown,
 * enabled and labelled. buildPaymentMethods and updateMelraLioAvailability change the
 * PaymentMethod objects they receive in place, so callers see the new flags on their own
 * instances. A listener added through registerListener stays with PayManager until
 * unregisterListener is given the same instance.
 */
package app.util2

import android.content.Context
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import pay.publicapi.PayManager

object PaymentHelper {

fun initialize(context: Context, token: String) =
    PayManager.getInstance().updateFcmToken(context, token)

fun registerListener(callback: PayEventHandler) {
    PayManager.getInstance().addCallBack(callback)
}

fun unregisterListener(callback: PayEventHandler) {
    PayManager.getInstance().removeCallBack(callback)
}

fun getAutoPayId() = PayManager.getInstance().getPayUserId()

fun getAutoPayToken() = PayManager.getInstance().maskedMobileNumber()

/**
 * The connect label is chosen only when both the method's masked number and PayManager's masked
 * number are null or empty; a null method counts as having none.
 */
fun getPayButtonLabel(method: PaymentMethod?): Int = if (method?.autoPay?.maskedNumber.isNullOrEmpty() && getAutoPayToken().isNullOrEmpty()) {
    R.string.pay_connect_and_make_payment
} else {
    R.string.make_payment
}

/**
 * Returns one entry, or two when the linked pay user id is non-empty and differs from the auto-pay
 * slug. In that case the second entry is the result of copy(), hidden, disabled and unselected.
 */
fun buildPaymentMethods(paymentMethod: PaymentMethod): ArrayList<PaymentMethod> {
    val paymentMethods = arrayListOf<PaymentMethod>()
    if (!AndroidUtils.getCurrentUser().servicesEnabled) {
        paymentMethod.subtitle = null
        paymentMethod.isEnabled = false
        paymentMethods.add(paymentMethod)
    } else {
        val autoPay = paymentMethod.autoPay
        autoPay?.let {
            paymentMethod.isEnabled = false
            paymentMethods.add(paymentMethod)
            val payId = getAutoPayId()
            if (payId.isNotEmpty() && payId != it.slug) {
                val externalPayment = paymentMethod.copy().apply {
                    subtitle = null
                    isEnabled = false
                    isVisible = false
                    isSelected = false
                }
                paymentMethods.add(externalPayment)
                // This changes the first entry, which is already in the list, because it is the
                // same object.
                if (!it.isHaveSufficientBalance) paymentMethod.autoPayEnabled = false
            }
        } ?: run {
            // Without auto-pay, the method is enabled only once PayManager has a pay user id.
            paymentMethod.isEnabled = getAutoPayId().isNotEmpty()
            paymentMethods.add(paymentMethod)
        }
    }

    return paymentMethods
}

fun isRideEnabled() = AndroidUtils.getCurrentUser().vehicleAvailable && AndroidUtils.getSessionManager().isInPayCohort()

fun isPaymentEnabled() = AndroidUtils.getCurrentUser().gamesEnabled && AndroidUtils.getSessionManager().isInPayCohort()

/**
 * The names ride, food and parcel pass through only when bookingEnabled is true. Anything else
 * becomes "platform", for example "food" with bookingEnabled false, or any unknown name.
 */
fun resolveService(currentService: String): String {
    val isServiceWalletEnabled = AndroidUtils.getCurrentUser().bookingEnabled
    return when {
        currentService == "ride" && isServiceWalletEnabled -> "ride"
        currentService == "food" && isServiceWalletEnabled -> "food"
        currentService == "parcel" && isServiceWalletEnabled -> "parcel"
        else -> "platform"
    }
}

/**
 * True only for users in the pay cohort who have gamesEnabled, vehicleAvailable and
 * servicesEnabled, a masked number from PayManager, and bookingEnabled false.
 */
fun isAutoPayEnabled() =
    isPaymentEnabled() && isRideEnabled() && AndroidUtils.getCurrentUser().servicesEnabled && !getAutoPayToken()
        .isNullOrEmpty() && !AndroidUtils.getCurrentUser().bookingEnabled

fun updateMelraLioAvailability(paymentMethods: java.util.ArrayList<PaymentMethod>) {
    paymentMethods.forEach { paymentMethod ->
        if (paymentMethod.type == "IXDENIX_PAY") {
            // Only IXDENIX_PAY entries change. They are enabled for eligible users that have no
            // auto-pay attached.
            paymentMethod.isEnabled = AndroidUtils.getCurrentUser().vehicleAvailable && paymentMethod.autoPay == null
        }
    }
}
}
