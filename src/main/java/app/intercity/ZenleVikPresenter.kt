/*
 * Sends kiosk handover updates for a consignment through OrderRepository.rateOrder and shows the
 * outcome on a RideView. If no view is attached, both methods return at once and send no request.
 * Otherwise they call showProgress5 and add the request's Disposable to the shared
 * CompositeDisposable. The two methods differ in the KioskHandoverUpdate they build and in which
 * view methods follow success or failure. In both error callbacks handleError is checked before
 * any view update, so when it returns true neither hideProgress7 nor the error view method runs.
 */
package app.intercity

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.ZenleVikWeightUpdateInfo
import app.error.model.ApiError
import app.courier.KioskHandoverUpdate
import app.ride2.RidePresenter
import app.ride2.RideView
import io.reactivex.disposables.CompositeDisposable

class ZenleVikPresenter(compositeDisposable: CompositeDisposable,
                                private val zenleVikApiRepository: OrderRepository) : BasePresenter<RideView>(compositeDisposable),
        RidePresenter {

    override fun showAddressDetails(consignmentId: String, otp: String, d: Double?) {
        val rideView = view ?: return
        rideView.showProgress5()
        // The update carries the consignment id, the otp and the optional number d.
        compositeDisposable.add(zenleVikApiRepository.rateOrder(KioskHandoverUpdate(consignmentId, otp, d),
                object : ResultCallback<ZenleVikWeightUpdateInfo> {
                    override fun onSuccess(zenleVikWeightUpdateInfo: ZenleVikWeightUpdateInfo) {
                        view?.apply {
                            hideProgress7()
                            // The success response is not read; the view only hides progress and
                            // calls showRetry.
                            showRetry()
                        }
                    }

                    override fun onError(apiError: ApiError) {
                        if (handleError(apiError)) {
                            return
                        }
                        view?.apply {
                            hideProgress7()
                            showRoute()
                        }
                    }
                }))
    }

    override fun showDistance(consignmentId: String, distance: Double) {
        val rideView = view ?: return
        rideView.showProgress5()
        // Uses the same endpoint as showAddressDetails, but with a null otp and the distance in
        // the third slot.
        compositeDisposable.add(zenleVikApiRepository.rateOrder(KioskHandoverUpdate(consignmentId, null, distance),
                object : ResultCallback<ZenleVikWeightUpdateInfo> {
                    override fun onSuccess(response: ZenleVikWeightUpdateInfo) {
                        view?.apply {
                            hideProgress7()
                            // The view gets the distance it requested together with response.data.
                            showLocation(distance, response.data)
                        }
                    }

                    override fun onError(apiError: ApiError) {
                        if (handleError(apiError)) {
                            return
                        }
                        view?.apply {
                            hideProgress7()
                            showErrorMessage()
                        }
                    }
                }))
    }
}
