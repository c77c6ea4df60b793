/*
 * Transfer view contract built on ErrorView: toggles progress and shows a confirmation with
 * OtpData.
 */
package transfer2

import app.error2.ErrorView
import atomdata.OtpData

interface TransferView : ErrorView {
    fun showProgress()
    fun hideProgress()
    fun showConfirmation(title: String, message: String, otpData: OtpData)
}
