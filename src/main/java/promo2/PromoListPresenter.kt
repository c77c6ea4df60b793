/*
 * Drives a PlaceListView over promo categories: retry loads available promos and caches their
 * types, fetchPlaces filters that cache by type, and showPlace submits a chosen promo code and
 * then makes one further repository call. The promos list is the shared state and stays empty
 * until a successful retry, so fetchPlaces returns nothing before that. Callbacks touch the view
 * only through a null check, so responses arriving after detach change nothing on screen.
 */
package promo2

import app.api.services.AppRepository
import app.api.services.ProfileApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.promo.AddPromoRequest
import app.promos.AvailablePromosEntity
import app.promos.CategoryItem
import app.util2.mapVehicleTypeForOldServices
import okhttp3.ResponseBody
import io.reactivex.disposables.CompositeDisposable
import ixdenix.connect.isNetworkAvailable
import place.PlaceListContract
import place.PlaceListView

class PromoListPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository,
    private val userApiRepository: ProfileApi
) : BasePresenter<PlaceListView>(compositeDisposable),
    PlaceListContract {

    /**
     * Cache of category types from the last successful retry; replaced wholesale, never appended
     * to.
     */
    private val promos = ArrayList<CategoryItem>()
    private val allTypeLabel = "all"

    /**
     * For "all" in any case this returns the live cache itself, so a later retry changes the list
     * the caller holds; any other type gets a new filtered copy. Example: type "CAR" keeps items
     * of type "car" and "car prime", and a null type matches nothing.
     */
    override fun fetchPlaces(type: String?): List<CategoryItem> {
        return if (type.equals(allTypeLabel, true)) {
            promos
        } else {
            promos.filterTo(ArrayList()) { type.equals(it.type.normalizeType(), true) }
        }
    }

    override fun showPlace(promo: CategoryItem) {
        // Offline, clears the list and sends no request.
        if (!isNetworkAvailable(view?.context)) {
            view?.clearPlaces()
            return
        }

        view?.hideLoader()

        // The vehicle type is converted by mapVehicleTypeForOldServices before being sent with the
        // promo code.
        val request =
            AddPromoRequest(promo.promoCode, mapVehicleTypeForOldServices(promo.type))
        compositeDisposable.add(
            userApiRepository.addAddress(request, object : ResultCallback<ResponseBody> {
                override fun onSuccess(response: ResponseBody) {
                    // Success only triggers fetchPromos, and only while a view is attached.
                    view?.let {
                        fetchPromos()
                    }
                }

                override fun onError(error: ApiError) {
                    view?.let { view ->
                        if (handleError(error)) {
                            // Returns from onError, skipping both the message and the empty state.
                            return
                        }
                        // ApiErrorBase carries a server message; any other error gets the fixed
                        // fallback text.
                        if (error is ApiErrorBase) {
                            view.showMessage(error.message)
                        } else {
                            view.showMessage("Something went wrong. Please try again later.")
                        }

                        // The empty state follows every unhandled error, after the message.
                        view.showEmptyState()
                    }
                }
            })
        )
    }

    /**
     * Shows the loader and reloads available promos from the repository.
     */
    override fun retry() {
        view?.showLoader()
        compositeDisposable.add(
            coreApiRepository.getAvailablePromos(true, object :
                ResultCallback<AvailablePromosEntity> {
                override fun onSuccess(response: AvailablePromosEntity) {
                    view?.let { view ->
                        if (response.data?.types != null && response.data?.promos != null && response.data?.types!!.size > 0) {
                            // Clearing before addAll makes the cache hold only this response's
                            // types, with no duplicates from earlier loads.
                            promos.clear()
                            promos.addAll(response.data?.types!!)
                            view.showPlaces(response.data?.promos!!, promos)
                        } else {
                            view.showRetry()
                        }
                    }
                }

                override fun onError(error: ApiError) {
                    view?.let { view ->
                        if (handleError(error)) {
                            return
                        }
                        if (error is ApiErrorBase) {
                            view.showMessage(error.message)
                        } else {
                            view.showMessage("Something went wrong. Please try again later.")
                        }
                        view.showRetry()
                    }
                }
            })
        )
    }

    // All car sub-types are filtered under "car".
    private fun String.normalizeType(): String {
        // Matching is exact and case-sensitive: "car plus" becomes "car", but "Car Plus" is
        // returned unchanged.
        return when (this) {
            "car lite", "car plus", "car max", "car coach", "car prime" -> "car"
            else -> this
        }
    }

    /**
     * Runs after a successful promo submission; whether the refresh call succeeds or fails, the
     * view is put into its empty state.
     */
    private fun fetchPromos() {
        compositeDisposable.add(
            coreApiRepository.refreshToken(object :
                ResultCallback<ResponseBody> {
                override fun onSuccess(response: ResponseBody) {
                    view?.let { view ->
                        view.showEmptyState()
                        view.showError()
                    }
                }

                override fun onError(error: ApiError) {
                    // The empty state is shown before handleError, so it appears even when the
                    // error is handled; only showError is skipped then.
                    view?.showEmptyState()
                    if (handleError(error)) {
                        return
                    }

                    view?.showError()
                }
            })
        )
    }
}
