/*
 * Presenter contract for AuthView screens that submits a CVV with its source, invoice and masked
 * card.
 */
package app.views

import app.mvp.base.MvpPresenter

interface AddMoneyRepository : MvpPresenter<AuthView> {
    fun confirmCvv(cvv: String, sourceId: String, invoiceId: String, partialCardMaskedNumber: String)
}
