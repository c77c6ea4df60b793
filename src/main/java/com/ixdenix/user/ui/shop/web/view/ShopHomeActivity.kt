package com.ixdenix.user.ui.shop.web.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.common.callback.LoadableView
import di.createInsuranceProvider
import app.location3.AddressPickerView
import app.location3.WebViewCallback
import app.util2.AppUtils
import app.util2.getAccountId
import app.util2.showDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseWebActivity
import com.ixdenix.user.ui.base.LocationData
import com.ixdenix.user.ui.shop.history.ShopHistoryActivity

/**
 * The web shop: the page of the shop settings' base URL for the user's shop account, driven by
 * the shop presenter (DigitalPaymentDeeplinkPresenter), which reads the links the page follows.
 */
class ShopHomeActivity : BaseWebActivity() {

    private lateinit var presenter: WebViewCallback

    /** The presenter's view; the shop id it asks for as title is the user's shop account. */
    private val shopView = object : AddressPickerView, LoadableView by this@ShopHomeActivity {

        override val title: String?
            get() = getAccountId(this@ShopHomeActivity)

        override val locationData: LocationData?
            get() = intent.getParcelableExtra("data_current_location")

        override val isServiceable: Boolean
            get() = locationData != null

        // The order history link.
        override fun clearSelection() {
            startActivity(Intent(this@ShopHomeActivity, ShopHistoryActivity::class.java))
            AppUtils.applySlideInRightTransition(this@ShopHomeActivity)
        }

        // A digital payment state: its icon, title and message.
        override fun setLocation(address: String, latitude: Int, longitude: Int, timeZoneOffset: Int) {
            showDialog(createDialogBuilder(latitude, longitude, timeZoneOffset), this@ShopHomeActivity)
        }

        // Digital payment is on for the user: the page is loaded again with it.
        override fun requestLocation() {
            presenter.onRefresh()
        }

        // Digital payment can't be turned on.
        override fun showLoader() {
            setLocation("disabled", R.drawable.ic_alert_info, R.string.dp_is_unavailable, R.string.dp_is_unavailable_message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createInsuranceProvider().getInsuranceApi()
        presenter.attachView(shopView)
        if (checkWebViewVersion()) {
            return
        }

        setupWebView()
        setWebAppInterface({ presenter.loadData() })
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                presenter.onCancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
                return presenter.shouldOverrideUrl(request.url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) presenter.onComplete()
            }
        }

        showProgress()
        presenter.onRefresh()
    }

    override fun goBack() {
        handleBackPress()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
