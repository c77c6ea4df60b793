/*
 * Declares six getters, one per presenter role: settings, item picking, auth, request, statement
 * and transfer. Each returns an interface type, so callers of a provider never see the concrete
 * presenter classes.
 */
package app.payments

import app.auth.view.AuthView
import app.dialog.DialogView
import app.funding.FundingPresenter
import app.notification.detail.DetailPresenter
import app.payment.picker.ItemPickerListener
import contract.settings.SettingsPresenter

interface PaymentPresenterProvider {
    fun getPresenter(): SettingsPresenter
    fun getSolreRixPresenter(): ItemPickerListener
    fun getAuthPresenter(): AuthView
    fun getRequestPresenter(): DialogView
    fun getStatementPresenter(): DetailPresenter
    fun getTransferPresenter(): FundingPresenter
}
