package app.rides.address

import android.view.View
import cancellation.fee.CancellationFeeDialogFragment
import com.ixdenix.user.ui.core.payment.model.PaymentMethod
import helpers.openCancellationFeeList

/** Applies the stored offset to the bottom sheet and sets the sheet's state. */
class SheetOffsetTask(private val view: View, private val fragment: RidesHomeFragment) : Runnable {
    override fun run() {
        fragment.bottomSheet.setOffset(fragment.sheetOffset)
        fragment.bottomSheet.setState(4)
    }
}

/** Shows the ride sheet again when it is hidden and applies its peek height. */
class RideSheetRestoreTask(private val view: View, private val fragment: RidesHomeFragment) : Runnable {
    override fun run() {
        // Tracking and show() happen only when the state is 5. Peek height and onRideSheetReady
        // apply every run.
        if (fragment.rideSheet.getState() == 5) {
            fragment.screenTracker.track("ride", "estimation")
            fragment.rideSheet.show()
        }
        fragment.rideSheet.setPeekHeight(fragment.peekHeight)
        fragment.onRideSheetReady()
    }
}

/**
 * Sets the home sheet to the same state 4 that SheetOffsetTask uses.
 */
class HomeSheetStateTask(private val view: View, private val fragment: RidesHomeFragment) : Runnable {
    override fun run() {
        fragment.homeSheet.setState(4)
    }
}

class CancellationFeeActionListener internal constructor(
    private val feeAcknowledged: Boolean,
    private val fragment: RidesHomeFragment,
    private val paymentMethod: PaymentMethod
) : CancellationFeeDialogFragment.Listener {

    /**
     * Review only opens the fee list and records that it was opened. It does not continue the
     * payment.
     */
    override fun onReviewClicked() {
        val activity = fragment.requireActivity()
        openCancellationFeeList(activity)
        fragment.isCancellationFeeReviewOpened = true
        fragment.tracker.trackEvent("RV2_CancellationFeeBottomSheetReviewNow")
    }

    override fun onUnderstoodClicked() {
        // When the fee was already acknowledged, the request is not flagged again and the event is
        // not re-tracked. Payment continues in both cases.
        if (!feeAcknowledged) {
            // With no pending request, only the tracking event happens.
            fragment.pendingRequest?.cancellationFeeAccepted = true
            fragment.tracker.trackEvent("RV2_CancellationFeeBottomSheetIUnderstand")
        }
        fragment.continueWithPayment(paymentMethod)
    }
}
