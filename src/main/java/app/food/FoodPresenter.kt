/*
 * Drives a PocketDealsView from three repository calls: food delivery zones for a restaurant, the
 * deal list, and a promo submission. Each public method first puts the view into a waiting state
 * and then starts an asynchronous request. That request's Disposable is added to the shared
 * CompositeDisposable, so disposing that container disposes every request started here. Callbacks
 * reach the view only through the nullable view property inside apply, so a result that arrives
 * after the view is gone is dropped and handleError is not called. In each error path the view
 * updates come first; apiError.message is shown only when handleError returns false.
 */
package app.food

import app.api.services.FoodRepository
import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import okhttp3.ResponseBody
import app.error.model.ApiError
import pocket.PocketDeals
import app.pocket.PocketDealsPresenter
import app.pocket.PocketDealsView
import app.promo.AddPromoRequest
import food.model.FoodPromo
import io.reactivex.disposables.CompositeDisposable

class FoodPresenter(compositeDisposable: CompositeDisposable,
                    private val foodApiRepository: FoodRepository,
                    private val userApiRepository: ProfileApi,
                    private val pocketApiRepository: RideInfoApi) : BasePresenter<PocketDealsView>(compositeDisposable), PocketDealsPresenter {

    override fun searchDeals(restaurantId: String) {
        view?.showProgressBar()

        // The city is read on each call, so a city change takes effect on the next search.
        val currentCity = AppSettings.getInstance(view?.baseActivity).currentCity
        compositeDisposable.add(foodApiRepository.getFoodDeliveryZones(currentCity, restaurantId, object : ResultCallback<ArrayList<FoodPromo>> {
            override fun onSuccess(response: ArrayList<FoodPromo>) {
                view?.apply {
                    hideProgressBar()
                    // An empty zone list is handled like a failure: the view gets showRetry rather
                    // than an empty category list.
                    if (response.isNotEmpty()) showCategories(response)
                    else showRetry()
                }
            }

            override fun onError(apiError: ApiError) {
                view?.apply {
                    hideProgressBar()
                    // showRetry runs before handleError, so the retry state appears even when
                    // handleError consumes the error. The return below exits onError because apply
                    // is inline.
                    showRetry()

                    if (handleError(apiError)) return
                    showError(apiError.message)
                }
            }
        })
        )
    }

    override fun loadDeals() {
        view?.showProgressBar()

        compositeDisposable.add(pocketApiRepository.getRideList(object : ResultCallback<PocketDeals> {
            override fun onSuccess(info: PocketDeals) {
                view?.apply {
                    hideProgressBar()

                    val deals = info.deals
                    // The null-safe comparison sends both a null list and an empty list to
                    // showDealsProgress. For example, with deals = null the expression is null ==
                    // true, which is false.
                    if (deals?.isNotEmpty() == true) showDeals(deals)
                    else showDealsProgress()
                }
            }

            override fun onError(apiError: ApiError) {
                view?.apply {
                    hideProgressBar()
                    // Failure leaves the view in the same state as an empty deal list, and then
                    // the error may also be shown.
                    showDealsProgress()

                    if (handleError(apiError)) return
                    showError(apiError.message)
                }
            }
        }))
    }

    override fun selectCategory(promo: String) {
        // The view switches to its empty state before the request starts; both callbacks then call
        // hideDealsProgress and showSearchHint.
        view?.showEmptyView()
        // The promo is paired with the fixed category string "food".
        val addPromoRequest = AddPromoRequest(promo, "food")

        compositeDisposable.add(userApiRepository.addAddress(addPromoRequest, object : ResultCallback<ResponseBody> {
            // The response body is never read; only success or failure matters.
            override fun onSuccess(emptyResponse: ResponseBody) {
                view?.apply {
                    hideDealsProgress()
                    showSearchHint(promo)
                }
            }

            override fun onError(apiError: ApiError) {
                view?.apply {
                    hideDealsProgress()
                    showSearchHint(promo)
                    // The view gets the same updates as on success, and the message shows only
                    // if handleError returns false.
                    if (handleError(apiError)) return
                    showError(apiError.message)
                }
            }
        }))
    }
}
