/*
 * Declares the screen callbacks a withdraw presenter can drive: loaders with or without custom
 * text, fee details, terms, and PIN or request errors.
 */
package atm.withdraw.contract

import app.mvp.base.MvpView

interface ObteNoView : MvpView {

    override fun showLoader()

    override fun hideLoader()

    fun showLoader(titleRes: Int, messageRes: Int)

    fun showFeeDetails()

    fun showTermsDialog()

    fun showInvalidPinError()

    fun showUnprocessableRequestError()

}
