/*
 * Sends confirmed request-money data through the injected service and maps the outcome onto the
 * attached view. bind shows loadMore first, then both callbacks hide the loader before choosing a
 * view call. The returned disposable joins the CompositeDisposable handed to the base presenter.
 */
package requestmoney.confirm

import app.callback.Callback
import app.model2.CommonSuccessResponse
import app.mvp.base.BasePresenter
import app.network.api.FoodService
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import requestmoney.ConfirmRequestMoneyData
import sendmoney.contract.ContactPresenter
import sendmoney.contract.ContactView

class ConfirmRequestMoneyPresenter(compositeDisposable: CompositeDisposable, private val requestMoneyApiHelper: FoodService) : BasePresenter<ContactView>(compositeDisposable), ContactPresenter {

    override fun bind(confirmRequestMoneyData: ConfirmRequestMoneyData) {
        attachedView?.loadMore()

        val disposable =  requestMoneyApiHelper.fetchRestaurantList(confirmRequestMoneyData, object : Callback<CommonSuccessResponse> {
            override fun onError(throwable: Throwable) {
                attachedView?.apply {
                    hideLoader()
                    // Only a ServerError with status 401 and one specific error code leads to
                    // showProgress, and only status 403 with another specific code leads to
                    // onRetry. Any other status, code or throwable type goes to handleError.
                    if (throwable is ServerError) {
                        if (throwable.httpStatus == 401 && throwable.errorCode == "WIP401")
                            showProgress()
                        else if (throwable.httpStatus == 403 && throwable.errorCode == "WUTL403")
                            onRetry()
                        else handleError(throwable)
                    } else handleError(throwable)
                }
            }

            override fun onSuccess(nestRestaurantListResponse: CommonSuccessResponse) {
                // A null attachedView when the response arrives skips all view calls.
                attachedView?.apply {
                    hideLoader()
                    if (nestRestaurantListResponse.isSuccess) showEmpty() else hideProgress()
                }
            }
        })

        compositeDisposable.add(disposable)

    }
}
