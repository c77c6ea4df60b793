/*
 * Picks and checks payment methods against an optional due amount. Both pickers walk the list in
 * order and return the first match, or null when none match; firstAvailableMethod also requires
 * isPreferred. isMethodUsable is the shared test, built from the pay-later and wallet checks.
 */
package app.ui.payment

import app.util2.PaymentHelper
import app.util2.isSingleActiveFlag
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

object PaymentMethodSelector {

    fun firstAvailableMethod(
        paymentMethods: List<PaymentMethod>,
        dueAmount: Double?
    ): PaymentMethod? {
        for (paymentMethod in paymentMethods) {
            if (paymentMethod.isPreferred && isMethodUsable(paymentMethod, dueAmount)) {
                return paymentMethod
            }
        }

        return null
    }

    fun firstEligibleMethod(
        paymentMethods: List<PaymentMethod>,
        dueAmount: Double?
    ): PaymentMethod? {
        for (paymentMethod in paymentMethods) {
            if (isMethodUsable(paymentMethod, dueAmount)) {
                return paymentMethod
            }
        }

        return null
    }

    fun isPayLaterEligible(
        paymentMethod: PaymentMethod,
        dueAmount: Double?
    ): Boolean {
        // A null method amount or due amount counts as 0.0, so amount 50.0 against due 60.0 fails,
        // while null against null passes. The method is then rejected whenever isSingleActiveFlag
        // returns true for its linked, blocked and outstanding flags.
        return paymentMethod.type == "PAY_LATER" &&
            (paymentMethod.amount ?: 0.0) >= (dueAmount ?: 0.0) &&
            !isSingleActiveFlag(
                paymentMethod.isLinked,
                paymentMethod.blocked,
                paymentMethod.isOutstanding
            )
    }

    fun isMethodUsable(
        paymentMethod: PaymentMethod,
        dueAmount: Double?
    ): Boolean {
        // Unavailable methods never qualify, and any type other than PAY_LATER or IXDENIX_PAY
        // qualifies whenever it is available.
        return paymentMethod.isAvailable && (
            isPayLaterEligible(paymentMethod, dueAmount) ||
                isWalletMethod(paymentMethod) ||
                (paymentMethod.type != "PAY_LATER" && paymentMethod.type != "IXDENIX_PAY")
        )
    }

    fun isWalletMethod(paymentMethod: PaymentMethod): Boolean {
        // Wallet eligibility ignores the due amount; it depends only on the type and
        // PaymentHelper.isRideEnabled().
        return paymentMethod.type == "IXDENIX_PAY" && PaymentHelper.isRideEnabled()
    }
}
