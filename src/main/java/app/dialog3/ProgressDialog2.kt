/*
 * View contract for showing and hiding progress, displaying a result object, and reacting to
 * dismissal.
 */
package app.dialog3

import nagad.NagadVerifyOtpResponse
import app.secure.base.ActionView

interface ProgressDialog2: ActionView {
    fun showProgress()
    fun showResult(result: NagadVerifyOtpResponse)
    fun hideProgress()
    fun onDismiss()


}
