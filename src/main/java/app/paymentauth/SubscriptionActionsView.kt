/*
 * Action view that can also show a payment failure or a payment success.
 */
package app.paymentauth

import app.secure.base.ActionView

interface SubscriptionActionsView : ActionView {
    fun showPaymentFailure()
    fun showPaymentSuccess()
}
