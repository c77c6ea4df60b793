/*
 * Background job that requests the account's profile info and passes it to updateProfileInfo;
 * errors are dropped. doWork returns success right after starting the request.
 */
package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.callback3.ResultCallback
import app.error.model.ApiError
import app.model5.ProfileInfo
import io.reactivex.disposables.CompositeDisposable
import app.ui.util.ignoreException
import app.util2.updateProfileInfo
import com.ixdenix.user.base.IxdenixApplication

class ProfileInfoWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        fetchProfileInfo()
        return Result.success()
    }

    private fun fetchProfileInfo() {
        try {
            val disposable = CompositeDisposable()
            // The request's disposable is handed to the callback, which is the only place it is
            // cleared.
            disposable.add(IxdenixApplication.getInstance().appComponent.getMainLinksApi().getAccountInfo(ProfileInfoCallback(disposable)))
        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * The disposable is cleared on both success and error, so the request's subscription is
     * released once a response arrives.
     */
    class ProfileInfoCallback(private val disposable: CompositeDisposable) : ResultCallback<ProfileInfo> {
        override fun onSuccess(response: ProfileInfo) {
            updateProfileInfo(response)
            disposable.clear()
        }

        override fun onError(error: ApiError) {
            disposable.clear()
        }
    }
}
