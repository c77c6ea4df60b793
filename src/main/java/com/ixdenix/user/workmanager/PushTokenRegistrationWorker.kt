/*
 * Background job that gets a push token from the provider, registers it with the server together
 * with the device's Android id and the platform "android", and unsubscribes from the "global"
 * topic. When registration succeeds, it saves "is fcm registered" as "1" and initializes
 * PaymentHelper with the token. The token arrives in a callback, so doWork returns success before
 * any of this runs.
 */
package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callback3.ResultCallback
import app.error.model.ApiError
import io.reactivex.disposables.CompositeDisposable
import app.session2.PushTokenRegister
import app.util2.AndroidUtils
import app.util2.PaymentHelper
import com.ixdenix.user.base.IxdenixApplication
import okhttp3.ResponseBody
import pushtoken.PushTokenProviderFactory

class PushTokenRegistrationWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        try {
            val pushTokenProvider = PushTokenProviderFactory.create(context)
            pushTokenProvider.fetchToken { token ->
                if (token.isNotEmpty()) {
                    registerPushToken(token)
                    // The unsubscribe runs right after the registration request starts and does
                    // not wait for its result.
                    unsubscribeGlobalTopic()
                }
            }
        } catch (e: Exception) {
            // Exceptions here are only logged, and the job still returns success.
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
        return Result.success()
    }

    private fun registerPushToken(token: String) {
        val secureId = AndroidUtils.getAndroidId(applicationContext)
        val disposable = CompositeDisposable()
        val profileApi = IxdenixApplication.getInstance().appComponent.getMainLinksApi()
        val pushTokenRegister = PushTokenRegister(secureId, token, "android")
        disposable.add(
                profileApi.updateProfile(
                        pushTokenRegister,
                        object : ResultCallback<ResponseBody> {
                            override fun onSuccess(response: ResponseBody) {
                                AndroidUtils.savePreference(applicationContext, "is fcm registered", "1")
                                PaymentHelper.initialize(context, token)
                                disposable.clear()
                            }

                            override fun onError(error: ApiError) {
                                disposable.clear()
                            }
                        }
                )
        )
    }

    private fun unsubscribeGlobalTopic() {
        // A new provider is created from the factory instead of reusing the one from doWork.
        val pushTokenProvider = PushTokenProviderFactory.create(context)
        pushTokenProvider.unsubscribeFromTopic("global")
    }

    companion object

}
