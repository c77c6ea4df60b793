/*
 * Base activity that implements the MVP view contract for the payment screens. It owns one
 * reusable bottom-anchored progress dialog, built in onCreate, that serves both the loader and the
 * text-only error panels. It also shows modal bottom sheets for network, server, rate-limit,
 * generic, date mismatch and maintenance errors. A shared sheetShown flag keeps the generic, date
 * mismatch and maintenance sheets from stacking. The toolbar and divider helpers look up fixed
 * view ids, so subclass layouts must contain toolbar, toolbar_title and dividerAppBar.
 */
package com.melralio.usersdk.ui.common.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.text.Spanned
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.core.main.view.PayMainActivity
import app.dialog2.MessageBottomSheet
import app.mvp.base.MvpView
import app.extensions.AuthNavigator
import app.extensions.PayUtils
import app.extensions.PaymentDialogs
import app.extensions.SessionManager
import app.extensions.hide
import app.extensions.show

abstract class BaseActivity : AppCompatActivity(), MvpView {

    /**
     * Kept so that a repeated call can dismiss the previous no-internet sheet before building a
     * new one, which leaves only one visible.
     */
    private var noInternetSheet: MessageBottomSheet? = null

    /**
     * Kept for the same reason as noInternetSheet, for the server busy sheet.
     */
    private var serverBusySheet: MessageBottomSheet? = null

    /**
     * Created once in onCreate and reused; while it is null, showLoadingDialog does nothing.
     */
    private var progressDialog: Dialog? = null

    /**
     * Shared guard for showGenericError, showDobMismatch and showMaintenance. Only their sheet
     * button clicks set it back to false; the maintenance click finishes the activity instead.
     */
    private var sheetShown = false

    /**
     * Connectivity is checked twice, once to decide whether to show the sheet and once for the
     * return value, so the result reflects the second check.
     */
    open fun ensureInternet(): Boolean {
        if (PayUtils.isNetworkAvailable(this).not()) {
            showNetworkError()
        }
        return PayUtils.isNetworkAvailable(this)
    }

    override fun showLoader() {
        showLoadingDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // super runs first so that the clear below also removes the entries the framework just
        // wrote.
        super.onSaveInstanceState(outState)
        // Discard the saved state so nothing is restored on recreation
        outState.clear()
    }

