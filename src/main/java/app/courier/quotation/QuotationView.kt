package app.courier.quotation

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.Quotation

/**
 * Shows a quotation, or the retry state (showLoading) when none came back.
 */
interface QuotationView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showQuotationDetails(quotation: Quotation)
}
