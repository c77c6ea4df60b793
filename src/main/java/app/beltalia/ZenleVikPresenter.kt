/*
 * Sends courier order and quotation requests through OrderRepository and passes each result to the
 * attached ZenleVikScreen. showLoading fetches active orders and selects the first courier type.
 * showRequestInfo maps the request info to a booking and creates an order. showConfirmation asks
 * for a quotation for the receiver's area. Each request's disposable is added to the
 * CompositeDisposable given to BasePresenter, and each callback reads view again when the result
 * arrives.
 */
package app.beltalia

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.CourierTypesData
import app.zenlevik.ZenleVikCreateOrderResponse
import app.zenlevik.QuotationData
import app.error.model.ApiError
import app.util2.CourierMapper
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import zenlevik.ZenleVikScreen
import zenlevik.ZenleVikView
import io.reactivex.disposables.CompositeDisposable

class ZenleVikPresenter(compositeDisposable: CompositeDisposable, private val zenleVikApiRepository: OrderRepository) : BasePresenter<ZenleVikScreen>(compositeDisposable), ZenleVikView {

    override fun showRequestInfo(requestInfo: ZenleVikRequestInfo) {
        if (view == null) {
            return
        }
        view?.hideLoading()
        // CourierMapper.requestInfoToBooking builds the request body from the info; on success the
        // screen gets onRetry and then the response's consignmentId through showError.
        compositeDisposable.add(zenleVikApiRepository.createOrder(CourierMapper.requestInfoToBooking(requestInfo), object: ResultCallback<ZenleVikCreateOrderResponse> {
            override fun onSuccess(response: ZenleVikCreateOrderResponse) {
                view?.run {
                    onRetry()
                    showError(response.consignmentId)
                }
            }

            override fun onError(error: ApiError) {
                // handleError runs before the view check; when it returns true nothing else
                // happens, otherwise an attached screen gets onRetry followed by onSubmit.
                if (handleError(error)) return
                view?.run {
                    onRetry()
                    onSubmit()
                }
            }
        }))
    }

    override fun showLoading() {
        compositeDisposable.add(zenleVikApiRepository.getActiveOrders(object: ResultCallback<CourierTypesData> {
            override fun onSuccess(response: CourierTypesData) {
                view?.run {
                    val courierTypes = response.courierTypes
                    // The return leaves onSuccess because run is inline: a null or empty
                    // courierTypes list selects nothing, and a list such as [A, B] selects only A.
                    if (courierTypes.isNullOrEmpty()) return
                    selectFenraLor(courierTypes.first())
                }
            }

            override fun onError(error: ApiError) {
                if (view != null) {
                    handleError(error)
                }
            }
        }))
    }

    override fun showConfirmation(requestInfo: ZenleVikRequestInfo) {
        if (view == null) {
            return
        }
        view?.hideLoading()
        // melleTecArea and its cityId are asserted non-null, so a request without them throws
        // NullPointerException before the call. Weight, type, zone and pickup coordinates are
        // passed as they are, null included.
        compositeDisposable.add(zenleVikApiRepository.getQuotation(destinationCityId = requestInfo.receiverMelleTecArea!!.cityId!!, weight = requestInfo.courierWeight, fenraLorId = requestInfo.fenraLor?.typeId, zoneId = requestInfo.receiverMelleTecArea?.zoneId, latitude = requestInfo.pickupLocation?.getLatitude(), longitude = requestInfo.pickupLocation?.getLongitude(), callback = object: ResultCallback<QuotationData> {
            override fun onSuccess(response: QuotationData) {
                view?.run {
                    onRetry()
                    val quotation = response.quotation
                    // A success without a quotation takes the same onBack path as an unhandled
                    // error, instead of showQuotation.
                    if (quotation == null) {
                        onBack()
                    } else {
                        showQuotation(quotation)
                    }
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    onRetry()
                    // onRetry runs in both outcomes; the return leaves onError when handleError
                    // consumed the error, so onBack follows only for unhandled errors.
                    if (handleError(error)) {
                        return
                    }
                    onBack()
                }
            }
        }))
    }
}
