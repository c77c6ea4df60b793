/*
 * View contract that adds upload result, network, retry, cancel, done, empty and progress states
 * to ErrorView.
 */
package app.upload.view

import app.autopay.AutoPayResentOtpResponse
import app.error2.ErrorView

interface UploadScreen : ErrorView {

    fun showUploadResult(response: AutoPayResentOtpResponse)

    fun showNoNetwork()

    fun showRetry()

    fun showCancel()

    fun showDone()

    fun showEmpty()

    fun hideProgress()

    fun showProgress()
}
