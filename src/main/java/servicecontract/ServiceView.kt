package servicecontract

import app.common.callback.MvpView
import autopay.agreement.AutoPayAgreementData

/**
 * The auto-pay service screen as ServicePresenter drives it: the list of services, then the
 * agreement that covers them.
 */
interface ServiceView : MvpView {
    fun showServices(services: ArrayList<String>)
    fun showAgreement(agreement: AutoPayAgreementData)
}
