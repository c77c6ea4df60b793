/*
 * Shows a business-profile web page in a WebView, with a presenter deciding what loads and how
 * links are handled. onCreate creates the presenter with a fresh CompositeDisposable and the main
 * cache API and attaches this activity as its view. It then sets up the WebView and asks the
 * presenter for the page. The presenter is detached in onDestroy, and close simply finishes the
 * activity.
 */
package com.ixdenix.user.ui.core.businessporfile.view

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import businessprofile.BusinessProfilePresenter
import businessprofile.BusinessProfileView
import com.ixdenix.user.ui.base.BaseWebActivity
import app.extensions.setOnViewReadyListener
import com.ixdenix.user.base.IxdenixApplication
import io.reactivex.disposables.CompositeDisposable

class BusinessProfileActivity : BaseWebActivity(), BusinessProfileView {

    private lateinit var presenter: BusinessProfilePresenter

    private fun initPresenter() {
        presenter = BusinessProfilePresenter(CompositeDisposable(), IxdenixApplication.getInstance().appComponent.getMainCacheApi())
        presenter.attachView(this)
    }

    private fun initWebView() {
        // If checkWebViewVersion returns true, the whole setup is skipped, including the page
        // request at the end of this method.
        if (checkWebViewVersion()) return
        with(binding.webView) {
            setupWebView()
            // presenter.loadData runs only once the WebView reports it is ready, not immediately
            // here.
            setOnViewReadyListener({ presenter.loadData() })
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    webView: WebView?,
                    resourceRequest: WebResourceRequest?
                ): Boolean {
                    // The presenter's Boolean decides whether the WebView loads the URL itself,
                    // where true means the URL was handled elsewhere. A null request or URL gives
                    // false, so the WebView loads it normally.
                    return resourceRequest?.url?.toString()?.let {
                        presenter.handleUrl(it)
                    } ?: false
                }

                override fun onPageFinished(view: WebView, url: String) {
                    showLoading(false)
                }

                // Errors also hide the spinner, so a failed load does not leave the progress bar
                // covering the screen.
                override fun onReceivedError(
                    view: WebView,
                    request: WebResourceRequest,
                    error: WebResourceError
                ) {
                    showLoading(false)
                }
            }
        }
        // This is requested after the client is installed, so the finish and error callbacks are
        // already in place.
        presenter.loadBusinessProfilePage()
    }

    /**
     * The progress bar and the WebView are never visible together.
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
        presenter.detachView()
        super.onDestroy()
    }

    override fun close() {
        finish()
    }

    companion object
}
