package pickupview

import app.common.callback.MvpView

/**
 * The terms-and-conditions screen as its presenter sees it.
 */
interface PickupPresenter : MvpView {

    /** Called once the agreement is settled; the screen moves on. */
    fun dismissDialog()
}
