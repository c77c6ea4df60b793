/*
 * Fragment base that caches its host BaseActivity on attach and routes MvpView calls, toolbar
 * setup, back handling and alert sheets through it. The toolbar helpers read the fragment's view,
 * so they only take full effect after the view exists. showAlertDialog builds a MessageBottomSheet
 * on the child fragment manager. If the host is not a BaseActivity, every delegating call does
 * nothing and isActive reports false.
 */
package app.mvp.base

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.appcompat.widget.Toolbar
import res.AnimRes2
import res.DrawableRes
import res.IdRes
import com.melralio.usersdk.ui.common.base.BaseActivity
import app.dialog2.MessageBottomSheet

abstract class BaseFragment : Fragment(), MvpView {

    /**
     * Stays null unless the host is a BaseActivity, which turns every activity-backed method into
     * a no-op.
     */
    private var activity: BaseActivity? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is BaseActivity) activity = context
    }

    // STATE MANAGEMENT
    open fun isActivityAvailable() = activity?.ensureInternet() ?: false

    // NAVIGATION CONTROL
    open fun goBack() {
        // Base behaviour only hides the keyboard; overrides add the actual navigation.
        activity?.hideKeyboard()
    }

    fun handleBackPress() {
        // Hands the back press to the host activity's own handling.
        activity?.onBackPressed()
    }

    /**
     * Adjusts the action bar that is already installed and does not replace it with this
     * fragment's toolbar.
     */
    protected fun setupActionBar() {
        activity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(DrawableRes.J0)
        }
    }

    protected fun setToolbarTitleRes(toolbarTitleId: Int) {
        // getString needs the fragment to be attached to a context, or it throws.
        updateToolbar(getString(toolbarTitleId))
    }

    protected fun setToolbarTitle(toolbarTitle: String) {
        updateToolbar(toolbarTitle)
    }

    private fun updateToolbar(title: String) {
        // The title goes into a separate TextView, and the Toolbar's own title is blanked just
        // after so the text does not show twice.
        view?.findViewById<TextView>(IdRes.Cb)?.text = title
        val toolbar = view?.findViewById<Toolbar>(IdRes.Q8).apply {
            this?.title = ""
        }

        // When the view is gone or has no Q8 toolbar, toolbar is null and that null is passed on
        // as the action bar.
        activity?.setSupportActionBar(toolbar)
        // Repeated after setSupportActionBar because the action bar is replaced there and would
        // lose the earlier up settings.
        activity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeAsUpIndicator(DrawableRes.J0)
        }
    }

    // POPUP / ALERT CONTROL
    protected fun showAlertDialog(
        title: String,
        message: String,
        positiveBtnText: String,
        animatedIcon: Boolean = true
    ) {
        val builder = MessageBottomSheet.Builder()
            .setTitle(title)
            .setMessage(message)
            .setPrimaryButtonText(positiveBtnText)
            .setListener(AlertCallback())

        // Animated icon by default; passing false switches to the static drawable.
        if (animatedIcon) builder.setIconSize(AnimRes2.a, 3)
        else builder.setIconResId(DrawableRes.n0)
        // Shown on childFragmentManager, so the sheet belongs to this fragment, and with an empty
        // tag.
        builder.build().show(childFragmentManager, "")
    }

    // --- MvpView implementation (delegation to BaseActivity) ---
    override fun isActive() = activity?.isActive() ?: false

    override fun showDobMismatch() {
        activity?.showDobMismatch()
    }

    protected fun showTitleAndDescription(title: String, descriptionId: String) {
        activity?.showSheetWithDescription(title, descriptionId)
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

    override fun showGenericError() {
        activity?.showGenericError()
    }

    override fun showErrorRes(titleRes: Int, messageRes: Int) {
        activity?.showErrorRes(titleRes, messageRes)
    }

    override fun showError(message: String) {
        activity?.showError(message)
    }

    // INNER CLASSES
    private class AlertCallback : MessageBottomSheet.ActionListener {
        /**
         * Both callbacks are empty, so neither button starts any action in this fragment.
         */
        override fun onPrimaryClick() {}
        override fun onSecondaryClick() {}
    }
}
