package cancellationfee

import mvp.MvpView
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeItem

interface CancellationFeeView : MvpView {
    fun showEmptyState()
    fun showProgress()
    fun hideProgress()
    /**
     * Takes a concrete ArrayList, so callers holding another List type must copy it first.
     */
    fun showFeeItems(items: ArrayList<CancellationFeeItem>)
    fun showError()
}
