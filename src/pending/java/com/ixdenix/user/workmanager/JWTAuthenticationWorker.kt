package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

/**
 * Placeholder of a background job that is not built yet: it only lets WorkScheduler name the job.
 * Running it fails.
 */
class JWTAuthenticationWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        throw UnsupportedOperationException("not built yet")
    }
}
