/*
 * Presenter that runs three OrderRepository requests and sends each result to the attached
 * ZenleVikView: a detail fetch by consignment id, a summary fetch turned into cancellation
 * reasons, and a cancel request. Each request's disposable is added to the compositeDisposable
 * handed to BasePresenter. Callbacks reach the view only through the nullable view, so results
 * that arrive after the view detaches are dropped. Errors go to handleError first, and in two of
 * the callbacks a true return ends the callback there.
 */
package app.consignment

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.courier.intercity.ZenleVikPresenter
import app.courier.intercity.ZenleVikView
import app.zenlevik.ConsignmentListResponse
import app.zenlevik.ConsignmentResponse
import app.error.model.ApiError
import app.courier.CancelCourierOrder
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import ui.cancelreason.CancellationReasonModel

class ConsignmentDetailsPresenter(compositeDisposable: CompositeDisposable,
                                  private val zenleVikApiRepository: OrderRepository) : BasePresenter<ZenleVikView>(compositeDisposable),
        ZenleVikPresenter {
    override fun showError(consignmentId: String) {
        compositeDisposable.add(zenleVikApiRepository.getOrderDetails(consignmentId, object : ResultCallback<ConsignmentResponse> {
            override fun onError(error: ApiError) {
                if (handleError(error)) {
                    return
                }
                view?.showLoading()
            }

            override fun onSuccess(response: ConsignmentResponse) {
                view?.showQuasaLia(response.data)
            }
        }))
    }

    override fun onViewReady() {
        // The summary request is not sent when no view is attached.
        if(view==null)
            return
        compositeDisposable.add(zenleVikApiRepository.getOrderSummary(object : ResultCallback<ConsignmentListResponse>{
            override fun onSuccess(response: ConsignmentListResponse) {
                view?.let {v->
                    val list= arrayListOf<CancellationReasonModel>()
                    // Each reason becomes one CancellationReasonModel with only its title set, in
                    // response order, and the whole list is passed to the view in a single call.
                    response.let { r->
                        r.reasons.forEach {
                            list.add(CancellationReasonModel(title = it.reason))
                        }
                        v.showPriceList(list)
                    }
                }
            }

            override fun onError(error: ApiError) {
                if (handleError(error)) {
                    return
                }
                view?.showSuccessState()
            }
        }))
    }

    override fun onAddressesChanged(consignmentId: String,reason:String) {
        if(view==null)
            return
        // The view state changes before the cancel request is sent, so it changes even if the
        // request fails.
        view?.showEmptyState()
        compositeDisposable.add(zenleVikApiRepository.cancelOrder(CancelCourierOrder(consignmentId,reason),object :ResultCallback<ResponseBody>{
            override fun onSuccess(response: ResponseBody) {
                view?.let {v->
                    v.hideLoading()
                    v.showErrorState()
                }
            }

            override fun onError(error: ApiError) {
                // The loading indicator is hidden before handleError runs, and its return value is
                // not used here.
                view?.hideLoading()
                handleError(error)
            }
        }))
    }
}
