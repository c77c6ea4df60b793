/*
 * Drives a ride history screen. onOrderSelected sends a status change for one ride, with a report
 * carrying the device model, and shows that ride on success. submitRating fetches a page of ride
 * history filtered by status. Both requests go into the shared compositeDisposable. The history
 * request is also kept in ridesDisposable, so each new call removes the previous one first. When
 * handleError returns true, no further error is shown.
 */
package app.rides

import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.error.model.ApiError
import app.error3.UnprocessableError
import app.order.rating.OrderRatingPresenter
import app.order.rating.OrderRatingView
import app.promo.model.RideHistoryEntity
import app.ride3.RideReportIssueTrackRequest
import app.util2.AndroidUtils
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class RidesHistoryPresenter(
    compositeDisposable: CompositeDisposable,
    private val ridesApiRepository: RidesApi
) : app.common.callback.BasePresenter<OrderRatingView>(compositeDisposable), OrderRatingPresenter {
    /**
     * Holds the latest history request, so the next submitRating can take it out of the composite.
     */
    private var ridesDisposable: Disposable? = null
    override fun onOrderSelected(ridesHistory: RideHistoryEntity) {
        // With no view attached, nothing is shown and no request is sent.
        val view: OrderRatingView = view ?: return
        view.showProgress()
        // The report sent with the status change carries the phone model read from the view's
        // baseActivity.
        var report = RideReportIssueTrackRequest(
            deviceModel = AndroidUtils.getPhoneModel(
                view.baseActivity
            )
        )
        compositeDisposable.add(
            ridesApiRepository.changeRideStatus(
                ridesHistory.rideId,
                report,
                object : ResultCallback<ResponseBody> {
                    override fun onSuccess(response: ResponseBody) {
                        val view = this@RidesHistoryPresenter.view
                        if (view != null) {
                            view.hideProgress()
                            view.showOrder(ridesHistory)
                        }
                    }

                    override fun onError(error: ApiError) {
                        val view = this@RidesHistoryPresenter.view
                        if (view != null) {
                            view.hideProgress()
                            // When handleError returns true, the callback stops here and shows no
                            // message of its own.
                            val isAuthError: Boolean = handleError(error)
                            if (isAuthError) {
                                return
                            }
                            // An UnprocessableError goes to showRatingMessage; every other error
                            // goes to the general showMessage.
                            if (error is UnprocessableError) {
                                view.showRatingMessage(error.getMessage())
                            } else {
                                view.showMessage(error.getMessage())
                            }
                        }
                    }
                }))
    }

    /**
     * Read by the error callback when it fires, so a later call to submitRating may already
     * have changed it.
     */
    private var remaining = 0
    override fun submitRating(page: Int, remaining: Int, checked: Boolean) {
        val view = view ?: return
        this.remaining = remaining
        // Progress shows only while remaining > 0, and the button is enabled only at remaining ==
        // 0; for example, remaining 3 shows progress with the button disabled.
        view.showProgress(remaining > 0)
        view.setButtonEnabled(remaining == 0)
        val disposable = ridesDisposable
        if (disposable != null) {
            // CompositeDisposable.remove also disposes the earlier request, so only the newest
            // fetch is kept in the composite.
            compositeDisposable.remove(disposable)
        }
        // The checked flag picks which rides are fetched: CANCELED when set, COMPLETED otherwise.
        val status = if (checked) "CANCELED" else "COMPLETED"
        ridesDisposable = ridesApiRepository.getRideHistory(
            status,
            page,
            remaining,
            object : ResultCallback<ArrayList<RideHistoryEntity>> {
                override fun onSuccess(response: ArrayList<RideHistoryEntity>) {
                    val view = this@RidesHistoryPresenter.view
                    if (view != null) {
                        view.showProgress(false)
                        // Either outcome leaves the button disabled and progress hidden, whatever
                        // submitRating set before the request.
                        view.setButtonEnabled(false)
                        view.showOrders(response)
                    }
                }

                override fun onError(error: ApiError) {
                    val view = this@RidesHistoryPresenter.view
                    if (view != null) {
                        view.showProgress(false)
                        view.setButtonEnabled(false)
                        val isAuthError: Boolean = handleError(error)
                        if (isAuthError) {
                            return
                        }
                        // With remaining at 0, a failed fetch shows the empty-orders state instead
                        // of the error text.
                        if (this@RidesHistoryPresenter.remaining == 0) {
                            view.showEmptyOrders()
                        } else {
                            view.showMessage(error.getMessage())
                        }
                    }
                }
            })
        // Added only after ridesDisposable is assigned, so the composite holds the same request
        // that the next call will remove.
        compositeDisposable.add(ridesDisposable!!)
    }
}
