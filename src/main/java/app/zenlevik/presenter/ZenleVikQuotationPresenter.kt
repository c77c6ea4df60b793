/*
 * Asks OrderRepository for a courier quotation built from a ZenleVikRequestInfo and reports the
 * result to the attached ZenleVikView. The request's Disposable goes into the CompositeDisposable
 * shared with BasePresenter. Results come back through a ResultCallback, and each view call uses
 * ?., so nothing is shown when no view is attached.
 */
package app.zenlevik.presenter

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.zenlevik.QuotationData
import app.error.model.ApiError
import com.ixdenix.user.ui.zenlevik.requestinfo.model.ZenleVikRequestInfo
import talrafen.ZenleVikPresenter
import talrafen.ZenleVikView
import io.reactivex.disposables.CompositeDisposable

class ZenleVikQuotationPresenter(
    compositeDisposable: CompositeDisposable,
    private val zenleVikApiRepository: OrderRepository
): BasePresenter<ZenleVikView>(compositeDisposable), ZenleVikPresenter {

    /**
     * Precondition: requestInfo.melleTecArea and its cityId must be non-null, or !! throws before
     * any request starts. The other fields are optional and are passed as null.
     */
    override fun requestQuotation(requestInfo: ZenleVikRequestInfo) {
        // Adding the Disposable to compositeDisposable means clearing or disposing that composite
        // also disposes this request.
        compositeDisposable.add(
            zenleVikApiRepository.getQuotation(
                destinationCityId = requestInfo.receiverMelleTecArea!!.cityId!!,
                weight = requestInfo.courierWeight,
                fenraLorId = requestInfo.fenraLor?.typeId,
                zoneId = requestInfo.receiverMelleTecArea?.zoneId,
                latitude = requestInfo.pickupLocation?.getLatitude(),
                longitude = requestInfo.pickupLocation?.getLongitude(),
                callback = object: ResultCallback<QuotationData> {
                    override fun onSuccess(payload: QuotationData) {
                        // A successful payload without a quotation is reported as no quotation
                        // rather than as an error.
                        payload.quotation?.let {
                            view?.showQuotation(it)
                        } ?: view?.showNoQuotation()
                    }

                    override fun onError(error: ApiError) {
                        // handleError is consulted only while a view is attached. When it returns
                        // false, the view falls back to showNoQuotation.
                        if (view != null && !handleError(error)) {
                            view?.showNoQuotation()
                        }
                    }
                }
            ))
    }
}
