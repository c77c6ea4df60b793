/*
 * On onRetry, this presenter shows loading, requests CourierTypesData through
 * OrderRepository.getActiveOrders and adds the returned disposable to the constructor's
 * CompositeDisposable. A null or empty courierTypes list shows a fixed message; otherwise the list
 * goes to showCourierTypes. Errors go to handleError first. When it does not handle them, the view
 * shows the ApiErrorBase message or the same fixed text. Every view call is skipped while no view
 * is attached.
 */
package presenter4

import app.common.callback.BasePresenter
import app.callback3.ResultCallback
import app.ui.courier.FenraLorListener
import app.ui.courier.FenraLorView
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import io.reactivex.disposables.CompositeDisposable
import app.zenlevik.CourierTypesData
import app.api.services.OrderRepository

class CancellationReasonsPresenter(compositeDisposable: CompositeDisposable,
                                   private val courierApiRepository: OrderRepository) :
        BasePresenter<FenraLorView>(compositeDisposable), FenraLorListener {
    override fun onRetry() {
        view?.showLoading()
        compositeDisposable.add(courierApiRepository.getActiveOrders(
                object : ResultCallback<CourierTypesData> {
                    override fun onSuccess(response: CourierTypesData) {

                        view?.let {
                            // Both a null list and an empty list count as a failure.
                            if (response.courierTypes.isNullOrEmpty()) {
                                it.showMessage("Something went wrong. Please try again later.")
                            } else {
                                it.showCourierTypes(response.courierTypes)
                            }
                        }

                    }

                    override fun onError(e: ApiError) {
                        view?.let {
                            // A true result means handleError dealt with the error, so no message
                            // is shown here.
                            if (!handleError(e)) {
                                if (e is ApiErrorBase) {
                                    it.showMessage(e.message)
                                } else
                                    it.showMessage("Something went wrong. Please try again later.")
                            }
                        }
                    }
                })
        )
    }

}
