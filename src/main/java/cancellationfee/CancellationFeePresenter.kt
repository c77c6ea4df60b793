/*
 * Presenter contract that loads cancellation fees and submits an appeal given as a RequestAppeal.
 */
package cancellationfee

import app.common.callback.MvpPresenter
import com.ixdenix.user.ui.rides.cancellationfee.model.RequestAppeal

interface CancellationFeePresenter : MvpPresenter<CancellationFeeView> {
    fun loadCancellationFees()
    fun submitAppeal(request: RequestAppeal)
}
