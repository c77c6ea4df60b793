/*
 * Presenter that sends ride ratings, loads the rating questions and the tags for each star rating,
 * and posts a ride status change, all through RidesApi calls with ResultCallback. Each
 * subscription is added to compositeDisposable. Every callback reads view again, so results that
 * arrive after the view is gone are dropped. showRatingResult fills the shared items list, which
 * ratingOptions exposes. Errors go to handleError first, and a message is shown only when it
 * returns false.
 */
package app.rides.rating

import android.content.Context
import app.api.services.RidesApi
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.error3.UnprocessableError
import app.promo.model.SybeVioFeedback
import app.promo.model.SybeVioTagRoot
import app.ride3.RideReportIssueTrackRequest
import app.sybevio.SybeVioPresenter as SybeVioPresenterContract
import app.sybevio.SybeVioView
import dalritia.SybeVioTagModel
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.PaymentHelper
import com.google.gson.JsonObject
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.rides.driverrating.model.SybeVioModel
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody

class SybeVioPresenter(
    compositeDisposable: CompositeDisposable,
    private val ridesApiRepository: RidesApi
) : SybeVioPresenterContract, BasePresenter<SybeVioView>(compositeDisposable) {
    /**
     * This is read through isSettingEnabled with !!, so a null userSession throws when
     * showRatingResult builds its request.
     */
    private val settings = IxdenixApplication.getInstance().userSession
    /**
     * Each successful showRatingResult replaces the contents of this list; ratingOptions returns
     * this same list object, so callers see later reloads.
     */
    private val items = ArrayList<SybeVioFeedback>()
    /**
     * Nothing is sent when no view is attached at call time; on success the response body is
     * ignored, and the view hides loading and shows its empty state.
     */
    override fun submitRating(rideId: String, ridesRating: JsonObject) {
        // The property is copied into a local so the null check smart-casts; the property itself
        // can change between reads.
        val view = view
        if (view != null) {
            view.showLoading()
            compositeDisposable.add(
                ridesApiRepository.updateRide(
                    rideId,
                    ridesRating,
                    object : ResultCallback<ResponseBody> {
                        override fun onSuccess(result: ResponseBody) {
                            // The view is read again because it may have detached while the
                            // request was pending.
                            val view = this@SybeVioPresenter.view
                            if (view != null) {
                                view.hideLoading()
                                view.showEmptyState()
                            }
                        }

                        override fun onError(error: ApiError) {
                            val view = this@SybeVioPresenter.view
                            if (view != null) {
                                view.hideLoading()
                                if (!handleError(error)) {
                                    if (error is ApiErrorBase) {
                                        view.showMessage(error.message)
                                    } else {
                                        // This is a fixed English fallback, used for errors that
                                        // are not ApiErrorBase and that handleError did not
                                        // consume.
                                        view.showMessage("Something went wrong. Please try again later.")
                                    }
                                }
                            }
                        }
                    })
            )
        }
    }

    override val ratingOptions: ArrayList<SybeVioFeedback>
        get() = items

    /**
     * The request is sent only when a view is attached at call time. Its flags are computed
     * freshly on each call, from settings, the model and AppSettings.
     */
    override fun showRatingResult(sybeVioModel: SybeVioModel) {
        val view = view
        if (view != null) {
            view.showLoading()
            // cityId is nullable, so a null serviceId can be passed on; countryId is converted
            // without a null check.
            val serviceId = sybeVioModel.cityId?.toInt()
            val countryId = sybeVioModel.countryId.toInt()
            val rideType = sybeVioModel.rideType
            val languageCode = AppUtils.getLanguageCode(view.baseActivity)
            // The arguments are positional; "RIDE" is a fixed literal, and the five booleans
            // follow in the order the API expects.
            compositeDisposable.add(
                ridesApiRepository.getRideRequestOptions(
                    serviceId,
                    countryId,
                    rideType,
                    "RIDE",
                    languageCode,
                    isSettingEnabled,
                    isRatingModelFlagged(sybeVioModel),
                    isCountryFeatureEnabled(view.baseActivity),
                    PaymentHelper.isRideEnabled(),
                    isEnabledForContext(view.baseActivity),
                    object : ResultCallback<SybeVioTagRoot> {
                        override fun onSuccess(result: SybeVioTagRoot) {
                            val view = this@SybeVioPresenter.view
                            if (view != null) {
                                view.hideLoading()
                                // The list is cleared before refilling, so repeated loads replace
                                // the old questions instead of adding to them.
                                items.clear()
                                items.addAll(result.feedbackQuestions)
                                // Buckets 0 to 5 are all created so that each !! lookup for 1 to 5
                                // succeeds; bucket 0 is never filled but is still sent to the
                                // view.
                                val tagMap = HashMap<Int, ArrayList<SybeVioTagModel>>()
                                for (i in 0..5) {
                                    tagMap[i] = ArrayList()
                                }
                                // Each tag goes into the bucket of every star rating (1 to 5) it is flagged for
                                for (tag in result.tagEntities) {
                                    // One model instance is shared across buckets; a tag with
                                    // rating2 == 1 and rating5 == 1 lands in buckets 2 and 5, and
                                    // any flag value other than 1 leaves it out.
                                    val model = SybeVioTagModel(tag.tagSummaryId, tag.title, tag.icon)
                                    if (tag.rating1 == 1) {
                                        tagMap[1]!!.add(model)
                                    }
                                    if (tag.rating2 == 1) {
                                        tagMap[2]!!.add(model)
                                    }
                                    if (tag.rating3 == 1) {
                                        tagMap[3]!!.add(model)
                                    }
                                    if (tag.rating4 == 1) {
                                        tagMap[4]!!.add(model)
                                    }
                                    if (tag.rating5 == 1) {
                                        tagMap[5]!!.add(model)
                                    }
                                }
                                // The view receives the buckets together with the same
                                // feedbackQuestions that were just stored in items.
                                view.showTagRatings(tagMap, result.feedbackQuestions)
                            }
                        }

                        override fun onError(error: ApiError) {
                            val view = this@SybeVioPresenter.view
                            if (view != null) {
                                view.hideLoading()
                                if (!handleError(error)) {
                                    if (error is ApiErrorBase) {
                                        view.showMessage(error.message)
                                    } else {
                                        view.showMessage("Something went wrong. Please try again later.")
                                    }
                                }
                            }
                        }
                    })
            )
        }
    }

    /**
     * Unlike the other two calls, the request is sent even when no view is attached; progress is
     * shown only if one is attached.
     */
    override fun showRatingDetails(sybeVioModel: SybeVioModel) {
        val currentView = view
        if (currentView != null) {
            currentView.showProgress()
        }
        // view may be null here, so getPhoneModel can receive a null activity.
        val deviceName = AndroidUtils.getPhoneModel(view?.baseActivity)
        // The request carries only the device model; every other field keeps its default.
        val request = RideReportIssueTrackRequest(deviceModel = deviceName)
        compositeDisposable.add(
            ridesApiRepository.changeRideStatus(sybeVioModel.rideId, request,
                object : ResultCallback<ResponseBody> {
                    override fun onSuccess(result: ResponseBody) {
                        val view = this@SybeVioPresenter.view
                        if (view != null) {
                            view.hideProgress()
                            // On success the view shows the model that was passed in, since the
                            // response body is not read.
                            view.showSybeVio(sybeVioModel)
                        }
                    }

                    override fun onError(error: ApiError) {
                        val view = this@SybeVioPresenter.view
                        if (view != null) {
                            view.hideProgress()
                            // When handleError consumes the error, no further message is shown.
                            if (handleError(error)) {
                                return
                            }
                            // An UnprocessableError goes through showError, and any other error
                            // through showMessage, both with error.message.
                            if (error is UnprocessableError) {
                                view.showError(error.message)
                            } else {
                                view.showMessage(error.message)
                            }
                        }
                    }
                })
        )
    }

    /**
     * Service flags are loaded from AppSettings on every call instead of being cached; this
     * returns bookingEnabled.
     */
    private fun isCountryFeatureEnabled(context: Context): Boolean {
        return AppSettings.getInstance(context)
            .loadServiceFlags().bookingEnabled
    }

    /**
     * This reloads the service flags in the same way and returns rideAvailable.
     */
    private fun isEnabledForContext(context: Context): Boolean {
        return AppSettings.getInstance(context)
            .loadServiceFlags().rideAvailable
    }

    private fun isRatingModelFlagged(sybeVioModel: SybeVioModel): Boolean {
        return sybeVioModel.isOfferModel
    }

    /**
     * The getter runs on each access, so the request reflects whether the session is loaded at
     * that moment.
     */
    private val isSettingEnabled: Boolean
        private get() = settings!!.isLoaded()
}
