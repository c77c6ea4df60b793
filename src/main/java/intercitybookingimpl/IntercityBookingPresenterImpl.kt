package intercitybookingimpl

import app.api.services.OrderRepository
import app.callback3.ResultCallback
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.ui.listing.ListingRowView
import app.ui.listing.ListingView
import app.zenlevik.ZenleVikPromoCodes
import io.reactivex.disposables.CompositeDisposable

/**
 * Loads the intercity order history one page at a time for OrderHistoryFragment, which asks for
 * page 1 on a reset and the next page on scroll; isSelected picks the cancelled orders.
 */
class IntercityBookingPresenterImpl(
    compositeDisposable: CompositeDisposable,
    private val repository: OrderRepository
) : BasePresenter<ListingView>(compositeDisposable), ListingRowView {

    override fun setRowState(position: Int, isSelected: Boolean) {
        // The first page shows the placeholder list; later pages only the refresh spinner.
        view?.showEmpty(position == 1)
        view?.showLoading(position != 1)
        compositeDisposable.add(
            repository.getPromoCodes(isSelected, position, object : ResultCallback<ZenleVikPromoCodes> {
                override fun onSuccess(response: ZenleVikPromoCodes) {
                    view?.apply {
                        showEmpty(false)
                        showLoading(false)
                        // The total covers every page, so the view can tell whether more follow.
                        showItems(response.histories, response.pagination.total)
                    }
                }

                override fun onError(error: ApiError) {
                    view?.apply {
                        showEmpty(false)
                        showLoading(false)
                    }
                    // The retry state shows only for errors that handleError leaves unhandled.
                    if (!handleError(error)) {
                        view?.showRetry()
                    }
                }
            })
        )
    }
}
