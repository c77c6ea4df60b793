/*
 * Hosts a business-profile confirmation page in a WebView, driven by its own presenter. onCreate
 * builds the presenter from a new CompositeDisposable and the main cache API, then attaches this
 * activity as its view. The WebView gets a client that sends link navigation to
 * presenter.handleUrl and hides the spinner when a page finishes or fails. The presenter is then
 * asked for the confirmation page. close calls goBack rather than finishing.
 */
package com.ixdenix.user.ui.core.businessporfile.view

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import businessprofile.BusinessProfileConfirmationPresenter
import businessprofile.BusinessProfileConfirmationView
import com.ixdenix.user.ui.base.BaseWebActivity
import app.extensions.setOnViewReadyListener
import com.ixdenix.user.base.IxdenixApplication
import io.reactivex.disposables.CompositeDisposable

class BusinessProfileConfirmationActivity : BaseWebActivity(), BusinessProfileConfirmationView {

    private lateinit var presenter: BusinessProfileConfirmationPresenter

    private fun initPresenter() {
        presenter = BusinessProfileConfirmationPresenter(CompositeDisposable(), IxdenixApplication.getInstance().appComponent.getMainCacheApi())
        presenter.attachView(this)
    }

    private fun initWebView() {
        // When checkWebViewVersion returns true, nothing below runs, so loadConfirmationPage is
        // never called.
        if (checkWebViewVersion()) return
        with(binding.webView) {
            setupWebView()
            // The ready listener defers presenter.loadData until the WebView itself is ready.
            setOnViewReadyListener({ presenter.loadData() })
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    webView: WebView?,
                    resourceRequest: WebResourceRequest?
                ): Boolean {

                    // If the request or its URL is null, the result is false, which lets the
                    // WebView navigate by itself. Otherwise the presenter's return value is used,
                    // and true stops the WebView from loading the URL.
                    return resourceRequest?.url?.toString()?.let {
                        presenter.handleUrl(it)
                    } ?: false
                }

                override fun onPageFinished(view: WebView, url: String) {
                    showLoading(false)
                }

                // The spinner is cleared on a received error too, not only on success.
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    showLoading(false)
                }
            }

        }
        // The page is requested only after the client is set, so its callbacks see this load.
        presenter.loadConfirmationPage()
    }

    /**
     * Loading shows only the progress bar, and loaded shows only the WebView.
     */
    override fun showLoading(isLoading: Boolean) {
        with(binding) {
            progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            webView.visibility = if (isLoading) View.GONE else View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        initWebView()
    }

    override fun onDestroy() {
        // Detaching comes before super.onDestroy so the presenter stops addressing this view
        // before teardown.
        presenter.detachView()
        super.onDestroy()
    }

    override fun close() {
        goBack()
    }

    companion object
}
