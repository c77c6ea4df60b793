/*
 * Loads one page of order history, 20 items at a time, and reports loading, results and errors to
 * the attached view. The request goes into the CompositeDisposable held by BasePresenter. Each
 * callback does nothing when view is null.
 */
package orderhistory2

import app.api.services.AppRepository
import app.error.model.ApiError
import app.error.model.ApiErrorBase
import app.callback3.ResultCallback
import io.reactivex.disposables.CompositeDisposable
import app.core.entity.NotificationsEntity
import app.common.callback.BasePresenter
import ordercontract.NotificationView
import security.SecurityStore

class OrderHistoryPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiRepository: AppRepository
) : BasePresenter<NotificationView>(compositeDisposable), SecurityStore {

    override fun loadOrderHistory(page: Int) {
        // Page 1 shows the full progress view, while later pages enable pagination instead.
        view?.setPaginationEnabled(page > 1)
        view?.setProgressVisible(page == 1)

        compositeDisposable.add(
            coreApiRepository.getPagedList(page, 20, object : ResultCallback<NotificationsEntity> {
                override fun onSuccess(response: NotificationsEntity) {
                    view?.apply {
                        hideLoading()
                        setProgressVisible(false)
                        showHistory(response.items)
                    }
                }

                override fun onError(error: ApiError) {
                    view?.apply {
                        hideLoading()
                        setProgressVisible(false)
                        showEmptyState()
                        // When handleError returns false, the error was not handled there, so a
                        // message is shown: the ApiErrorBase text or a fixed fallback.
                        if (!handleError(error)) {
                            if (error is ApiErrorBase)
                                showMessage(error.message)
                            else
                                showMessage("Something went wrong. Please try again later.")
                        }
                    }
                }
            })
        )
    }
}
