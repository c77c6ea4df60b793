/*
 * Requests a quotation between a pickup city and a destination city for a given weight and passes
 * the result to the attached QuotationView.
 */
package app.welvelia

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.courier.quotation.QuotationPresenter
import app.courier.quotation.QuotationView
import app.zenlevik.QuotationData
import app.error.model.ApiError
import com.ixdenix.user.ui.zenlevik.quotation.model.QuotationResult
import io.reactivex.disposables.CompositeDisposable

class CityQuotationPresenter(compositeDisposable: CompositeDisposable, private val zenleVikApiRepository: OrderRepository) : BasePresenter<QuotationView>(compositeDisposable), QuotationPresenter {
    override fun showQuotation(quotation: QuotationResult) {
    view?.hideLoading()
    // Both cities are asserted non-null, so a missing pickupCity or destinationCity throws
    // NullPointerException before any request is made.
    compositeDisposable.add(zenleVikApiRepository.getQuotation(quotation.pickupCity!!.id, quotation.destinationCity!!.id, quotation.courierWeight, callback = object: ResultCallback<QuotationData> {
        override fun onSuccess(response: QuotationData) {
            val quote = response.quotation
            val viewKt = view ?: return
            // A success without a quotation calls showLoading instead of showing details.
            if (quote != null) {
                viewKt.showQuotationDetails(quote)
            } else {
                viewKt.showLoading()
            }
        }

        override fun onError(error: ApiError) {
            val viewKt = view ?: return
            // With a view attached, handleError is tried first, and showLoading follows only when
            // it returns false.
            if (handleError(error)) return
            viewKt.showLoading()
        }
    }))
}
}
