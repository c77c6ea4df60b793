package com.ixdenix.user.ui.games.view

import android.content.Intent
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.fileupload.ImagePickerPresenter
import app.fileupload.ImagePickerView
import app.util2.showDialog
import com.ixdenix.user.ui.base.BaseWebActivity
import di.createBillProvider

/**
 * Games: the partner's games page, whose address the games presenter (InvoicePaymentPresenter)
 * asks the server for. A link of the page with an invoice id and a redirect URL pays the invoice
 * by the wallet's cash-in (or says why it can't); after the cash-in the page goes on at the
 * redirect URL.
 */
class GamesHomeActivity : BaseWebActivity(), ImagePickerPresenter {

    private lateinit var presenter: ImagePickerView
    private var redirectUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createBillProvider().getBillApi()
        presenter.attachView(this)
        if (checkWebViewVersion()) {
            return
        }

        setupWebView()
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                presenter.hideLoading()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) presenter.showLoading()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                if (!presenter.isValidImage(request.url)) return false
                redirectUrl = presenter.getFileName(request.url)
                presenter.showFileName(presenter.getFilePath(request.url))
                return true
            }
        }

        presenter.openPicker()
    }

    // A payment result: its icon, title and message.
    override fun onResult(i: Int, i2: Int, i3: Int) {
        showDialog(createDialogBuilder(i, i2, i3), this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 && redirectUrl.isNotEmpty()) {
            binding.webView.loadUrl(redirectUrl)
        }
    }

    override fun goBack() {
        handleBackPress()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
