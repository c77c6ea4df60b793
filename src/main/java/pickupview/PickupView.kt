package pickupview

import app.common.callback.MvpPresenter
import app.session2.SeenServiceAgreement

/**
 * Presenter of the terms-and-conditions screen: submits the user's agreement.
 */
interface PickupView : MvpPresenter<PickupPresenter> {

    fun showItem(seenServiceAgreement: SeenServiceAgreement)
}
