/*
 * Loads cancellation fees and submits fee appeals through RidesApi, reporting to
 * CancellationFeeView. Each request starts only with a view attached and shows a loader or
 * progress indicator. Both callbacks hide that indicator before showing results or errors.
 */
package app.rides.cancellationfee

import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import cancellationfee.CancellationFeePresenter as CancellationFeeContract
import cancellationfee.CancellationFeeView
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeItem
import com.ixdenix.user.ui.rides.cancellationfee.model.RequestAppeal
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

class CancellationFeePresenter(
    compositeDisposable: CompositeDisposable,
    ridesApiRepository: RidesApi
): BasePresenter<CancellationFeeView>(compositeDisposable), CancellationFeeContract{
    private val ridesRepository: RidesApi = ridesApiRepository

    override fun loadCancellationFees() {
        // Without a view nothing is requested, since there would be nowhere to show the fees.
        if (view == null) return
        view?.showLoader()
        compositeDisposable.add(ridesRepository.getCancellationFees(object : ResultCallback<ArrayList<CancellationFeeItem>> {
            override fun onSuccess(response: ArrayList<CancellationFeeItem>) {
                view?.run {
                    hideLoader()
                    // An empty fee list is shown as an error rather than as an empty list.
                    if (response.isEmpty()) {
                        showError()
                    } else {
                        showFeeItems(response)
                    }
                }
            }

            override fun onError(error: ApiError) {
                view?.hideLoader()
                // Stops when the view has gone or handleError already dealt with the error;
                // otherwise the error's message is shown.
                if (view == null || handleError(error)) {
                    return
                }
                view?.showMessage(error.message)
            }
        }))
    }

    override fun submitAppeal(requestAppeal: RequestAppeal) {
        if (view == null) return
        view?.showProgress()
        compositeDisposable.add(ridesRepository.appealCancellationFee(requestAppeal, object : ResultCallback<Response<Unit>> {
            override fun onSuccess(response: Response<Unit>) {
                view?.run {
                    hideProgress()
                    // A successful appeal replaces the screen content with the empty state; the
                    // response body is not read.
                    showEmptyState()
                }
            }

            override fun onError(error: ApiError) {
                view?.run {
                    hideProgress()
                    if (!handleError(error)) {
                        showMessage(error.message)
                    }
                }
            }
        }))
    }
}
