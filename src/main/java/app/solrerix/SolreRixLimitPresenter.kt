/*
 * Loads two limits one after the other for an ItemsView and shows them together. onRetry shows
 * loading and fetches the first limit through fetchRideSafety. fetchSolreRixLimit then requests
 * the second limit through fetchSavedPlaces and hands both to showItems. Each subscription is
 * added to the shared CompositeDisposable. A failure at either step shows the empty state and
 * passes the error to handleError.
 */
package app.solrerix

import app.callback.Callback
import app.items.view.ItemsPresenter
import app.items.view.ItemsView
import app.mvp.base.BasePresenter
import app.network.api.LocationService
import app.network.api.RideService
import app.sendmoney.limit.SendMoneyLimitResponse
import io.reactivex.rxjava3.disposables.CompositeDisposable
import payment5.LimitRootResponse
import payment5.TransactionLimit

class SolreRixLimitPresenter(
    compositeDisposable: CompositeDisposable,
    private val melvaRiaApiHelper: LocationService,
    private val coreApiHelper: RideService
) : BasePresenter<ItemsView>(compositeDisposable), ItemsPresenter {

    override fun onRetry() {
        attachedView?.showLoading()
        // The second request starts only after the first succeeds, so a failed first request never
        // triggers it.
        compositeDisposable.add(coreApiHelper.fetchRideSafety(object : Callback<LimitRootResponse> {
            override fun onSuccess(perTransactionLimitRoot: LimitRootResponse) {
                // Inside run, fetchSolreRixLimit still resolves to this presenter. The first limit
                // is passed along so both values can be shown together.
                attachedView?.run { fetchSolreRixLimit(perTransactionLimitRoot.data.sendMoney) }
            }

            override fun onError(throwable: Throwable) {
                attachedView?.run {
                    showEmptyState()
                    handleError(throwable)
                }
            }
        }))
    }

    /**
     * transactionLimit is captured by the callback so both results reach showItems in a single
     * call.
     */
    private fun fetchSolreRixLimit(transactionLimit: TransactionLimit) {
        compositeDisposable.add(melvaRiaApiHelper.fetchSavedPlaces(object :
            Callback<SendMoneyLimitResponse> {
            // If no view is attached, attachedView is null and the result is dropped.
            override fun onSuccess(solreRixLimit: SendMoneyLimitResponse) {
                attachedView?.run {
                    // showEmptyState runs before showItems on success as well as on failure.
                    showEmptyState()
                    showItems(transactionLimit, solreRixLimit.data.limit)
                }
            }

            override fun onError(throwable: Throwable) {
                attachedView?.run {
                    throwable.printStackTrace()
                    showEmptyState()
                    handleError(throwable)
                }
            }

        }))
    }

}
