/*
 * Handles the limit dialog's primary button: only the attempt-limit case goes back.
 */
package app.otp3

import app.dialog2.MessageBottomSheet

class DialogBackListener(private val fromResend: Boolean, private val fragment : BaseOtpFragment) : MessageBottomSheet.ActionListener {
    override fun onPrimaryClick() {
        if (!fromResend){
            fragment.activity?.onBackPressed()
        }
    }

    override fun onSecondaryClick() {
    }
}
