/*
 * Background job that fetches a support JWT, saves it in AppSettings, passes it to TopUpManager,
 * and then posts FlagHolder(true) on the EventBus. The flag is posted on both success and error,
 * so subscribers hear back however the request ends. doWork starts the request and returns success
 * without waiting for the callback.
 */
package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callback3.ResultCallback
import app.city.AppSettings
import app.topup.TopUpManager
import app.error.model.ApiError
import org.greenrobot.eventbus.EventBus
import app.holder.FlagHolder
import app.core.entity.ZendeskJwtEntity
import io.reactivex.disposables.CompositeDisposable
import app.ui.util.ignoreException
import com.ixdenix.user.base.IxdenixApplication
import org.json.JSONException

class JWTAuthenticationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        refreshJwtToken()
        return Result.success()
    }

    private fun refreshJwtToken() {
        try {
            val disposable = CompositeDisposable()
            // The result arrives as a ZendeskJwtEntity, and its jwt field carries the token.
            disposable.add(IxdenixApplication.getInstance().appComponent.getMainCacheApi().getFaqList(object : ResultCallback<ZendeskJwtEntity> {
                override fun onSuccess(response: ZendeskJwtEntity) {
                    try {
                        val token = response.jwt
                        // A null or empty token leaves the stored token as it was, but the flag is
                        // still posted below.
                        if (!token.isNullOrEmpty()) {
                            AppSettings.getInstance(applicationContext).zendeskJwtToken = token
                            // The top-up SDK files its reports as the same support user.
                            TopUpManager.getInstance().saveToken(token)
                        }
                    } catch (e: JSONException) {
                        // A JSONException raised while reading the token is logged, and the flag
                        // is still posted afterwards.
                        e.ignoreException()
                        IxdenixApplication.getInstance().errorLogger.logException(e)
                    }
                    // The flag is posted after the token is stored, so subscribers that read
                    // AppSettings see the new value.
                    EventBus.getDefault().post(FlagHolder(true))
                    disposable.clear()
                }

                override fun onError(error: ApiError) {
                    EventBus.getDefault().post(FlagHolder(true))
                    disposable.clear()
                }
            }))
        } catch (e: Exception) {
            // This catch covers exceptions raised while the request is being set up.
            e.ignoreException()
            IxdenixApplication.getInstance().reportError(e)
        }
    }

}
