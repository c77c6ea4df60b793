/*
 * Runs as a background worker that fetches the user profile from the rides service and copies
 * parts of it into local storage. Non-empty values go to AppSettings and the rating goes under
 * "user_rating". A suspend status of 1 posts a UserSuspendedEvent and logs an analytics event. The
 * request's disposable is kept in a local CompositeDisposable, which each callback disposes.
 */
package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ixdenix.user.api.ApiCallback
import com.ixdenix.user.api.error.ApiError
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.ridesentities.UserProfileResponse
import com.ixdenix.user.events.UserSuspendedEvent
import com.ixdenix.user.helpers.ColorResolver
import com.ixdenix.user.prefs.AppSettings
import com.ixdenix.user.utils.AddressUtils
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class UserRatingUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): ListenableWorker.Result {
        fetchUserRating()
        // Returns success without checking the request's outcome, so a failed fetch is never
        // retried by WorkManager.
        return Result.success()
    }

    private fun fetchUserRating() {
        try {
            val mRxBus = CompositeDisposable()
            mRxBus.add(IxdenixApplication.getInstance().apiServices().ridesService().fetchUserProfile(object : ApiCallback<UserProfileResponse> {
                override fun onSuccess(response: UserProfileResponse) {
                    val appSettings = AppSettings.getInstance(applicationContext)
                    val userProfile = response.profile
                    if (appSettings != null) {
                        val firstValue = userProfile.firstValue
                        val secondValue = userProfile.secondValue
                        // Null or empty values are skipped, so stored settings are never
                        // overwritten with blanks.
                        if (!firstValue.isNullOrEmpty()) {
                            appSettings.setFirstValue(firstValue)
                        }
                        if (!secondValue.isNullOrEmpty()) {
                            appSettings.setSecondValue(secondValue)
                        }
                    }

                    // When rating info is missing this yields "", which the check below treats
                    // like an empty rating, leaving any stored "user_rating" unchanged.
                    val ratingInfo =
                        if (userProfile.ratingInfo == null) "" else userProfile.ratingInfo!!.rating

                    if (!ratingInfo.isNullOrEmpty()) {
                        AddressUtils.putString(applicationContext, "user_rating", ratingInfo)
                    }

                    // A status of 1 marks the user as suspended
                    if (userProfile.suspendStatus == 1) {
                        // Errors while posting or logging are logged and swallowed, so the dispose
                        // below still runs.
                        try {
                            EventBus.getDefault().post(UserSuspendedEvent())
                            IxdenixApplication.getInstance().analytics().logEvent("user_suspended")
                        } catch (e: Exception) {
                            ColorResolver.logException(e)
                        }
                    }
                    mRxBus.dispose()
                }

                override fun onError(error: ApiError) {
                    // The error is dropped without logging, and any previously stored profile
                    // values stay as they were.
                    mRxBus.dispose()
                }
            }))
        } catch (e: Exception) {
            // Catches exceptions thrown while building or subscribing to the request; they are
            // logged and reported, not rethrown.
            ColorResolver.logException(e)
            IxdenixApplication.getInstance().reportException(e)
        }
    }
}
