/*
 * Presenter for a PromosView that loads available ride promos and pocket deals and applies promo
 * codes through three repositories, showing progress and results on the view. Attaching a view
 * triggers loadRides. loadPromos loads the pocket deal list, and clearPromo reloads the ride
 * promos. Each subscription is added to compositeDisposable, and every callback goes through
 * view?.apply, so nothing runs once the view is null. Errors go to handleError first, and
 * showError or showPromoResult runs only when it returns false.
 */
package app.ride4

import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import okhttp3.ResponseBody
import app.error.model.ApiError
import app.promo.AddPromoRequest
import app.promo.model.RidesAvailablePromosEntity
import pocket.PocketDeals
import promos.PromosPresenter
import promos.PromosView

class RideHomePresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val ridesApiRepository: RidesApi,
    private val userApiRepository: ProfileApi,
    private val pocketApiRepository: RideInfoApi,
) : BasePresenter<PromosView>(compositeDisposable), PromosPresenter {


    private fun loadPocketList() {
        view?.showProgress()
        compositeDisposable.add(
            pocketApiRepository.getRideList(object : ResultCallback<PocketDeals> {
                override fun onSuccess(response: PocketDeals) {
                    view?.apply {
                        hideProgress()
                        // A null or empty deals list shows the no-promos state instead of the deal
                        // list. For example, a list of size 0 calls showNoPromos.
                        if (response.deals != null && response.deals!!.size > 0) {
                            showDeals(response.deals!!)
                        } else {
                            showNoPromos()
                        }
                    }
                }

                override fun onError(error: ApiError) {
                    view?.apply {
                        hideProgress()
                        showNoPromos()
                        // showError runs only when handleError returns false. The no-promos
                        // state is set either way.
                        if (!handleError(error)) {
                            showError(error.message)
                        }
                    }
                }
            })
        )
    }

    private fun loadRides() {
        view?.showProgress()
        compositeDisposable.add(
            ridesApiRepository.getAvailablePromos(view!!.getAvailablePromosRequest(), object : ResultCallback<RidesAvailablePromosEntity> {
                override fun onSuccess(response: RidesAvailablePromosEntity) {
                    view?.apply {
                        hideProgress()
                        if (!response.appliedAvailableCodes.isNullOrEmpty()) {
                            showPromoItems(response.appliedAvailableCodes!!)
                        } else {
                            // A null or empty appliedAvailableCodes clears the promo input instead
                            // of showing items.
                            clearPromoInput()
                        }
                    }
                }

                override fun onError(error: ApiError) {
                    view?.apply {
                        hideProgress()
                        clearPromoInput()
                        if (!handleError(error)) {
                            showError(error.getMessage())
                        }
                    }
                }
            })
        )
    }

    override fun attachView(view: PromosView) {
        super.attachView(view)
        loadRides()
    }


    override fun onApplyPromo(promo: String, isValid: Boolean) {
        view?:return
        view?.showLoading()

        // The promo is sent through addAddress with the fixed category "ride". On success, the
        // view gets the same promo string back through onPromoApplied.
        compositeDisposable.add(userApiRepository.addAddress(AddPromoRequest(promo,"ride"), object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                view?.apply {
                    hideKeyboard()
                    onPromoApplied(promo)
                }
            }

            override fun onError(error: ApiError) {
                view?.apply {
                    hideKeyboard()
                    if (!handleError(error)) {
                        // The caller's isValid flag is passed through unchanged alongside the
                        // error message.
                        showPromoResult(error.getMessage(), isValid)
                    }
                }

            }
        }))


    }

    override fun loadPromos() {
        loadPocketList()
    }

    override fun clearPromo() {
        loadRides()
    }
}
