/*
 * Presenter that serves the request-view callbacks by calling OrderRepository and relaying the
 * results to a ZenleVikQuoteView. Each method passes a ResultCallback to the repository and adds
 * the returned disposable to the compositeDisposable held by BasePresenter. Callbacks reach the
 * view through view?.run or view?., so a result that arrives while no view is attached is dropped.
 * Errors go to handleError first, and the view shows its own fallback only when handleError
 * returns false.
 */
package app.courier3

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.ZenleVikCreateOrderResponse
import app.zenlevik.CourierTypesData
import app.zenlevik.QuotationData
import app.zenlevik.view.ZenleVikQuoteView
import app.zenlevik.view.ZenleVikRequestView
import app.error.model.ApiError
import app.util2.CourierMapper
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import io.reactivex.disposables.CompositeDisposable

class ZenleVikPresenter(
    compositeDisposable: CompositeDisposable,
    private val zenleVikApiRepository: OrderRepository
) : BasePresenter<ZenleVikQuoteView>(compositeDisposable), ZenleVikRequestView {

    override fun showRequestInfo(requestInfo: ZenleVikRequestInfo) {
        view?.showProgress()

        // The request info is mapped to a booking; on success the view shows the returned
        // consignmentId.
        val disposable = zenleVikApiRepository.createOrder(CourierMapper.requestInfoToBooking(requestInfo),
                object : ResultCallback<ZenleVikCreateOrderResponse> {
                    override fun onSuccess(response: ZenleVikCreateOrderResponse) {

                        view?.run {
                            hideProgress()
                            showInfoMessage(response.consignmentId)
                        }
                    }

                    override fun onError(error: ApiError) {

                        view?.run {
                            hideProgress()

                            // showError runs only when handleError returns false.
                            if (!this@ZenleVikPresenter.handleError(error)) {
                                showError(error.message)
                            }
                        }
                    }
                })

        // The disposable joins the shared CompositeDisposable, so the call is disposed together
        // with the presenter's other work.
        compositeDisposable.add(disposable)
    }

    override fun clearRequestInfo() {

        // Unlike the other two methods, no progress indicator is shown or hidden here.
        val disposable = zenleVikApiRepository.getActiveOrders(object : ResultCallback<CourierTypesData> {
            override fun onSuccess(response: CourierTypesData) {

                view?.run {


                    val courierTypes = response.courierTypes

                    // A null or empty list shows nothing; only the first entry is passed to the
                    // view.
                    if (courierTypes != null && !courierTypes.isEmpty()) {
                        showFenraLor(courierTypes.first())
                    }

                }

            }

            override fun onError(error: ApiError) {

                view?.run {

                    // The result of handleError is ignored, so an error it does not handle leaves
                    // the view unchanged.
                    this@ZenleVikPresenter.handleError(error)
                }

            }
        })

        compositeDisposable.add(disposable)
    }

    override fun updateRequestInfo(requestInfo: ZenleVikRequestInfo) {
        view?.showProgress()

        // Precondition: melleTecArea and its cityId must be non-null, otherwise the !! operators
        // throw a NullPointerException. The other fields may be null.
        val disposable = zenleVikApiRepository.getQuotation(
                destinationCityId = requestInfo.receiverMelleTecArea!!.cityId!!,
                weight = requestInfo.courierWeight,
                fenraLorId = requestInfo.fenraLor?.typeId,
                zoneId = requestInfo.receiverMelleTecArea?.zoneId,
                latitude = requestInfo.pickupLocation?.getLatitude(),
                longitude = requestInfo.pickupLocation?.getLongitude(),
                callback = object : ResultCallback<QuotationData> {

                    override fun onSuccess(response: QuotationData) {
                        // Progress is hidden before the null check, so it is hidden for both a
                        // present and an absent quotation.
                        view?.hideProgress()

                        // A null quotation shows the empty state instead.
                        response.quotation?.let { quotation ->

                            view?.run {
                                showQuotation(quotation)

                            }
                        } ?: view?.showEmptyState()
                    }

                    override fun onError(error: ApiError) {
                        view?.run {

                            hideProgress()

                            // The empty state is shown only for errors that handleError does not
                            // take.
                            if (!this@ZenleVikPresenter.handleError(error)) {
                                showEmptyState()
                            }
                        }
                    }
                })

        compositeDisposable.add(disposable)

    }

}
