/*
 * Runs three OrderRepository requests for a QuasaLiaView and turns each result into view calls.
 * Every request's disposable goes into the compositeDisposable held by BasePresenter. Each
 * callback reads view again and skips its view calls when it is null. onRetryClicked loads the
 * order summary for showPriceOptions, onPriceInput loads one order's details, and onSubmitCourier
 * posts a CancelCourierOrder built from the id and reason. Errors go first to handleError, and
 * only the ones it does not consume reach a fallback view call.
 */
package app.ui.intercity

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.ConsignmentListResponse
import app.zenlevik.ConsignmentResponse
import app.error.model.ApiError
import ui.cancelreason.CancellationReasonModel
import courier.details2.QuasaLiaPresenter
import courier.details2.QuasaLiaView
import app.courier.CancelCourierOrder

class ZenleVikPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    zenleVikApiRepository: OrderRepository
) : BasePresenter<QuasaLiaView>(compositeDisposable), QuasaLiaPresenter {

    private val zenleVikRepository: OrderRepository

    init {
        this.zenleVikRepository = zenleVikApiRepository
    }

    override fun onRetryClicked() {
        compositeDisposable.add(
            zenleVikRepository.getOrderSummary(object : ResultCallback<ConsignmentListResponse> {
                override fun onSuccess(response: ConsignmentListResponse) {
                    view?.let {
                        // Only the reason text is carried into new CancellationReasonModel objects. An
                        // empty response still passes an empty list to the view.
                        val reasons = ArrayList<CancellationReasonModel>()
                        for (reason in response.reasons) {
                            reasons.add(CancellationReasonModel(title = reason.reason))
                        }
                        it.showPriceOptions(reasons)
                    }
                }

                // This request never called showLoading, so there is nothing to hide. An
                // unconsumed error falls back to showContent.
                override fun onError(error: ApiError) {
                    if (handleError(error)) {
                        return
                    }
                    view?.showContent()
                }
            }))
    }

    override fun onPriceInput(orderId: String) {
        view?.showLoading()
        compositeDisposable.add(
            zenleVikRepository.getOrderDetails(orderId, object : ResultCallback<ConsignmentResponse> {
                override fun onSuccess(response: ConsignmentResponse) {
                    view?.let {
                        it.hideLoading()
                        it.showQuasaLia(response.data)
                    }
                }

                override fun onError(error: ApiError) {
                    // hideLoading runs before handleError, so the indicator clears even when
                    // handleError consumes the error and returns early.
                    view?.hideLoading()
                    if (handleError(error)) {
                        return
                    }
                    view?.showEmptyState()
                }
            }))
    }

    override fun onSubmitCourier(consignmentId: String, reason: String) {
        // The true argument is matched by hideLoading(true) on both the success and the error
        // path.
        view?.showLoading(true)
        compositeDisposable.add(
            zenleVikRepository.cancelOrder(
                CancelCourierOrder(consignmentId, reason),
                object : ResultCallback<okhttp3.ResponseBody> {
                    override fun onSuccess(response: okhttp3.ResponseBody) {
                        view?.let {
                            it.hideLoading(true)
                            it.showError(reason)
                        }
                    }

                    override fun onError(error: ApiError) {
                        view?.hideLoading(true)
                        // The Boolean from handleError is ignored here: no fallback view call
                        // follows on this path.
                        handleError(error)
                    }
                }))
    }
}
