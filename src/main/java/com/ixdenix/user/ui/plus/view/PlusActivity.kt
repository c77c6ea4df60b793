package com.ixdenix.user.ui.plus.view

import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.city.AppSettings
import app.parcel.view.ParcelUriPresenter
import app.parcel.view.ParcelUriView
import com.ixdenix.user.ui.base.BaseWebActivity
import di.createReportProvider

/**
 * Plus: the page of the plus settings' web_url. The links it follows go to the plus presenter
 * (DeepLinkPresenter), which pays a subscription, opens a page or leaves the screen.
 */
class PlusActivity : BaseWebActivity(), ParcelUriView {

    private lateinit var presenter: ParcelUriPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createReportProvider().getReportApi()
        presenter.attachView(this)
        if (checkWebViewVersion()) {
            return
        }

        setupWebView()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                hideProgress()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                return presenter.canHandleUri(request.url)
            }
        }

        showProgress()
        binding.webView.loadUrl(AppSettings.getInstance(this).plusConfig.webUrl.orEmpty())
    }

    // The contact list link.
    override fun hideProgress11() {
        hideProgress()
    }

    override fun showMessage9(message: String?) {
        showMessage(message.orEmpty())
    }

    override fun goBack() {
        handleBackPress()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
