/*
 * Shows the pay-later web app in a WebView and bridges it to native screens. onCreate must attach
 * the presenter and read the "source" and "target" extras before setupWebView2 runs, because the
 * web interface, link handling and URL choice depend on them. The start URL is either the
 * configured web URL's "bills" path or that web URL extended by a deep link path. Main-frame load
 * failures switch to an empty state with a retry dialog. Results from the subscription and payment
 * screens are pushed back into the page by calling JavaScript functions through javascript: URLs.
 */
package com.ixdenix.user.ui.bnpl.home.view

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.city.AppSettings
import app.subscription.SubscriptionStatusArgs
import app.ui.util.ActivityResultListener
import app.ui.util.registerActivityResult
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.joinUrlPath
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseWebActivity
import com.ixdenix.user.ui.bnpl.subscription.view.BnplSubscriptionActivity
import com.ixdenix.user.ui.core.payment.view.PaymentActivity
import deeplink.DeepLinkPresenter
import deeplink.DeepLinkView
import di.createCoreApiProvider

class BnplHomeActivity : BaseWebActivity(), DeepLinkView, ActivityResultListener {
    private lateinit var presenter: DeepLinkPresenter
    private var hasLoadError = false
    /**
     * 2 selects the bills page; any other value starts from the deep-link-resolved URL, and
     * resolveDeepLinkUrl may switch it to 2.
     */
    private var target = 1
    /**
     * The request codes Int.MAX_VALUE and 1000 are how onActivityResultReceived tells the two results apart. Keep
     * them in step with the checks there.
     */
    private val subscriptionResultLauncher = registerActivityResult(Int.MAX_VALUE, this)
    private val paymentResultLauncher = registerActivityResult(1000, this)
    /**
     * Passed to setWebAppInterface; replaced by the "source" extra in loadIntentExtras.
     */
    private var source = "platform"

    /**
     * Missing extras or keys keep the defaults, "platform" and 1.
     */
    private fun loadIntentExtras() {
        source = intent.extras?.getString("source", "platform") ?: "platform"
        target = intent.extras?.getInt("target", 1) ?: 1
    }

    private fun resolveUrl(): String {
        return if (target == 2) {
            getBillsUrl()
        } else {
            resolveDeepLinkUrl()
        }
    }

    /**
     * Joins the configured web URL with a "bills" path segment; a null join result becomes an
     * empty string.
     */
    private fun getBillsUrl(): String {
        return joinUrlPath(AppSettings.getInstance(this).bnplConfig.webUrl, "bills").orEmpty()
    }

    private fun resolveDeepLinkUrl(): String {
        var url = AppSettings.getInstance(this).bnplConfig.webUrl.orEmpty()
        val manager = IxdenixApplication.getInstance().locationManager
        // With no link for this activity, the plain web URL is returned unchanged.
        if (manager.linkFor(this) != null) {
            manager.linkFor(this)?.let { deepLinkUri ->
                if (deepLinkUri.authority == "paylater_payment") {
                    target = 2
                    return getBillsUrl()
                }

                var path = AppUtils.getDeepLinkParam(deepLinkUri)
                // The path is appended only when the link carries query parameters and a non-empty
                // deep link parameter; if joinUrlPath returns null, the base URL is kept.
                if (deepLinkUri.queryParameterNames.isNotEmpty() && !path.isNullOrEmpty()) {
                    url = joinUrlPath(url, path) ?: url
                }
            }
        }
        return url
    }

