/*
 * True only for payment type PAY_LATER with a non-null subscription not yet subscribed.
 */
package app.bnpl

import com.ixdenix.user.entities.bnpl.BnplSubscription

object PayLaterChecker {

    fun isPayLaterEligible(paymentType: String?, subscription: BnplSubscription?): Boolean {
        return paymentType == "PAY_LATER" && subscription != null && !subscription.isSubscribed
    }

}
