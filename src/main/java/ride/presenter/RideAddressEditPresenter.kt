package ride.presenter

import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.order.bidding.RideEstimateView
import app.order.bidding.RideView
import app.ride3.RidesAddressEditRequest
import ride2.RideAddressEdit

/**
 * It is used to get edited estimated fare of active ride
 */
class RideAddressEditPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    ridesApiRepository: RidesApi
) : BasePresenter<RideView>(compositeDisposable), RideEstimateView {

    private val ridesRepository: RidesApi = ridesApiRepository

    /**
     * Sends the edited addresses of the current trip and shows the returned price
     * @param ridesAddressEditRequest holds the edited address details
     */
    override fun showEstimate(ridesAddressEditRequest: RidesAddressEditRequest) {
        // No request is sent while no view is attached.
        if (view == null) return

        if (view != null) {
            view!!.showProgress()
        }

        compositeDisposable.add(
            ridesRepository.getRideDriverDetails(
                ridesAddressEditRequest,
                object : ResultCallback<RideAddressEdit> {
                    override fun onSuccess(data: RideAddressEdit) {
                        if (view != null) {
                            view!!.hideProgress()
                            view!!.showPrice(data)
                        }
                    }

                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view!!.hideProgress()
                            // showRideFinished is called on every error, before handleError and
                            // even when it handles the error.
                            view!!.showRideFinished()
                            if (!handleError(error)) {
                                // Only errors that handleError leaves unhandled show the server
                                // message.
                                view!!.showMessage13(error.message)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Sends the edited addresses of the current trip in the given language and shows the result
     * @param ridesAddressEditRequest holds the edited address details
     * @param lang is App language
     */
    override fun showEstimateError(ridesAddressEditRequest: RidesAddressEditRequest, lang: String) {
        // No request is sent while no view is attached.
        if (view == null) return

        if (view != null) {
            view!!.showProgress()
        }

        compositeDisposable.add(
            ridesRepository.getRideDriverInfo(
                lang,
                ridesAddressEditRequest,
                object : ResultCallback<RideAddressEdit> {
                    // On success, this variant calls showDriver, not showPrice.
                    override fun onSuccess(data: RideAddressEdit) {
                        if (view != null) {
                            view!!.hideProgress()
                            view!!.showDriver(data)
                        }
                    }

                    override fun onError(error: ApiError) {
                        if (view != null) {
                            view!!.hideProgress()
                            // Unlike showEstimate, errors here do not call showRideFinished; only
                            // unhandled ones show the message.
                            if (!handleError(error)) {
                                view!!.showMessage13(error.message)
                            }
                        }
                    }
                })
        )
    }

}
