/*
 * Bottom-sheet base that opens fully expanded each time it is shown and forwards MvpView calls to
 * its host when that host is a BaseActivity. onAttach caches the host, onViewCreated installs a
 * show listener that expands the sheet, and every view method delegates through that nullable
 * reference. When the host is some other activity, every delegated call does nothing and isActive
 * reports false.
 */
package app.mvp.base

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melralio.usersdk.ui.common.base.BaseActivity
import res.IdRes

abstract class BaseBottomSheet : BottomSheetDialogFragment(), MvpView {

    /**
     * Set only in onAttach and only for a BaseActivity host; while it is null, every forwarding
     * method below is a no-op.
     */
    private var activity: BaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) this.activity = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A show listener, not a direct call, so the expansion runs when the dialog actually
        // appears and again on every later show.
        dialog?.setOnShowListener { expandSheet(it) }
    }

    private fun expandSheet(dialog: DialogInterface) {
        // Throws ClassCastException if a subclass supplies a dialog that is not a
        // BottomSheetDialog.
        val d = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<View>(IdRes.a1)

        bottomSheet?.let {
            val behavior = d.behavior
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Asks the container two levels above the sheet to lay out again so the new expanded
            // state takes effect.
            it.parent.parent.requestLayout()
        }
    }

    // --- MvpView implementation (delegation to BaseActivity) ---
    override fun isActive() = activity?.isActive() ?: false

    override fun showGenericError() {
        activity?.showGenericError()
    }

    /**
     * Base behaviour only hides the keyboard; subclasses override it to add their own back
     * navigation.
     */
    open fun navigateBack2() {
        activity?.hideKeyboard()
    }

    protected fun showSpannedMessage(title: String, spannedDescription: Spanned) {
        activity?.showSheetWithSpannedDescription(title, spannedDescription)
    }

    protected fun showDescriptionDialog(title: String, descriptionId: String) {
        activity?.showSheetWithDescription(title, descriptionId)
    }

    override fun showDobMismatch() {
        activity?.showDobMismatch()
    }

    override fun showLoader() {
        activity?.showLoader()
    }

    override fun showBlockedError() {
        activity?.showBlockedError()
    }

    override fun showNetworkError() {
        activity?.showNetworkError()
    }

    override fun showMessage(messageRes: Int) {
        activity?.showMessage(messageRes)
    }

    override fun hideLoader() {
        activity?.hideLoader()
    }

    override fun showMaintenance() {
        activity?.showMaintenance()
    }

    override fun showSessionExpired() {
        activity?.showSessionExpired()
    }

    override fun showServerError() {
        activity?.showServerError()
    }

    override fun showRateLimited() {
        activity?.showRateLimited()
    }

    override fun showErrorRes(titleRes: Int, messageRes: Int) {
        activity?.showErrorRes(titleRes, messageRes)
    }

    override fun showError(message: String) {
        activity?.showError(message)
    }
}
