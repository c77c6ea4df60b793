package atm.withdraw.contract

import app.mvp.base.MvpView

/**
 * View contract the withdraw presenter drives for loading, fee details and terms.
 */
interface ObteNoView : MvpView {

    fun showLoader()

    fun hideLoader()

    fun showFeeDetails()

    fun showTermsDialog()

}
