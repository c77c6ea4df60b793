/*
 * Base for activities that show one WebView, inflated in onCreate; setupWebView,
 * setWebAppInterface and everything else that uses binding must run after that. When the page's
 * JavaScript bridge reports an authorization failure, the subclass's refresh lambda runs;
 * onRequestSuccess then sends the stored token to the page, and onRequestFailed leaves through
 * openPlatformOrFinish. Two flags stop dialogs from piling up: serverBusyShown for the server-busy
 * retry dialog, and backdateDialogShown for the outdated-WebView dialog, which onResume shows
 * again after the user was sent to the store.
 */
package com.ixdenix.user.ui.base

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import app.common.callback.LoadableView
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import confirm.ConfirmDialog
import app.ui.binding.ActivityBaseWebBinding
import app.dialogs2.DialogBuilder
import app.ui.util.openPlatformOrFinish
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.JsBridge
import video.FullscreenChromeClient

abstract class BaseWebActivity : BaseActivity(), LoadableView {

    protected lateinit var binding: ActivityBaseWebBinding
    /**
     * True while the server-busy dialog is open; only its positive button sets it back to false.
     */
    private var serverBusyShown: Boolean = false
    /**
     * null means the dialog was never shown, true means it is showing, and false means the user
     * tapped update and went to the store.
     */
    private var backdateDialogShown: Boolean? = null

    @SuppressLint("SetJavaScriptEnabled")
    protected open fun setupWebView() {
        // textZoom is fixed at 100 so the system font scale does not resize the page.
        binding.webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            textZoom = 100
        }

