/*
 * Background job that reads a JSON object string from its input data, adds "is_received": true to
 * it, and sends the result to the server. AckCallback clears the disposable whether the call
 * succeeds or fails. doWork returns success without waiting for the response.
 */
package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callback3.ResultCallback
import app.error.model.ApiError
import io.reactivex.disposables.CompositeDisposable
import app.ui.util.ignoreException
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ixdenix.user.base.IxdenixApplication
import okhttp3.ResponseBody

class NotificationAckWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // The input stored under "argNotificationId" is parsed as a whole JSON object. For
        // example, {"id":"42"} is sent as {"id":"42","is_received":true}.
        acknowledgeNotification(inputData.getString("argNotificationId"))
        return Result.success()
    }

    private fun acknowledgeNotification(notificationId: String?) {
        try {
            val gson = Gson()
            // When the input is missing, Gson returns null and the addProperty call throws.
            // Malformed JSON makes Gson throw. In both cases the catch below reports the error.
            val jsonObject = gson.fromJson<JsonObject>(notificationId, JsonObject::class.java)
            jsonObject.addProperty("is_received", true)
            val jsonString = jsonObject.toString()
            val disposable = CompositeDisposable()
            disposable.add(IxdenixApplication.getInstance().appComponent.getMainCacheApi().updateFcmToken(jsonString, AckCallback(disposable)))
        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * A nested class rather than an inner one, so it holds only the disposable and no reference to
     * the worker.
     */
    class AckCallback( private val disposable: CompositeDisposable) : ResultCallback<ResponseBody> {

        override fun onSuccess(response: ResponseBody) {
            disposable.clear()
        }

        override fun onError(error: ApiError) {
            disposable.clear()
        }

    }

}
