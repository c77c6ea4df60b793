package contract

import app.common.callback.MvpView
import autopay.agreement.AutoPayAgreementData

/**
 * The auto-pay agreement screen as its presenter drives it: the agreement, then the wallet's
 * verification for the authorized session.
 */
interface ServiceView : MvpView {
    fun showAgreement(agreement: AutoPayAgreementData)
    fun launchVerification(sessionId: String)
}
