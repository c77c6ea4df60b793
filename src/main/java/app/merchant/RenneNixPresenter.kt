/*
 * Presenter that loads a merchant list and cancels a ride by token, both through RideService
 * callbacks. The disposables from these calls are kept in the shared CompositeDisposable. Each
 * request shows the loader first. On success or failure it hides the loader and then either hands
 * the data to the view or passes the error to handleError. Results reach the view only while one
 * is attached. If attachedView is null when a callback fires, the result is dropped and
 * handleError is not called.
 */
package app.merchant

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.model2.CommonSuccessResponse
import app.network.api.RideService
import app.pay.sessions.SessionListView
import app.pay.sessions.SessionsView
import rennenix.RenneNixResponseRoot

class RenneNixPresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<SessionListView>(compositeDisposable), SessionsView {
    override fun showEmptyState() {
        attachedView?.showLoader()
        compositeDisposable.add(
            coreApiHelper.fetchPickupPoints(object : Callback< RenneNixResponseRoot> {
                override fun onError(e: Throwable) {
                    attachedView?.let { view ->
                        view.hideLoader()
                        handleError(e)
                    }
                }

                override fun onSuccess(responseRoot: RenneNixResponseRoot) {
                    attachedView?.let {
                        it.hideLoader()
                        it.showSessionLogs(responseRoot.renneNixData.merchants)
                    }
                }

            })
        )
    }

    /**
     * count is not sent to the service; it is passed to showTotalCount only after the cancel
     * succeeds.
     */
    override fun showError(
        tokenId: String,
        count: Int
    ) {
        attachedView?.showLoader()
        compositeDisposable.add(
            coreApiHelper.cancelRide(
                tokenId,
                object : Callback<CommonSuccessResponse> {
                    override fun onError(e: Throwable) {
                        attachedView?.let { view ->
                            view.hideLoader()
                            handleError(e)
                        }
                    }

                    override fun onSuccess(responseRoot: CommonSuccessResponse) {
                        attachedView?.let {
                            it.hideLoader()
                            it.showTotalCount(count)
                        }
                    }
                })
        )
    }

}
