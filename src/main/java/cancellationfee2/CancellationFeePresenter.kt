/*
 * Presenter contract bound to CancellationFeeView that fetches a fee for a RideDetails, submits an
 * appeal, and submits a reason.
 */
package cancellationfee2

import com.ixdenix.user.ui.rides.cancellationfee.model.RequestAppeal
import app.common.callback.MvpPresenter
import app.promo.model.RideDetails

interface CancellationFeePresenter : MvpPresenter<CancellationFeeView> {
    fun fetchCancellationFee(rideId: RideDetails)
    fun submitAppeal(requestAppeal: RequestAppeal)
    fun submitReason(rideId: String)
}
