/*
 * Hosts a WebView that loads either the "source" query parameter of a pending deep link or the
 * "url" extra. Links with schemes other than http or https stay out of the WebView, and tel links
 * open the dialer. On the first finished page, the host is checked against the Play session; on a
 * match, the title switches and pause, resume and destroy are forwarded to PlayHomeActivity for
 * session timing. onCreate must assign deeplinkHandler before setupWebView3, because
 * resolveTargetUrl reads it.
 */
package com.ixdenix.user.ui.core.browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseWebActivity
import com.ixdenix.user.ui.play.home.PlayHomeActivity
import app.deeplink2.DeeplinkHandler

class IxdenixBrowserActivity : BaseWebActivity() {

    private var title: String? = null
    /**
     * playChecked limits the host check to the first finished page, so playLaunched is fixed after
     * that page.
     */
    private var playChecked = false
    private var playLaunched = false
    private lateinit var deeplinkHandler: DeeplinkHandler

    private fun setupWebView3() {
        // When checkWebViewVersion returns true, no client is installed and nothing is loaded.
        if (checkWebViewVersion()) {
            return
        }

        setupWebView()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()

                if (!playChecked) {
                    handlePlayLink(url)
                }

                // The page's own title is used only when no explicit title was given and the page
                // is not a Play session.
                if (TextUtils.isEmpty(title) && !playLaunched) {
                    setToolbarTitle(view.title)
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val scheme = request.url.scheme
                // A tel link is dialed, and the return below is still true, so the WebView does
                // not load it.
                if (scheme != null && scheme == "tel") {
                    dialNumber(request.url)
                }

                // Returns true (the WebView skips loading) for any non-null scheme other than http
                // or https; for example, a "mailto" link is dropped without further action. A null
                // scheme stays in the WebView.
                return (scheme == null
                        || scheme == "http"
                        || scheme == "https").not()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                hideProgress()
            }
        }

        showProgress()
        binding.webView.loadUrl(resolveTargetUrl())
    }

    private fun handlePlayLink(url: String) {
        playChecked = true
        playLaunched = PlayHomeActivity.isSameHostAsSession(this, url)
        if (playLaunched) {
            setToolbarTitle(getString(R.string.txt_play_title))
            PlayHomeActivity.markSessionStart()
        }
    }

    private fun resolveTargetUrl(): String {
        return when {
            // A deep link takes priority; if it has no "source" parameter, the result is an empty
            // string.
            deeplinkHandler.linkFor(this) != null -> deeplinkHandler.linkFor(this)?.getQueryParameter("source").orEmpty()
            // Falls back to the "url" extra; with no extras or no such key, an empty string is
            // loaded.
            intent.extras != null -> intent.extras?.getString("url").orEmpty()
            else -> ""
        }
    }

    private fun dialNumber(uri: Uri) {
        try {
            // DIAL only opens the dialer with the number filled in; a missing dialer app is logged
            // rather than crashing.
            val intent = Intent("android.intent.action.DIAL").also { it.data = uri }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    override fun setupToolbar() {
        // The toolbar is made visible before the base setup runs.
        binding.toolbar.visibility = View.VISIBLE
        super.setupToolbar()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        initDeepLinkManager()
        setupWebView3()
        // With a pending deep link the "title" extra is ignored, so the toolbar takes the page
        // title instead.
        if (!deeplinkHandler.hasPendingUri()) {
            readTitleFromIntent()
        }
    }

    private fun readTitleFromIntent() {
        intent.extras?.run {
            if (containsKey("title")) {
                title = getString("title")
                setToolbarTitle(title)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Session timing callbacks run only when the first finished page matched the Play host.
        if (playLaunched) {
            PlayHomeActivity.recordPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (playLaunched) {
            PlayHomeActivity.recordResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
        if (playLaunched) {
            PlayHomeActivity.reportSessionTime()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the close menu, whose item is handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.menu_close, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_close -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun goBack() {
        handleBackPress()
    }

    private fun initDeepLinkManager() {
        // This handler supplies both the pending-URI check and the deep-link URL.
        deeplinkHandler = IxdenixApplication.getInstance().locationManager
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: Context, title: String, url: String): Intent {
            // Sets the "title" and "url" extras that readTitleFromIntent and resolveTargetUrl
            // read.
            return Intent(activity, IxdenixBrowserActivity::class.java).apply {
                putExtra("title", title)
                putExtra("url", url)
            }
        }
    }
}
