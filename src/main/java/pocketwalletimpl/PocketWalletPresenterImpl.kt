/*
 * Drives the deal details screen through two RideInfoApi calls. attachView starts a pocket fetch
 * whose result goes to showDetails, and showMessage sends its argument as a PurchaseDealRequest,
 * wrapped in the view's progress indicator. Both calls add their disposable to the shared
 * CompositeDisposable. Both pass errors to the view's handleError before falling back to a text
 * message.
 */
package pocketwalletimpl

import app.api.services.RideInfoApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.util2.AppUtils
import deals.PurchaseDealRequest
import io.reactivex.disposables.CompositeDisposable
import pocket.PocketInfo
import pocket.PurchasedDeal
import ui.contract.PocketWalletPresenter
import ui.contract.RideDetailsView

/**
 * Deal details presenter: attaching a view reads the user's pocket for its points, and
 * showMessage(dealId) redeems the deal with them.
 */
class PocketWalletPresenterImpl(
    compositeDisposable: CompositeDisposable,
    private val pocketApiRepository: RideInfoApi
) : BasePresenter<RideDetailsView>(compositeDisposable), PocketWalletPresenter {

    override fun attachView(view: RideDetailsView) {
        super.attachView(view)
        // The language code is read from the view's activity, and super.attachView must run first
        // because it sets the view that the callbacks read.
        loadPocket(AppUtils.getLanguageCode(view.baseActivity))
    }

    private fun loadPocket(language: String) {
        // Adding the returned disposable here means that clearing the shared CompositeDisposable
        // also drops this call.
        compositeDisposable.add(pocketApiRepository.getRideInfo(language, object : ResultCallback<PocketInfo> {
            override fun onSuccess(result: PocketInfo) {
                view?.showDetails(result)
            }

            override fun onError(error: ApiError) {
                view?.apply {
                    // handleError gets the error first, and only an error it does not consume is
                    // shown as text.
                    if (!handleError(error)) showMessage(error.message)
                }
            }
        }))
    }

    override fun showMessage(message: String) {
        // Progress is shown before the request and hidden on both outcomes.
        view?.showProgress()
        compositeDisposable.add(pocketApiRepository.getRideInfoByRequest(PurchaseDealRequest(message), object : ResultCallback<PurchasedDeal> {
            override fun onSuccess(result: PurchasedDeal) {
                view?.apply {
                    hideProgress()
                    // On success the view is only switched from progress to showLoading, and none
                    // of the PurchasedDeal data reaches it.
                    showLoading()
                }
            }

            override fun onError(error: ApiError) {
                view?.apply {
                    hideProgress()
                    if (!handleError(error)) showMessage(error.message)
                }
            }
        }))
    }
}
