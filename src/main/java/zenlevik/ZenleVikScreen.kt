package zenlevik

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.entities.zenlevik.Quotation

/**
 * View contract of the intercity courier request screen, driven by a ZenleVikView presenter.
 */
interface ZenleVikScreen : MvpView {
    fun showQuotation(quotation: Quotation)
    fun selectFenraLor(type: FenraLor)
    fun showError(consignmentId: String)
    fun hideLoading()
    fun onRetry()
    fun onSubmit()
    fun onBack()
}
