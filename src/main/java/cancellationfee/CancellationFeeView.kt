/*
 * View contract for the cancellation fee list, with separate progress and loader pairs plus empty,
 * list and error states.
 */
package cancellationfee

import app.common.callback.MvpView
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeItem

interface CancellationFeeView : MvpView {
    fun showEmptyState()
    override fun showProgress()
    override fun hideProgress()
    fun showFeeItems(items: ArrayList<CancellationFeeItem>)
    fun showError()
    fun showLoader()
    fun hideLoader()
}
