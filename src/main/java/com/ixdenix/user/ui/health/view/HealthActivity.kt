/*
 * Opens the health settings' base URL in the shared web view, with a spinner shown from the start
 * of the load until a page finishes.
 */
package com.ixdenix.user.ui.health.view

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.city.AppSettings
import com.ixdenix.user.ui.base.BaseWebActivity

/** The health service: the page of the health settings' base URL. */
class HealthActivity : BaseWebActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the WebView check returns true, no client is set and nothing is loaded.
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
                // Returning true keeps the link out of the view; a link with no scheme is still
                // loaded.
                return scheme != null && scheme != "http" && scheme != "https"
            }
        }

        showProgress()
        binding.webView.loadUrl(AppSettings.getInstance(this).healthConfig.baseUrl.orEmpty())
    }

    override fun goBack() {
        handleBackPress()
    }
}
