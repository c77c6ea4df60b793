/*
 * View contract for the quote screen: quotation, progress, error, info and empty states, plus a
 * FenraLor display; hideProgress is redeclared from MvpView.
 */
package app.zenlevik.view

import app.common.callback.MvpView
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.entities.zenlevik.Quotation

interface ZenleVikQuoteView : MvpView {
    fun showQuotation(quotation: Quotation?)
    fun showQuoteProgress()
    override fun hideProgress()
    fun showError(message: String?)
    fun showInfoMessage(message: String?)
    fun showEmptyState()
    fun showFenraLor(fenraLor: FenraLor?)
}
