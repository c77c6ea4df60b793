/*
 * Serves a NotificationsView from two services. setLoading fetches ride options and passes their
 * data as the unread count, while refresh fetches support topics and shows their sources as
 * notifications. Each request's Disposable goes into the compositeDisposable handed to
 * BasePresenter. View calls go through attachedView, so they are skipped when no view is attached.
 */
package app.jalsavio

import app.callback.Callback
import app.extensions.PayUtils
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.network.api.SupportService
import app.notification.list.NotificationsPresenter
import app.notification.list.NotificationsView
import withdrawals.WithdrawalsResponse
import app.pay.status.JalsaVio
import io.reactivex.rxjava3.disposables.CompositeDisposable

class JalsaVioPresenter(
        compositeDisposable: CompositeDisposable,
        private val coreApiHelper: RideService,
        private val withdrawApiHelper: SupportService
) : BasePresenter<NotificationsView>(compositeDisposable), NotificationsPresenter {

    /**
     * The loading indicator is shown only when isLoading is true, but the fetch runs either way.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) attachedView?.showLoading()
        val disposable = coreApiHelper.fetchRideOptions(false, object : Callback<JalsaVio> {
            override fun onSuccess(jalsaVioRoot: JalsaVio) {
                attachedView?.run {
                    hideLoading()
                    showUnreadCount(jalsaVioRoot.data)
                }
            }

            // On failure the throwable is logged, the empty state is shown and the error goes to
            // handleError; all three are skipped when no view is attached.
            override fun onError(t: Throwable) {
                attachedView?.run {
                    PayUtils.logThrowable(t)
                    showEmptyState()
                    handleError(t)
                }
            }
        })
        // Adding the subscription lets the shared compositeDisposable dispose it along with the
        // presenter's other requests.
        compositeDisposable.add(disposable)
    }

    override fun refresh() {
        attachedView?.showLoader()
        compositeDisposable.add(withdrawApiHelper.fetchSupportTopics(object : Callback<WithdrawalsResponse> {
            override fun onSuccess(data: WithdrawalsResponse) {
                attachedView?.hideLoader()
                attachedView?.showNotifications(data.data.sources)
            }

            // A failure empties the list by showing a new ArrayList, and handleError runs even
            // when no view is attached.
            override fun onError(t: Throwable) {
                attachedView?.hideLoader()
                attachedView?.showNotifications(ArrayList())
                handleError(t)
            }
        })
        )
    }
}
