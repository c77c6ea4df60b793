/*
 * Mirrors the ActionView handling of LegacyBaseFragment for screens shown as a bottom sheet, so a
 * change to one has to be made in both to keep their behaviour the same. Every dialog here casts
 * requireActivity() to AppCompatActivity, so the sheet must be attached to such an activity when
 * these methods run. showMessage and dismissDialog are left for subclasses.
 */
package app.secure.base

import androidx.appcompat.app.AppCompatActivity
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.mvp.base.BaseBottomSheet
import az.StringRes

/**
 * Bottom-sheet base that implements the shared ActionView dialogs; subclasses supply reloadData
 * for retries and showError10 for failures.
 */
abstract class SecureBaseFragment : BaseBottomSheet(), ActionView {

    abstract fun reloadData()

    abstract fun showError10(message: String?)

    override fun showLoading(loading: Boolean) {
        PaymentDialogs.showGenericSingleButtonDialog(
            requireActivity() as AppCompatActivity,
            loading,
            descriptionText = if (loading) {
                StringRes.dialogMessageEnabled
            } else {
                StringRes.dialogMessageDisabled
            },
            buttonText = StringRes.dialogButton,
            dialogSingleButtonClickListener = object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    reloadData()
                }
            }
        )
    }

    override fun showRetryDialog() {
        // The trailing lambda is the dialog's action; it reloads the data, the same as the loading
        // dialog's button.
        PaymentDialogs.showTransactionLimitDialog(activity = requireActivity() as AppCompatActivity) {
            reloadData()
        }
    }

    override fun showFailure(reason: String) {
        showError10(reason)
    }

    override fun showGenericError() {
        // A null message marks the generic case, so showError10 must accept null.
        showError10(null)
    }

    override fun showConfirmDialog() {
        PaymentDialogs.showConfirmDialog(
            activity = requireActivity() as AppCompatActivity,
            singleButtonClickListener = object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    // The user session is cleared first, and only then is the authentication
                    // screen opened from the current activity.
                    SessionManager.clearSession(
                        PayUtils.getUserSession()
                    )
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            }
        )
    }
}
