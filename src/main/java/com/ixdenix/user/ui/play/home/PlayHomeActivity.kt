package com.ixdenix.user.ui.play.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.city.AppSettings
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseWebActivity
import com.ixdenix.user.processor.generated.IxdenixEventList

/**
 * The play service: its landing page (the play settings' landing_page_url) under the vertical's
 * name. The time the page is in view is kept as a play session, logged when the screen is left.
 */
class PlayHomeActivity : BaseWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        setToolbarTitle(intent.getStringExtra("vertical_name"))
        if (checkWebViewVersion()) {
            return
        }

        setupWebView()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
            }

            // Links of other schemes than the web's are not loaded.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                val scheme = request.url.scheme
                return scheme != null && scheme != "http" && scheme != "https"
            }
        }

        showProgress()
        binding.webView.loadUrl(intent.getStringExtra("landing_page_url").orEmpty())
        markSessionStart()
    }

    override fun setupToolbar() {
        binding.toolbar.visibility = View.VISIBLE
        super.setupToolbar()
    }

    override fun onPause() {
        super.onPause()
        recordPause()
    }

    override fun onResume() {
        super.onResume()
        recordResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        hideProgress()
        reportSessionTime()
    }

    override fun goBack() {
        handleBackPress()
    }

    companion object {
        fun createIntent(context: Context, verticalName: String?, landingPageUrl: String?): Intent =
            Intent(context, PlayHomeActivity::class.java).apply {
                putExtra("vertical_name", verticalName)
                putExtra("landing_page_url", landingPageUrl)
            }

        // The play session's viewing time, which the in-app browser also keeps when it shows a
        // play page.
        private var sessionStart = 0L
        private var sessionTime = 0L

        /** True when url is on the host of the play landing page kept from the settings. */
        fun isSameHostAsSession(context: Context, url: String): Boolean {
            val landingHost = Uri.parse(AppSettings.getInstance(context).keyPlayConfig.landingPageUrl.orEmpty()).host
            return landingHost != null && landingHost == Uri.parse(url).host
        }

        fun markSessionStart() {
            sessionTime = 0L
            sessionStart = SystemClock.elapsedRealtime()
        }

        fun recordPause() {
            if (sessionStart != 0L) sessionTime += SystemClock.elapsedRealtime() - sessionStart
            sessionStart = 0L
        }

        fun recordResume() {
            sessionStart = SystemClock.elapsedRealtime()
        }

        /** Logs the viewing time in seconds ("session_time": key guessed) and ends the session. */
        fun reportSessionTime() {
            recordPause()
            IxdenixApplication.getInstance().errorLogger.logEvent(
                IxdenixEventList.Play_viewing_session_time,
                Bundle().apply { putLong("session_time", sessionTime / 1000) }
            )
            sessionTime = 0L
        }
    }
}
