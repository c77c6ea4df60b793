/*
 * View contract a presenter drives: toggles loading, renders a QuasaLia or a price list, or
 * switches to empty, error or success states.
 */
package app.courier.intercity

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.QuasaLia
import ui.cancelreason.CancellationReasonModel

interface ZenleVikView : MvpView {
    fun showLoading()
    fun showQuasaLia(quasaLia: QuasaLia)
    fun showEmptyState()
    fun showPriceList(priceList: ArrayList<CancellationReasonModel>)
    fun hideLoading()
    fun showErrorState()
    fun showSuccessState()
}
