/*
 * View contract for showing a message, dismissing itself and displaying NidInfoResponse details.
 */
package app.contract

import app.base.BaseView
import model.NidInfoResponse

interface IdentityVerificationView : BaseView{
    fun showMessage(message : String)
    fun dismiss()
    fun showDetails(details : NidInfoResponse)
}
