/*
 * Loads a list of entries through the ride service and hands it to whichever view is attached.
 * refreshView starts the request and adds the returned disposable to the CompositeDisposable
 * shared with the base presenter. The callback then passes either the fetched items or an empty
 * list to showOptions. Nothing is shown when no view is attached.
 */
package app.list

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.RideService
import app.notification.model.NotificationEntity
import app.notification.model.NotificationListResponse
import app.profile.contract.ProfileOptionsView
import app.profile.contract.ProfileView
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class ItemListPresenter(compositeDisposable: CompositeDisposable, private val coreApiHelper: RideService) :
        BasePresenter<ProfileOptionsView>(compositeDisposable), ProfileView {


    override fun refreshView() {
            // The disposable is added to compositeDisposable so the request is tracked in that
            // shared container.
            compositeDisposable.add(coreApiHelper.fetchDriverList(object : Callback<NotificationListResponse> {
                override fun onSuccess(item: NotificationListResponse) {
                    getAttachedView()?.apply {
                        // Copies the response items one by one into a new ArrayList, so the view
                        // gets a list separate from the response object; no items gives an empty
                        // list.
                        val list = arrayListOf<NotificationEntity>().apply {
                            item.items.forEach {
                                add(it)
                            }
                        }
                        showOptions(list)
                    }
                }

                override fun onError(throwable: Throwable) {
                    getAttachedView()?.let {
                        // On failure the view is cleared with an empty list before handleError
                        // reports the throwable.
                        it.showOptions(ArrayList())
                        handleError(throwable)
                    }

                }

            }))

    }
}
