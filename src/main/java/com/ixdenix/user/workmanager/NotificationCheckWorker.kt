/*
 * Background job that fetches the count of unseen notifications and stores it as a string
 * preference under "unseen_notification_length". It then posts NotificationCountChanged so
 * listeners can read the new value. On error, nothing is stored and no event is posted. doWork
 * returns success without waiting for the response.
 */
package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callback3.ResultCallback
import app.error.model.ApiError
import org.greenrobot.eventbus.EventBus
import app.holder.NotificationCountChanged
import app.model5.UnseenNotificationCountEntity
import io.reactivex.disposables.CompositeDisposable
import app.ui.util.ignoreException
import app.util2.AndroidUtils
import com.ixdenix.user.base.IxdenixApplication

class NotificationCheckWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        fetchUnseenCount()
        return Result.success()
    }

    private fun fetchUnseenCount() {
        try {
            val disposable = CompositeDisposable()
            disposable.add(IxdenixApplication.getInstance().appComponent.getMainCacheApi().getHomeSections(
                    object : ResultCallback<UnseenNotificationCountEntity> {
                        override fun onSuccess(response: UnseenNotificationCountEntity) {
                            val count = response.notifications
                            // A missing count is stored as "0".
                            if (count == null) {
                                AndroidUtils.savePreference(applicationContext, "unseen_notification_length", "0")
                            } else {
                                // Counts of zero or below are stored as "0". For example, 3 is
                                // stored as "3" and -1 is stored as "0".
                                val countInt = count.toInt()
                                AndroidUtils.savePreference(
                                        applicationContext,
                                        "unseen_notification_length",
                                        if (countInt > 0) "" + countInt else "0")
                            }
                            // The event is posted only on success and only after the preference is
                            // saved.
                            EventBus.getDefault().post(NotificationCountChanged())
                            disposable.clear()
                        }

                        override fun onError(error: ApiError) {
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
