/*
 * Loads rider-related data for a RiderHistoryView through two repositories and routes each result
 * to view calls. showProfile and showUpdatedProfile send the four parameters built by buildParams
 * to the rides API, while showError(orderId) fetches a food record and maps it to history models.
 * Each callback re-checks the view and sends errors through the private showError(ApiError), which
 * defers to handleError first.
 */
package app.vellanor.presenter

import app.api.services.FoodRepository
import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.rider.RideFareDetails
import app.rider.RideHistory
import app.rider.mapper.RiderMapper
import app.vellanor.RiderHistoryView
import app.vellanor.VellaNorView
import app.util2.AppUtils
import com.ixdenix.user.ui.rides.vellanor.model.VellaNorModel
import food.model.FoodManLifeHistoryEntity

/**
 * Each request is registered with compositeDisposable through add(), so the requests share that
 * container's lifetime.
 */
class VellaNorPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    private val ridesApiRepository: RidesApi,
    private val foodApiRepository: FoodRepository
) : BasePresenter<RiderHistoryView>(compositeDisposable), VellaNorView {

    override fun showProfile(vellaNorModel: VellaNorModel) {
        // The request is skipped when no view is attached; the callbacks check view again because
        // they run later, when it may have become null.
        if (view != null) {
            compositeDisposable.add(
                ridesApiRepository.getRideDiscounts(
                    buildParams(vellaNorModel),
                    object : ResultCallback<RideHistory> {
                        override fun onSuccess(rideHistory: RideHistory) {
                            view?.let { view ->
                                view.showEmptyHistory()
                                val compliments = rideHistory.details.compliments
                                // A null or empty compliments list hides the section instead of
                                // showing it.
                                if (compliments != null && compliments.isNotEmpty()) {
                                    view.showReferrals(compliments)
                                } else {
                                    view.hideCompliments()
                                }
                            }
                        }

                        override fun onError(error: ApiError) {
                            view?.let { view ->
                                view.showEmptyHistory()
                                view.hideCompliments()
                                showError(error)
                            }
                        }
                    })
            )
        }
    }

    override fun showUpdatedProfile(vellaNorModel: VellaNorModel) {
        if (view != null) {
            compositeDisposable.add(
                ridesApiRepository.getRideConfig(buildParams(vellaNorModel),
                    object : ResultCallback<RideFareDetails> {
                        override fun onSuccess(t: RideFareDetails) {
                            view?.let { view ->
                                view.showRetry()
                                val badges = t.details.badges
                                // Rides are shown only when badges are non-empty and
                                // details.isActive is true; for example, three badges with
                                // isActive false still lead to showNoInternet.
                                if (badges != null && badges.isNotEmpty() && t.details.isActive) {
                                    view.showRides(badges)
                                } else {
                                    view.showNoInternet()
                                }
                            }
                        }

                        override fun onError(error: ApiError) {
                            view?.let { view ->
                                view.showRetry()
                                view.showNoInternet()
                                showError(error)
                            }
                        }
                    })
            )
        }
    }

    override fun showError(orderId: String) {
        // Unlike the two calls above, this request starts even with no view attached; its results
        // are dropped if view is null when they arrive.
        compositeDisposable.add(foodApiRepository.getFoodCart(orderId,
            object : ResultCallback<FoodManLifeHistoryEntity> {
                override fun onSuccess(food: FoodManLifeHistoryEntity) {
                    view?.let { view ->
                        view.hideRetry()
                        // The food record goes through RiderMapper, and an empty mapped list hides
                        // the history rather than showing it empty.
                        val foodHistoryModels = RiderMapper.toHistoryModels(food)
                        if (foodHistoryModels.isNotEmpty()) {
                            view.showRiderHistory(foodHistoryModels)
                        } else {
                            view.hideRiderHistory()
                        }
                    }
                }

                override fun onError(error: ApiError) {
                    view?.let { view ->
                        view.hideRetry()
                        view.hideRiderHistory()
                        // This call resolves to the private showError(ApiError) overload, not to
                        // this method, because its argument is an ApiError.
                        showError(error)
                    }
                }
            }))
    }

    private fun buildParams(vellaNorModel: VellaNorModel): HashMap<String, String> {
        return HashMap<String, String>().apply {
            // riderId is sent under the driver_id key.
            put("driver_id", vellaNorModel.riderId.toString())
            // The language code comes from the attached view's base activity, read at the moment
            // the parameters are built.
            put("language", AppUtils.getLanguageCode(view?.getBaseActivity()))
            put("platform", vellaNorModel.platform)
            put("order_id", vellaNorModel.orderId)
        }
    }

    private fun showError(error: ApiError) {
        view?.let { view ->
            if (!handleError(error)) {
                if (error is ApiErrorBase) {
                    view.showMessage(error.message)
                } else {
                    view.showMessage("Something went wrong. Please try again later.")
                }
            }
        }
    }
}
