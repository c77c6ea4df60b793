/*
 * View contract for account checks: progress, empty, message, retry and error display.
 */
package app.wallet.accountverify

import app.error2.ErrorView

interface AccountVerifyView : ErrorView {
    fun showProgress()
    fun hideProgress()
    fun showEmpty()
    fun showMessage(message: String)
    fun showRetry()

}
