/*
 * Drives a view with three sections: promo categories, pocket deals and location-search banners.
 * On the first load the requests chain: onRefresh fetches categories, its callback calls
 * onBackPressed to fetch PocketDeals, and that callback calls loadPromos, whose response clears
 * initialLoad so later calls fetch only their own section. Each section keeps an empty flag, and
 * all three set leads to showOffline. showCategory submits a promo, then runs refreshPromoState;
 * each request's disposable joins compositeDisposable.
 */
package promo

import app.api.services.AppRepository
import app.api.services.ProfileApi
import app.api.services.RideInfoApi
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.presentation.pocket.PocketPresenter
import app.presentation.pocket.PocketView
import app.promo.AddPromoRequest
import app.promos.AvailablePromosEntity
import app.promos.CategoryItem
import app.util2.AndroidUtils
import app.util2.mapVehicleTypeForOldServices
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import pocket.PocketDeals
import app.search.model.SearchLocationsResponse

class PromoPresenter(compositeDisposable: CompositeDisposable, private val coreApiRepository: AppRepository,private val userApiRepository: ProfileApi, private val pocketApiRepository: RideInfoApi) : BasePresenter<PocketView>(compositeDisposable),PocketPresenter {


    /**
     * Each flag turns true when its request fails or returns nothing and false when it returns
     * items; all three true selects showOffline.
     */
    private var offersEmpty= false
    private var pocketEmpty=false
    private var promoEmpty=false
    /**
     * Stays true until loadPromos gets a response; while true, the category and deal callbacks
     * start the next request.
     */
    private var initialLoad=true



    fun loadPromos() {
        view?.showRetry()
        val queryMap = HashMap<String, String>()
        queryMap["placement"] = "b2a8bb8b-103c-4ff6-849d-ec9fda01b15d"
        val city = AppSettings.getInstance(view?.getContext()).currentCity
        queryMap["city"] = city
        compositeDisposable.add(coreApiRepository.searchLocations(queryMap, object : ResultCallback<SearchLocationsResponse> {
            override fun onSuccess(response: SearchLocationsResponse) {
                view?.let {
                    // Clearing initialLoad ends the first-load chain for later refreshes.
                    initialLoad = false
                    if (response.content.sections.isNullOrEmpty()) {
                        promoEmpty = true
                        it.showDealsEmpty()
                    } else {
                        promoEmpty = false
                        // Only the first section's layout setting is passed along with the
                        // banners.
                        it.showBanners(
                            response.banners,
                            response.content.sections.get(0).settings.layout
                        )
                    }

                    // Example: offers and promo empty, pocket not, fails the all-empty test but
                    // matches two of three, so showLoading runs.
                    if (offersEmpty && pocketEmpty && promoEmpty) it.showOffline()
                    else if ((offersEmpty && pocketEmpty) || (offersEmpty && promoEmpty) || (pocketEmpty && promoEmpty))
                        it.showLoading()

                }
            }

            override fun onError(error: ApiError) {
                // Flags are set before the view check, so they update even with no view attached.
                promoEmpty = true
                initialLoad = false
                view?.let {
                    it.showDealsEmpty()
                    // A true handleError ends the callback here, skipping the message and the
                    // state checks below.
                    if (handleError(error)) return@onError
                    // Errors that are not ApiErrorBase get a generic message.
                    val errorApi = error as? ApiErrorBase
                    if (errorApi != null) {
                        it.showMessage(errorApi.message)
                    } else {
                        it.showMessage("Something went wrong. Please try again later.")
                    }

                    // With promoEmpty just set, the all-empty test reduces to offers and pocket
                    // both being empty.
                    if (offersEmpty && pocketEmpty && promoEmpty) it.showOffline()
                    else if (offersEmpty && pocketEmpty) return@onError
                    else it.showLoading()
                }
            }

        }))
    }