        binding.webView.apply {
            // History and cache are cleared on every setup, so canGoBack in handleBackPress only
            // sees pages loaded after this point.
            clearHistory()
            clearCache(true)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webChromeClient = FullscreenChromeClient(this@BaseWebActivity)
        }
    }

    /**
     * Exposes a JsBridge to page JavaScript under the name key (default "IxdenixApp"); an
     * authorization failure reported by the bridge runs actionRefreshToken.
     */
    protected fun setWebAppInterface(
        actionRefreshToken: () -> Unit,
        source: String = "",
        key: String = "IxdenixApp"
    ) {
        binding.webView.addJavascriptInterface(
            JsBridge(
                this,
                source,
                RefreshTokenCallback(actionRefreshToken)
            ),
            key
        )
    }

    /**
     * Returns true when the update dialog was shown and the caller should stop; an agent with
     * "Chrome/66.0" gives 66 < 67, so the dialog is shown, and an unreadable version gives 0,
     * which also shows it.
     */
    protected fun checkWebViewVersion() : Boolean {
        val version = getChromeMajorVersion(binding.webView)
        if (version < 67) {
            showWebViewUpdateDialog()
            return true
        }
        return false
    }

    /**
     * Order matters: WebView history is used first, then a pending deep link ends through
     * onRequestFailed, and only then is the default goBack used; super.goBack skips any override
     * of goBack in subclasses.
     */
    protected fun handleBackPress() {
        when {
            binding.webView.canGoBack() -> binding.webView.goBack()
            deepLinkManager.hasPendingUri() -> onRequestFailed()
            else -> super.goBack()
        }
    }

    /**
     * statusCode is ignored, so every authorization failure runs the refresh action.
     */
    private class RefreshTokenCallback(
        private val actionRefreshToken: () -> Unit
    ) : JsBridge.AuthorizationListener {
        override fun onAuthorizationFailed(statusCode: Int) {
            actionRefreshToken()
        }
    }

    /**
     * Returns a preset builder with no top margin that cannot be cancelled or closed by an outside
     * tap; callers add listeners and show it.
     */
    protected fun createDialogBuilder(
        imageRes: Int,
        titleRes: Int,
        messageRes: Int
    ): DialogBuilder {
        return DialogBuilder(300)
            .setTopMargin(0)
            .setImage(imageRes)
            .setTitle(getString(titleRes))
            .setMessage(getString(messageRes))
            .setCancelable(false)
            .dismissOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is set only here; any use of binding before this throws because it is lateinit.
        binding = ActivityBaseWebBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * INVISIBLE hides the page but keeps its layout space, unlike GONE.
     */
    override fun showEmptyState() {
        binding.webView.visibility = View.INVISIBLE
    }

    override fun hideEmptyState() {
        binding.webView.visibility = View.VISIBLE
    }

    /**
     * Opens the URL in an external app when one can handle it; an empty URL or no matching app
     * does nothing.
     */
    override fun showErrorMessage(url: String) {
        if (url.isEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    override fun showInfoMessage(url: String) {
        binding.webView.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        // Only false shows the dialog again, which happens after the user went to the store; null
        // means it was never needed, so nothing is shown.
        if (backdateDialogShown == false) {
            showWebViewUpdateDialog()
        }
    }

    override fun onRequestFailed() {
        openPlatformOrFinish()
    }

    override fun onRequestSuccess() {
        // Runs onTokenUpdate in the current page with the saved token.
        binding.webView.loadUrl(getTokenUpdateScript(this))
    }

    override fun showDialog(title: String, url: String) {
        startActivity(IxdenixBrowserActivity.createIntent(this, title, url))
        AppUtils.applySlideInRightTransition(this)
    }

    override fun showConfirmDialog(actionRetry: () -> Unit) {

        // Stops a second server-busy dialog from stacking while one is open.
        if (serverBusyShown) return

        serverBusyShown = true

        val confirmDialog =
            ConfirmDialog.Builder(
                getString(R.string.server_busy),
                getString(R.string.server_busy_message)
            )
                .positiveText(getString(R.string.reload))
                .negativeText(getString(R.string.back))
                .icon(R.drawable.img_server_busy_illustration)
                .cancelable(false)
                .setDialogListener(object : ConfirmDialog.ConfirmDialogListener {
                    // The flag is cleared before the retry so a failure on the retry can show the
                    // dialog again.
                    override fun onPositive() {
                        serverBusyShown = false
                        actionRetry()
                    }

                    override fun onNegative() = onRequestFailed()
                    override fun onNeutral() = onRequestFailed()
                    override fun onCanceled() = onRequestFailed()
                })
                .build()

        confirmDialog.show(supportFragmentManager, "retry")
    }

    /**
     * Tries the store app URI first and, if no app handles it, opens the store's web page instead.
     */
    private fun openWebViewPlayStore() {
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.google.android.webview")
                )
            )
        } catch (exception: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.webview")
                )
            )
        }
    }

    private fun showWebViewUpdateDialog() {
        // Shows the dialog when it was never shown or after a store visit; true blocks a duplicate
        // while it is open.
        if (backdateDialogShown == null || backdateDialogShown == false) {
            val confirmDialog = ConfirmDialog.Builder(
                getString(R.string.web_view_backdate),
                getString(R.string.update_webView)
            )
                .positiveText(getString(R.string.update))
                .negativeText(getString(R.string.back))
                .icon(R.drawable.img_server_busy_illustration)
                .cancelable(false)
                .setDialogListener(object : ConfirmDialog.ConfirmDialogListener {
                    override fun onPositive() {
                        openWebViewPlayStore()
                        // Setting false after opening the store makes the next onResume show the
                        // dialog again.
                        backdateDialogShown = false
                    }

                    override fun onNegative() = onRequestFailed()
                    override fun onNeutral() = onRequestFailed()
                    override fun onCanceled() = onRequestFailed()
                })
                .build()

            confirmDialog.show(supportFragmentManager, "updateWebView")
            // Set after showing, so later calls do nothing until the positive button changes it.
            backdateDialogShown = true
        }
    }

    private fun getTokenUpdateScript(context: Context): String {
        // The saved token is placed inside single quotes in a JavaScript call; for the token abc
        // the result is "javascript:onTokenUpdate('abc')".
        val token = AndroidUtils.getPreference(context, "token")
        return "javascript:onTokenUpdate('$token')"
    }

    /** Reads the Chrome major version from the WebView user agent; 0 if it cannot be determined. */
    private fun getChromeMajorVersion(webView: WebView): Int {
        try {
            val agentString = webView.settings.userAgentString
            val keyWord = "Chrome/"
            var index = agentString.indexOf(keyWord)
            if (index == -1) return 0

            index += keyWord.length
            if (index >= agentString.length) return 0

            // For an agent containing "Chrome/120.0.6099.43", rest is "120.0.6099.43…", dotIndex
            // is 3 and the result is 120.
            val rest = agentString.substring(index)
            val dotIndex = rest.indexOf(".")
            if (dotIndex == -1) return 0

            val majorVersion = rest.substring(0, dotIndex)
            // A non-numeric part throws NumberFormatException, which is an
            // IllegalArgumentException, so it is caught below and 0 is returned.
            return majorVersion.toInt()
        } catch (e: IllegalArgumentException) {
            // The failure is logged through tracker, and the method then returns 0.
            tracker.logException(e)
        }
        return 0
    }
}