    private fun setupWebView2() {
        // When checkWebViewVersion returns true, the rest of setup and the first page load are
        // skipped.
        if (checkWebViewVersion()) return
        setupWebView()
        setWebAppInterface({ presenter.loadData() }, source)

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // onReceivedError sets hasLoadError before the page finishes. It is cleared here
                // so the next successful load hides the empty state again.
                if (hasLoadError) {
                    this@BnplHomeActivity.showEmptyState()
                    hasLoadError = false
                } else {
                    this@BnplHomeActivity.hideEmptyState()
                }
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Only failures of the page itself count; errors for images, scripts and other
                // subresources are ignored.
                if (!request.isForMainFrame) return
                hasLoadError = true
                showEmptyState()
                // The dialog's action retries through loadPaymentPage, which resolves the URL and
                // checks connectivity again.
                showConfirmDialog { loadPaymentPage() }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Returning true stops the WebView from loading URIs the presenter handles; a null
                // request or URI lets the WebView load as usual.
                return request?.url?.let { uri -> presenter.isHandledUri(uri) } ?: false
            }
        }
        loadPaymentPage()
    }

    override fun showEmptyState2() {
        IxdenixApplication.getInstance().cartManager.add("bnpl_signup_success")
        onRequestFailed()
    }

    override fun hideLoading() {
        tracker.logEvent("PLV2_SubscribeToPLHome")
        // Opens the subscription screen with showActive false; showRetry opens it with true.
        openSubscription(false)
    }

    override fun showRetry() {
        tracker.logEvent("PLV2_SubscriptionWidgetSelected")
        openSubscription(true)
    }

    private fun openSubscription(showActive: Boolean) {
        val intent = BnplSubscriptionActivity.createIntent(this, showActive, false)
        subscriptionResultLauncher.launch(intent)
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // For the payment result, only RESULT_OK records the event and notifies the page; a cancel
        // or failure leaves the page unchanged.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                IxdenixApplication.getInstance()
                    .cartManager.add("bnpl_payment_processed")
                // Bundle.getDouble yields 0.0 when the extras exist but lack "paidAmount"; the
                // amount is null only when there are no extras.
                notifyPaymentStatus(data?.extras?.getDouble("paidAmount"))
            }
        } else if (requestCode == Int.MAX_VALUE) {
            if (resultCode == RESULT_OK && data != null && data.extras != null) {
                // API 33 and up use the typed getSerializable overload. Older versions use the
                // untyped call with a safe cast, which gives null for any other type.
                val args = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.extras!!.getSerializable(
                        "subscription_status_args",
                        SubscriptionStatusArgs::class.java
                    )
                } else {
                    data.extras!!.getSerializable("subscription_status_args") as? SubscriptionStatusArgs
                }
                // Codes 4, 5 and 6 each become a page notification; any other code, or an invalid
                // args object, is ignored.
                if (args != null && args.isValid()) {
                    // Status codes reported back by the subscription screen
                    when (args.statusCode()) {
                        4 -> notifySubscriptionPlanChanged(
                            "newPlanSubscribed"
                        )

                        5 -> notifySubscriptionPlanChanged(
                            "nextPlanSubscribed"
                        )

                        6 -> notifySubscriptionPlanChanged(
                            "autoRenewChanged"
                        )

                        else -> {}
                    }
                }
            }
        }
    }

    private fun notifySubscriptionPlanChanged(type: String) {
        // type is one of the three fixed names chosen in onActivityResultReceived, passed as a
        // single-quoted JavaScript string.
        binding.webView.loadUrl("javascript:onSubscriptionPlanChanged('" + type + "')")
    }

    fun loadPaymentPage() {
        // When offline, nothing loads and a snackbar is shown instead, so the page keeps its
        // current state.
        if (AndroidUtils.isConnected(baseActivity)) {
            // The resolved URL is handed to the base class's showInfoMessage.
            super.showInfoMessage(resolveUrl())
        } else {
            AndroidUtils.showEnableWifiSnackbar(baseActivity)
        }
    }

    override fun showMessage4(status: String) {
        // status is inserted as-is into the single-quoted JavaScript argument.
        binding.webView.loadUrl("javascript:onWalletStatusChange('" + status + "')")
    }

    override fun showLocation(paidAmount: Double?, url: String?) {
        val intent = PaymentActivity.helper.buildIntent(this, paidAmount, url)
        paymentResultLauncher.launch(intent)
    }

    private fun notifyPaymentStatus(paidAmount: Double?) {
        // For example, 12.5 produces onTransactionStatusChange('success', {'paid_amount': 12.5}),
        // while null produces onTransactionStatusChange('success').
        var paidAmountString = ""
        if (paidAmount != null) {
            paidAmountString = ", {'paid_amount': $paidAmount}"
        }
        binding.webView.loadUrl("javascript:onTransactionStatusChange('success'" + paidAmountString + ")")
    }

    private fun init() {
        presenter = createCoreApiProvider().getLimitsApi()
        presenter.attachView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
        loadIntentExtras()
        setupWebView2()
    }

    override fun onDestroy() {
        // Pairs with attachView in init and runs before the base class's own teardown.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mitaZoManager.resetState()
    }

    override fun onResume() {
        super.onResume()
        // The "paylater" screen state is tracked while the screen is visible and reset in onPause.
        mitaZoManager.trackScreenState("paylater")
    }

    override fun goBack() {
        this.handleBackPress()
    }

    companion object {
        /**
         * loadIntentExtras reads target and source back under these same keys.
         */
        fun createIntent(context: Context, target: Int, source: String): Intent {
            val intent = Intent(context, BnplHomeActivity::class.java)
            intent.putExtra("source", source)
            intent.putExtra("target", target)
            return intent
        }
    }
}