    override fun showNetworkError() {
        noInternetSheet?.dismiss()
        noInternetSheet = MessageBottomSheet.Builder().setTitle(getString(R.string.no_internet_pay))
            .setMessage(getString(R.string.pp_error_no_internet_message))
            .setIconResId(R.drawable.pp_ic_no_internet)
            .setPrimaryButtonText(getString(R.string.settings_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    // Settings.Panel needs API 29, so the older wireless settings screen is opened
                    // when PayUtils.isPreAndroid10 is true.
                    if (PayUtils.isPreAndroid10()) startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
                    else startActivity(Intent(android.provider.Settings.Panel.ACTION_INTERNET_CONNECTIVITY))
                }

                override fun onSecondaryClick() {
                }
            })
            .build()
        noInternetSheet?.show(supportFragmentManager, "")
    }

    override fun showServerError() {
        serverBusySheet?.dismiss()
        // The sheet is not cancelable, so the only way out is the primary button, which sends a
        // back press.
        serverBusySheet = MessageBottomSheet.Builder()
            .setTitle(getString(R.string.server_seems_busy_pay))
            .setMessage(getString(R.string.server_seems_busy_desc_pay))
            .setIconResId(R.drawable.pp_ic_no_internet)
            .setPrimaryButtonText(getString(R.string.go_back_pay))
            .setCancelable(false)
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    onBackPressed()
                }

                override fun onSecondaryClick() {
                }
            })
            .build()
        serverBusySheet?.show(supportFragmentManager, "")
    }

    /**
     * Blocked errors show nothing in this class.
     */
    override fun showBlockedError() {
        return
    }

    protected fun setToolbarTitle(toolbarTitle: String) {
        setupToolbar(toolbarTitle)
    }

    protected fun setToolbarTitleById(@StringRes toolbarTitleId: Int) {
        val toolbarTitle = getString(toolbarTitleId)
        setupToolbar(toolbarTitle)
    }

    open fun hideKeyboard() {
        val view = this.currentFocus
        if (view != null) {
            val imm = this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * The layout must contain a view with id dividerAppBar.
     */
    fun hideActionBar() {
        supportActionBar?.hide()
        findViewById<View>(R.id.dividerAppBar).hide()
    }

    /**
     * The Toolbar's own title is blanked and the text goes into a separate TextView.
     * setSupportActionBar must come before enableHomeNavigation, because supportActionBar is null
     * until then.
     */
    private fun setupToolbar(title: String) {
        findViewById<TextView>(R.id.toolbar_title).text = title
        with(findViewById<Toolbar>(R.id.toolbar)) {
            setTitle("")
            setSupportActionBar(this)
            enableHomeNavigation()
        }
    }

    protected fun showActionBar() {
        supportActionBar?.show()
        findViewById<View>(R.id.dividerAppBar).show()
    }

    private fun enableHomeNavigation() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.pp_ic_back)
        }
    }

    /**
     * Hides the up arrow but leaves the indicator icon as set.
     */
    protected fun disableHomeNavigation() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The progress dialog must exist before any loader or description sheet can appear, so
        // subclasses need super.onCreate to run first.
        createProgressDialog()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow is routed through onBackPressed, so any subclass back override also
        // applies to it.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showError(message: String) {
        PayUtils.showShortToast(this, message)
    }

    override fun showMessage(messageId: Int) {
        PayUtils.showShortToast(this, getString(messageId))
    }

    override fun hideLoader() {
        // An IllegalStateException from dismiss is swallowed, so calling this late does not crash.
        try {
            progressDialog?.dismiss()
        } catch (e: IllegalStateException) {
        }
    }

    override fun isActive(): Boolean {
        // showLoadingDialog checks this before touching the dialog.
        return !isFinishing && !isDestroyed
    }

    /**
     * Returns a fresh Intent with the same extra that resultIntent sets.
     */
    protected fun createKeepAliveIntent(): Intent {
        return Intent().putExtra(FLAG_DO_NOT_FINISH_ACTIVITY, true)
    }

    override fun showGenericError() {
        try {
            if (sheetShown) return
            // On PayMainActivity the button reads retry and only clears the flag. Anywhere else it
            // reads go back and calls onBackPressed first.
            val isHome = this is PayMainActivity
            MessageBottomSheet.Builder()
                .setTitle(getString(R.string.something_went_wrong_pay))
                .setMessage(getString(R.string.pp_error_generic_message))
                .setIconResId(R.drawable.pp_ic_no_internet)
                .setPrimaryButtonText(getString(if (isHome) R.string.pp_retry else R.string.go_back_pay))
                .setListener(object : MessageBottomSheet.ActionListener {
                    override fun onPrimaryClick() {
                        when (isHome) {
                            true -> {
                            }
                            else -> onBackPressed()
                        }
                        sheetShown = false
                    }

                    override fun onSecondaryClick() {
                        sheetShown = false
                    }
                })
                .setCancelable(false)
                .build()
                .show(supportFragmentManager, "")

            // Set only after show returns. If building or showing throws, the catch leaves it
            // false so a later call can try again.
            sheetShown = true
        } catch (e: Exception) {
        }
    }

    fun showSheetWithDescription(
        title: String,
        description: String,
    ) = showLoadingDialog(title, description)

    fun showSheetWithSpannedDescription(
        title: String,
        spannedDescription: Spanned,
    ) = showLoadingDialog(title, spanned = spannedDescription)

    /**
     * Writes into the reusable dialog's title and description views; a non-null spanned replaces
     * the description. For example, showSheetWithSpannedDescription("Paying", s) keeps the default
     * description argument, but tvMessage shows s. Any exception, such as a missing view id, is
     * swallowed.
     */
    private fun showLoadingDialog(
        title: String = getString(R.string.pp_loading),
        description: String = getString(R.string.pp_please_wait),
        spanned: Spanned? = null,
    ) {
        // Returns silently if createProgressDialog has not run yet.
        val bottomSheet = progressDialog ?: return
        if (!isActive()) return
        try {
            val tvTitle: TextView = bottomSheet.findViewById(R.id.titleTv)
            val tvMessage: TextView = bottomSheet.findViewById(R.id.descriptionTv)

            tvTitle.text = title
            if (spanned == null) tvMessage.text = description else tvMessage.text = spanned
            bottomSheet.show()
        } catch (e: Exception) {
        }
    }

    override fun showRateLimited() {
        // No title is set and there is no sheetShown guard, so repeated calls can stack sheets.
        MessageBottomSheet.Builder()
            .setMessage(getString(R.string.too_many_req_desc_pay))
            .setIconSize(R.raw.pp_rate_limited, 3)
            .setCancelable(false)
            .setPrimaryButtonText(getString(R.string.go_back_pay))
            .setListener(object : MessageBottomSheet.ActionListener {
                override fun onPrimaryClick() {
                    // Skips any onBackPressed override of subclasses
                    super@BaseActivity.onBackPressed()
                }

                override fun onSecondaryClick() {

                }
            })
            .build().show(supportFragmentManager, "")
    }

    override fun showDobMismatch() {
        try {
            if (sheetShown) return
            MessageBottomSheet.Builder()
                .setTitle(getString(R.string.something_went_wrong_pay))
                .setMessage(getString(R.string.pp_date_mismatch_message))
                .setIconResId(R.drawable.pp_ic_date_mismatch)
                .setPrimaryButtonText(getString(R.string.understood_pay))
                .setListener(object : MessageBottomSheet.ActionListener {
                    // The flag is cleared before the session is dropped and the user is sent to
                    // authentication.
                    override fun onPrimaryClick() {
                        sheetShown = false
                        SessionManager.clearSession(PayUtils.getUserSession())
                        AuthNavigator.navigateToAuth(this@BaseActivity)
                    }

                    override fun onSecondaryClick() {

                    }
                })
                .setCancelable(false)
                .build()
                .show(supportFragmentManager, "")
            sheetShown = true
        } catch (e: Exception) {
        }
    }

    /**
     * The flag is set before the dialog call and has no try/catch. If the call throws, later
     * generic, date mismatch and maintenance sheets stay blocked.
     */
    override fun showMaintenance() {
        if (sheetShown) return
        sheetShown = true
        PayUtils.showServiceUnavailableDialog(
            this, supportFragmentManager,
            object : PaymentDialogs.SingleClickListener {
                // The click finishes the activity instead of resetting sheetShown.
                override fun onClick() {
                    finish()
                }
            })
    }

    /**
     * The toast is queued first, then the session is cleared and the auth screen opened.
     */
    override fun showSessionExpired() {
        showError(getString(R.string.session_timeout_pay))
        SessionManager.clearSession(PayUtils.getUserSession())
        AuthNavigator.navigateToAuth(this)
    }

    /**
     * Reuses the progress dialog rather than a MessageBottomSheet, so the error sits in the same
     * non-cancelable panel and hideLoader dismisses it.
     */
    override fun showErrorRes(
        @StringRes titleId: Int,
        @StringRes descriptionId: Int,
    ) {
        val title: String = getString(titleId)
        val description: String = getString(descriptionId)
        showLoadingDialog(title, description)
    }

    fun showDivider() {
        findViewById<View>(R.id.dividerAppBar).show()
    }

    fun hideDivider() {
        findViewById<View>(R.id.dividerAppBar).hide()
    }

    /**
     * A titleless dialog pinned to the bottom at full width with a transparent window background,
     * so only the layout's own background shows. setCancelable(false) stops the back key from
     * dismissing it.
     */
    private fun createProgressDialog() {
        progressDialog = Dialog(this)
        progressDialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.pp_bottom_sheet_loading)
            window?.attributes?.gravity = Gravity.BOTTOM
            window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            window?.setBackgroundDrawable((ColorDrawable(Color.TRANSPARENT)))
            setCancelable(false)
        }
    }

    /** The result that keeps the caller open: the flow steps back instead of finishing. */
    protected fun resultIntent(): Intent = Intent().putExtra(FLAG_DO_NOT_FINISH_ACTIVITY, true)

    companion object {
        // Extra key set to true by both createKeepAliveIntent and resultIntent.
        const val FLAG_DO_NOT_FINISH_ACTIVITY = "flag_do_not_finish_activity"
    }
}
