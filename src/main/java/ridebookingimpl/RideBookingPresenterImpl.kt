package ridebookingimpl

import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.promo.model.RideDetails
import app.util2.AppUtils
import cancellationfee2.CancellationFeePresenter
import cancellationfee2.CancellationFeeView
import com.ixdenix.user.ui.rides.cancellationfee.model.RequestAppeal
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

/**
 * Ride details screen: loads one ride, opens the issue report for it and files a cancellation-fee
 * appeal. Every callback reads the view again and does nothing once it has detached.
 */
class RideBookingPresenterImpl(
    compositeDisposable: CompositeDisposable,
    private val ridesApiRepository: RidesApi
) : BasePresenter<CancellationFeeView>(compositeDisposable), CancellationFeePresenter {

    override fun fetchCancellationFee(rideId: RideDetails) {
        view?.showFee(rideId)
    }

    override fun submitAppeal(requestAppeal: RequestAppeal) {
        if (view == null) return
        compositeDisposable.add(ridesApiRepository.appealCancellationFee(requestAppeal, object : ResultCallback<Response<Unit>> {
            override fun onSuccess(response: Response<Unit>) {
                view?.showAppealSubmitted()
            }

            override fun onError(error: ApiError) {
                view?.run { if (!handleError(error)) showMessage(error.message) }
            }
        }))
    }

    /**
     * Loads the ride in the app's language and hands it to showAppealInfo.
     */
    override fun submitReason(rideId: String) {
        val currentView = view ?: return
        val languageCode = AppUtils.getLanguageCode(currentView.baseActivity)
        compositeDisposable.add(ridesApiRepository.getRideShareInfo(rideId, languageCode, object : ResultCallback<RideDetails> {
            override fun onSuccess(response: RideDetails) {
                view?.showAppealInfo(response)
            }

            override fun onError(error: ApiError) {
                view?.run { if (!handleError(error)) showMessage(error.message) }
            }
        }))
    }
}
