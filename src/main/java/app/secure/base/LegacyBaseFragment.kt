/*
 * Gives fragments built on BaseFragment a shared implementation of most ActionView dialogs,
 * leaving reloadData and showError10 to subclasses. Loading and retry dialogs call reloadData when
 * their button is pressed. Failures and generic errors both route into showError10, and the
 * confirm dialog ends the session and opens authentication. showMessage and dismissDialog stay
 * abstract here.
 */
package app.secure.base

import androidx.appcompat.app.AppCompatActivity
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.mvp.base.BaseFragment
import az.StringRes

abstract class LegacyBaseFragment : BaseFragment(), ActionView {

    abstract fun reloadData()

    abstract fun showError10(message: String?)

    /**
     * The loading flag is passed through to the dialog and also picks the description:
     * dialogMessageEnabled when true, dialogMessageDisabled when false.
     */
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
        PaymentDialogs.showTransactionLimitDialog(activity = requireActivity() as AppCompatActivity) {
            reloadData()
        }
    }

    override fun showFailure(reason: String) {
        showError10(reason)
    }

    /**
     * Passes null so showError10 can tell the generic case from a failure with a reason.
     */
    override fun showGenericError() {
        showError10(null)
    }

    override fun showConfirmDialog() {
        PaymentDialogs.showConfirmDialog(
            activity = requireActivity() as AppCompatActivity,
            singleButtonClickListener = object : PaymentDialogs.SingleClickListener {
                override fun onClick() {
                    SessionManager.clearSession(
                        PayUtils.getUserSession()
                    )
                    AuthNavigator.navigateToAuth(requireActivity())
                }
            }
        )
    }
}