    override fun showCategory(promo: CategoryItem) {
        // Without a connection the method returns before any request.
        if(!AndroidUtils.isConnected(view?.getContext())) {
            view?.showSnackbar()
            return
        }
        view?.hideDeals()
        // The request pairs the promo code with the category type passed through
        // mapVehicleTypeForOldServices.
        val addOffer = AddPromoRequest(promo.promoCode,mapVehicleTypeForOldServices(promo.type))
        compositeDisposable.add(userApiRepository.addAddress(addOffer, object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
                // Success chains to refreshPromoState, which hides progress and shimmer when its
                // own request returns.
                view?.let { refreshPromoState() }
            }

            override fun onError(error: ApiError) {
                view?.let {
                    if (handleError(error)) return@onError
                    val errorApi = error as? ApiErrorBase
                    if (errorApi != null) {
                        it.showMessage(errorApi.message)
                    } else {
                        it.showMessage("Something went wrong. Please try again later.")
                    }
                    it.hideProgress2()
                }
            }

        }
        ))


    }

    /**
     * Fetches PocketDeals from pocketApiRepository; during the first load its callbacks hand on to
     * loadPromos.
     */
    override fun onBackPressed() {
        view?.showNoInternet()
        compositeDisposable.add(pocketApiRepository.getRideList(object :
            ResultCallback<PocketDeals> {
            override fun onSuccess(response: PocketDeals) {
                view?.let {
                    // Null and empty deal lists both count as empty.
                    if(response.deals.isNullOrEmpty() || response.deals?.size!! <= 0) {
                        pocketEmpty = true
                        it.hideRefresh()
                    }
                    else {
                        pocketEmpty = false
                        it.showDeals(response.deals!!)
                    }

                    // Offline wins over the chain; otherwise loadPromos runs only while
                    // initialLoad is true.
                    if (offersEmpty && pocketEmpty && promoEmpty) it.showOffline()
                    else if (initialLoad) loadPromos()
                }
            }

            override fun onError(error: ApiError) {
                pocketEmpty = true
                view?.let{
                    if(handleError(error)) return@onError
                    val errorApi = error as? ApiErrorBase
                    if (errorApi != null) {
                        it.showMessage(errorApi.message)
                    } else {
                        it.showMessage("Something went wrong. Please try again later.")
                    }

                    if (offersEmpty && pocketEmpty && promoEmpty) it.showOffline()
                    else if (initialLoad) {
                        it.hideRefresh()
                        loadPromos()

                    }
                }
            }

        }))
    }

    /**
     * Fetches available promo categories; during the first load its callbacks go on to
     * onBackPressed.
     */
    override fun onRefresh() {
        if(initialLoad)
            view?.hideLoading()
        else
            view?.showShimmer()
        compositeDisposable.add(coreApiRepository.getAvailablePromos(callback = object : ResultCallback<AvailablePromosEntity> {
            override fun onSuccess(response: AvailablePromosEntity) {
                view?.let {
                    // Null data, null types or an empty list all set offersEmpty.
                    if (response.data?.types.isNullOrEmpty() || response.data?.types?.size!! <= 0) {
                        offersEmpty = true
                        it.hideRetry()
                    } else {
                        offersEmpty = false
                        val list: List<CategoryItem> = response.data?.types!!
                        it.showCategories(list)
                    }
                    if (initialLoad) onBackPressed()
                }
            }

            override fun onError(error: ApiError) {
                view?.let {
                    // Unlike the pocket and promo error callbacks, this flag is set only while a
                    // view is attached.
                    offersEmpty = true
                        // A true handleError returns here, so on the first load onBackPressed is
                        // not reached and the chain stops.
                        if(handleError(error)) return@onError
                        val errorApi = error as? ApiErrorBase
                        if (errorApi != null) {
                            it.showMessage(errorApi.message)
                        } else {
                            it.showMessage("Something went wrong. Please try again later.")
                        }
                        if (offersEmpty && pocketEmpty && promoEmpty) it.showOffline()
                        else if(initialLoad){
                            it.hideRetry()
                            onBackPressed()
                        }

                }
            }

        }))
    }

    /**
     * Calls refreshToken on coreApiRepository after a promo is added; both outcomes call
     * hideProgress2.
     */
    private fun refreshPromoState() {
        compositeDisposable.add(coreApiRepository.refreshToken(object : ResultCallback<ResponseBody> {
            override fun onSuccess(response: ResponseBody) {
               view?.let {
                   it.hideProgress2()
                   it.hideShimmer()
               }

            }

            override fun onError(error: ApiError) {
                view?.let{
                it.hideProgress2()
                // Because let is inline, this return leaves onError itself, so hideShimmer is
                // skipped when handleError is true.
                if(handleError(error)) return
                    it.hideShimmer()
                }
            }

        }))
    }




}
