package app.rides.address

import android.view.View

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
