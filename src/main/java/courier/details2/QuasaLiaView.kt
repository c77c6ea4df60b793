/*
 * View contract for the screen the QuasaLiaPresenter drives: loading toggles whose flag defaults
 * to false, content, empty and error states, a QuasaLia to display, and nullable price options.
 */
package courier.details2

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.QuasaLia
import ui.cancelreason.CancellationReasonModel

interface QuasaLiaView: MvpView {
    fun hideLoading(showEmptyAtError: Boolean = false)
    fun showLoading(showEmptyAtError: Boolean = false)
    fun showContent()
    fun showEmptyState()
    fun showError(message: String)
    fun showQuasaLia(quasaLia: QuasaLia)
    fun showPriceOptions(options: ArrayList<CancellationReasonModel>?)
}
