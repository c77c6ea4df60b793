/*
 * Loads a history-tab list for OngoingOrdersListView through the repository and puts a locally
 * built ongoing-order item first in whatever it shows. hideLoading sets the view loading and
 * starts the request; each callback clears loading before showing a list, so the view gets items
 * both on success and on errors that handleError does not consume.
 */
package ongoingorder

import app.api.services.AppRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.model5.HistoryTabEntity
import app.ui.ongoing.OngoingOrdersListView
import app.ui.ongoing.OngoingOrdersView
import app.util2.AppUtils
import com.ixdenix.user.R
import io.reactivex.disposables.CompositeDisposable

class OngoingOrderPresenter(
        compositeDisposable: CompositeDisposable,
        private val coreApiRepository: AppRepository
) : BasePresenter<OngoingOrdersListView>(compositeDisposable),
        OngoingOrdersView {

    /**
     * Sets the view loading and starts the fetch; with no view attached nothing happens.
     */
    override fun hideLoading() {
        view?.let { view ->
            view.setLoading(true)

            compositeDisposable.add(coreApiRepository.getPaymentCards(
                    AppUtils.getLanguageCode(view.baseActivity),
                    object : ResultCallback<ArrayList<HistoryTabEntity>> {
                        override fun onSuccess(response: ArrayList<HistoryTabEntity>) {
                            // Re-reads view rather than reusing the outer one, so a view detached
                            // before the response arrives gets no updates.
                            this@OngoingOrderPresenter.view?.let { view ->
                                view.setLoading(false)

                                // Index 0 puts the ongoing-order item before every fetched entry,
                                // e.g. [A, B] becomes [ongoing, A, B].
                                response.add(0, createOngoingOrderItem())

                                view.showItems(response)
                            }
                        }

                        override fun onError(error: ApiError) {
                            this@OngoingOrderPresenter.view?.let { view ->
                                view.setLoading(false)

                                // If handleError consumes the error, this return leaves onError
                                // with loading off and the list unchanged.
                                if (handleError(error)) {
                                    return
                                }
                                // Unhandled errors still show a one-item list holding only the
                                // ongoing-order item.
                                val items = ArrayList<HistoryTabEntity>()
                                items.add(createOngoingOrderItem())
                                view.showItems(items)
                            }
                        }
                    }
            ))
        }
    }

    /**
     * Dereferences view with !!, so it may only run while a view is attached; both callbacks call
     * it inside view?.let.
     */
    private fun createOngoingOrderItem(): HistoryTabEntity {
        return HistoryTabEntity(
                Int.MAX_VALUE,
                view!!.context.getString(R.string.ongoing_order),
                false,
                false
        )
    }
}
