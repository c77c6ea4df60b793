/*
 * Background job that requests the device's Firebase instance token and, once the token arrives,
 * saves it locally, sends it to the app's backend and runs the topic and CleverTap calls. doWork
 * only starts the request, and the completion listener runs later, so the worker reports success
 * whatever the request's outcome. registerFcmToken pairs the token with the user's secure id and
 * writes preference markers only when the backend call succeeds.
 */
package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.network.ApiCallback
import com.ixdenix.user.network.error.ApiError
import com.ixdenix.user.network.request.device.TokenRequest
import com.ixdenix.user.utils.LocalStorage
import com.ixdenix.user.utils.PrefUtils
import io.reactivex.disposables.CompositeDisposable
import n.d0

class FCMRegistrationWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        // The catch covers only the synchronous call that starts the token request, not code
        // inside the listener.
        try {
            FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // This line is reached only for a successful task. The token is saved
                        // under FCM_ID before any network call.
                        val id = task.result!!.token
                        LocalStorage.getInstance().putString("FCM_ID", id)
                        registerFcmToken(id)
                        subscribeToGlobalTopic()

                        val clevertapDefaultInstance = CleverTapAPI.o2(applicationContext)
                        clevertapDefaultInstance?.y4(id, true)
                    }
                }
        } catch (ex: Exception) {
            IxdenixApplication.getInstance().logger.e(ex)
        }
        return Result.success()
    }

    /**
     * Builds a TokenRequest from the stored secure id, the token and the platform tag "android".
     * The resulting call is handed to a CompositeDisposable created for this request alone.
     */
    private fun registerFcmToken(fcmToken: String) {

        val userSecureId = PrefUtils.getSecureId(applicationContext)
        val disposable = CompositeDisposable()
        val apiService = IxdenixApplication.getInstance().component.apiService

        disposable.b(
            apiService.registerToken(
                TokenRequest(userSecureId, fcmToken, "android"),
                object : ApiCallback<d0>() {
                    override fun onSuccess(apiResponse: d0) {
                        // On success, two markers are written: the string "1" under "is fcm
                        // registered", then whatever PrefUtils.markFcmRegistered stores.
                        PrefUtils.putString(applicationContext, "is fcm registered", "1")
                        PrefUtils.markFcmRegistered(applicationContext)
                        disposable.c()
                    }

                    // On failure, no preference is written, so the registered markers stay unset.
                    override fun onFailure(error: ApiError) {
                        disposable.c()
                    }
                })
        )
    }

    private fun subscribeToGlobalTopic() {
        FirebaseMessaging.getInstance().f("global")
            .addOnCompleteListener { }
    }
}
