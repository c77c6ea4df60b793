/*
 * Builds the list of payment methods offered to the user from a server-supplied list, keeping,
 * dropping or expanding each entry by its type string and by service flags from AppSettings.
 * filterPaymentMethods first resets each entry's selection state through prepareMethod and then
 * decides per type, while createCashPaymentMethod makes a standalone cash entry.
 */
package food.paymentsheet

import android.content.Context
import app.city.AppSettings
import app.util2.PaymentHelper
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

fun filterPaymentMethods(
    context: Context,
    result: Boolean,
    paymentMethodList: java.util.ArrayList<PaymentMethod>
): java.util.ArrayList<PaymentMethod> {
    val fpmList: java.util.ArrayList<PaymentMethod> = java.util.ArrayList()
    val loadServiceFlags = AppSettings.getInstance(context).loadServiceFlags()
    for (paymentMethod in paymentMethodList) {
        // prepareMethod changes the passed object itself, so every entry in paymentMethodList ends
        // up selectable and unselected, even the ones filtered out below.
        val pm = prepareMethod(paymentMethod)

        // Types not named in this when are dropped; CASH_ON_DELIVERY is kept unconditionally.
        when (pm.type) {
            "CASH_ON_DELIVERY" -> fpmList.add(pm)

            "DIGITAL_PAYMENT" -> {
                if (result && loadServiceFlags.bookingEnabled) {
                    fpmList.add(pm)
                }
            }

            "IXDENIX_PAY" -> {
                if (PaymentHelper.isRideEnabled()) {
                    // Adds whatever buildPaymentMethods returns for this entry instead of the
                    // entry itself, so one input can become several methods or none.
                    fpmList.addAll(PaymentHelper.buildPaymentMethods(paymentMethod))
                }
            }

            "PAY_LATER" -> {
                val appSettings = AppSettings.getInstance(context).loadServiceFlags()
                // The == comparisons mean a null eligible or blocked flag excludes the method, as
                // does a missing paymentInfo.
                if (pm.eligible == true && pm.blocked == false && pm.paymentInfo != null && appSettings.rideAvailable) {
                    fpmList.add(pm)
                }
            }
        }
    }
    return fpmList
}

private fun prepareMethod(method: PaymentMethod): PaymentMethod {
    val paymentMethod = method
    paymentMethod.isSelectable = true
    paymentMethod.isSelected = false
    return paymentMethod
}

fun createCashPaymentMethod(): PaymentMethod {
    return PaymentMethod(
        "Cash Payment",
        "CASH_ON_DELIVERY"
    )
}
