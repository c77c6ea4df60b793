package app.courier.quotation

import app.common.callback.MvpPresenter
import com.ixdenix.user.ui.zenlevik.quotation.model.QuotationResult

/**
 * Asks for the intercity quotation of the cities and weight in a QuotationResult.
 */
interface QuotationPresenter : MvpPresenter<QuotationView> {
    fun showQuotation(quotation: QuotationResult)
}
