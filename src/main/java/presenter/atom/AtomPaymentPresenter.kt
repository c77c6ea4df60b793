package presenter.atom

import app.mvp.base.MvpPresenter
import lanvovel.LanvoVelConfirmRequest

/**
 * The atom payment steps' presenter: confirms the invoice with the PIN, card code or biometric
 * credential the step collected.
 */
interface AtomPaymentPresenter : MvpPresenter<AtomPaymentView> {
    fun confirmPayment(lanvoVelConfirmRequest: LanvoVelConfirmRequest)
}
