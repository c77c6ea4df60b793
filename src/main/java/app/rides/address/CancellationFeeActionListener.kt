/*
 * Answers the cancellation fee dialog shown before a ride request. Review opens the fee list and
 * marks the page as reviewing; keep goes on with the payment using the method it was given.
 */
package app.rides.address

import cancellation.fee.CancellationFeeDialogFragment
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import app.ui.util.openCancellationFeeList

class CancellationFeeActionListener internal constructor(
    private val feeAcknowledged: Boolean,
    private val fragment: RidesHomeFragment,
    private val paymentMethod: PaymentMethod
) : CancellationFeeDialogFragment.CancellationFeeCallback {

    override fun onCancelConfirmed() {
        val activity = fragment.requireActivity()
        activity.openCancellationFeeList()
        fragment.isCancellationFeeReviewOpened = true
        fragment.tracker.logEvent("RV2_CancellationFeeBottomSheetReviewNow")
    }

    override fun onKeepFee() {
        // Only a fee not yet acknowledged asks the pending request to pay it with the ride and
        // logs the event.
        if (!feeAcknowledged) {
            fragment.pendingRequest?.wantsToPayCancelFee = true
            fragment.tracker.logEvent("RV2_CancellationFeeBottomSheetIUnderstand")
        }
        fragment.continueWithPayment(paymentMethod)
    }
}
