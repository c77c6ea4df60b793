/*
 * Answers a picked position by calling the service's fetchRideTimeline with that position, turning
 * each reply entry into a SessionLogItemModel of its createdAt and activityType, and showing the
 * list on the attached view; errors go to the base presenter's handleError.
 */
package app.solrerix

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.payment.picker.ItemPickerListener
import app.payment.picker.ItemPickerView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import sessionlog.SessionLogItemModel
import sessionlog.SessionLogResponse

/**
 * The session log's presenter: a page of the account's sign-in activity, each entry its time and kind.
 */
class SolreRixPresenter(
    compositeDisposable: CompositeDisposable,
    private val coreApiHelper: RideService
) : BasePresenter<ItemPickerView>(compositeDisposable), ItemPickerListener {

    override fun onItemPicked(position: Int) {
        // The call is added to the presenter's CompositeDisposable, so it is disposed along with
        // the presenter's other subscriptions.
        compositeDisposable.add(coreApiHelper.fetchRideTimeline(position, object : Callback<SessionLogResponse> {
            override fun onSuccess(responseData: SessionLogResponse) {
                val items = responseData.sessionResponseData.map { SessionLogItemModel(it.createdAt, it.activityType) }
                attachedView?.showItems(ArrayList(items))
            }

            override fun onError(t: Throwable) {
                handleError(t)
            }
        }))
    }
}
