/*
 * Presenter that builds shortcut items for a SelectionView from the profile response. Ride and
 * food entries are added only when ServiceStatus reports those services available. loadItems
 * fetches when either service is available and otherwise shows the stored list at once.
 */
package app.quickactions

import app.api.services.ProfileApi
import app.callback3.ResultCallback
import app.city.ServiceStatus
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.model5.Referrals
import selection.SelectableItem
import selection.SelectionPresenter
import selection.SelectionView

class QuickActionsPresenter(compositeDisposable: io.reactivex.disposables.CompositeDisposable,
                                                private val userApiRepository: ProfileApi) : BasePresenter<SelectionView>(compositeDisposable), SelectionPresenter {

    /**
     * Shortcuts from the latest successful profile load are kept here.
     */
    private val shortcuts: ArrayList<SelectableItem> = ArrayList()

    private fun loadShortcuts() {
        view ?: return
        compositeDisposable.add(userApiRepository.getProfile(object : ResultCallback<Referrals> {
            override fun onSuccess(response: Referrals) {
                view?.apply {
                    // Clearing first stops repeated loads from stacking duplicates. Ride is added
                    // before food, so with both services on, the list holds two items in that
                    // order.
                    shortcuts.clear()
                    if (ServiceStatus.hasRideOptions(context)) {
                        shortcuts.add(response.rideReferral)
                    }
                    if (ServiceStatus.isFoodAvailable(context)) {
                        shortcuts.add(response.foodReferral.data)
                    }

                    showItems(shortcuts)

                }
            }

            override fun onError(error: ApiError) {
                view?.showEmptyState()
            }
        }))
    }

    override fun loadItems() {
        view ?: return
        if (ServiceStatus.hasRideOptions(view!!.baseActivity!!) || ServiceStatus.isFoodAvailable(view!!.baseActivity!!)) {
            loadShortcuts()
        }else {
            // With neither service available, no request is made. The stored list is shown as it
            // is, which is empty unless an earlier load filled it.
            view?.showItems(shortcuts)
        }
    }
}
