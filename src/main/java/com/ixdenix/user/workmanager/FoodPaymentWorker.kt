/*
 * Background job that checks for an active food order and, once the server reports no wait, loads
 * that order's details and opens payment for it. fetchPaymentStatus either calls itself again
 * through scheduleRetry after the delay the server gives, or moves on to fetchOrderDetails, which
 * calls openPaymentForOrder. Each run of fetchPaymentStatus creates its own CompositeDisposable
 * and hands it to fetchOrderDetails. doWork only starts this chain and does not wait for the
 * callbacks.
 */
package com.ixdenix.user.workmanager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.api.services.FoodRepository
import app.callback3.ResultCallback
import app.error.model.ApiError
import io.reactivex.disposables.CompositeDisposable
import app.ui.util.openPaymentForOrder
import app.util2.postDelayedAction
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.food.OrderDetailsEntity
import food.model.DataEnvelope
import food.model.FoodPendingTransaction

class FoodPaymentWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    /**
     * Success is returned straight away, so WorkManager never retries this job itself; polling
     * again happens only through scheduleRetry.
     */
    override fun doWork(): Result {
        fetchPaymentStatus()
        return Result.success()
    }

    private fun fetchPaymentStatus() {
        val disposable = CompositeDisposable()
        val repository = IxdenixApplication.getInstance().appComponent.getMainImportApi()
        disposable.add(
                repository.getActiveFoodOrders(
                        object : ResultCallback<DataEnvelope<FoodPendingTransaction>> {
                            override fun onSuccess(response: DataEnvelope<FoodPendingTransaction>) {

                                val foodPendingTransaction = response.data
                                // When the response carries no data, nothing further happens.
                                if (foodPendingTransaction != null) {
                                    // Any non-zero delay, for example 5000, means polling again
                                    // after 5000 ms; only exactly zero moves on to the order
                                    // details.
                                    if (foodPendingTransaction.activeOrderFetchDelayMillis != 0L) {
                                        scheduleRetry(foodPendingTransaction.activeOrderFetchDelayMillis)
                                    } else {
                                        fetchOrderDetails(disposable, repository, foodPendingTransaction.orderId)
                                    }
                                }
                            }

                            override fun onError(error: ApiError) {
                                disposable.clear()
                            }

                        }))
    }

    /**
     * This reuses the caller's disposable, so clearing it after payment opens also disposes of the
     * earlier status request.
     */
    private fun fetchOrderDetails(disposable: CompositeDisposable, repository: FoodRepository, orderId: String) {
        disposable.add(repository.getFoodOrderDetails(orderId, object : ResultCallback<OrderDetailsEntity> {
            override fun onSuccess(response: OrderDetailsEntity) {
                context.openPaymentForOrder(response)
                disposable.clear()
            }

            override fun onError(error: ApiError) {
                disposable.clear()
            }

        }))
    }

    /**
     * postDelayedAction runs fetchPaymentStatus after the given delay, and each retry builds a new
     * disposable and looks up the repository again.
     */
    private fun scheduleRetry(pendingTransactionFetchDelay: Long) {
        postDelayedAction({ fetchPaymentStatus() }, pendingTransactionFetchDelay)
    }
}
