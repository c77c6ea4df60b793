/*
 * Hosts a web app in a WebView and links it to native features: QR scanning, map navigation and
 * camera-permission handling. initViews attaches a presenter from createCardProvider and sets up
 * the WebView client. It then picks the first URL: a benefits QR URL, a deep-link path joined onto
 * baseUrl, a redirect_url extra joined onto baseUrl, or baseUrl alone. Each URL this class opens
 * is passed to showInfoMessage, which logs an event before handing the URL to the base class.
 * Results from the two registered launchers come back to onActivityResultReceived, and pageError
 * carries a main-frame load failure from onReceivedError to onPageFinished.
 */
package com.ixdenix.user.ui.pocket.details.view

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ixdenix.sdk.wrapper.map.model.LatLng
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.base.BaseWebActivity
import com.ixdenix.user.ui.core.qrcodescanner.view.QRCodeScanningActivity
import di.createCardProvider
import app.address7.PermissionHelper
import app.map.callbacks.MapListener
import app.map.callbacks.TextInputListener
import app.city.AppSettings
import app.ui.util.ActivityResultListener
import app.ui.util.registerActivityResult
import app.util2.AppUtils
import app.util2.MapNavigator
import app.util2.joinUrlPath

class PocketDetailsActivity : BaseWebActivity(), MapListener, ActivityResultListener {

    companion object

    private lateinit var presenter: TextInputListener

    /**
     * Set by onReceivedError when a main-frame load fails, and cleared in onPageFinished after the
     * empty state has been shown.
     */
    private var pageError: Boolean = false

    /**
     * Request codes 9001 and 696969 are the keys onActivityResultReceived switches on, and each
     * one expects a different result extra.
     */
    private var qrScanLauncher =
        registerActivityResult(9001, this)
    private var qrResultLauncher =
        registerActivityResult(696969, this)

    /**
     * Uses the deep link from locationManager only when it has query parameters and
     * AppUtils.getDeepLinkParam gives a non-empty param; the decoded param is joined onto baseUrl,
     * otherwise baseUrl is returned. A null baseUrl becomes an empty string, and so does a join
     * that returns null.
     */
    private fun buildRedirectUrl(): String {
        val base = baseUrl ?: ""
        val deepLinkUrl = IxdenixApplication.getInstance().locationManager.linkFor(this)
        if (deepLinkUrl != null) {
            val param = AppUtils.getDeepLinkParam(deepLinkUrl)
            if (deepLinkUrl.queryParameterNames.size > 0 && param != null && param.isNotEmpty()) {
                return joinUrlPath(base, Uri.decode(param)) ?: ""
            }
        }
        return base
    }

    /**
     * Priority goes to the deep link, then to a non-benefit redirect_url joined onto baseUrl, then
     * to baseUrl alone; any null result ends as an empty string.
     */
    private fun resolveInitialUrl(): String {
        return if (IxdenixApplication.getInstance().locationManager.linkFor(this) != null) {
            buildRedirectUrl()
        } else {
            if (isPlainRedirect()) {
                joinUrlPath(baseUrl, getRedirectUrl())
            } else {
                baseUrl
            }
        } ?: ""
    }

    /**
     * The is_benefit flag splits redirect_url into two cases that exclude each other: benefit
     * redirects become QR URLs in initViews, and plain ones are joined onto baseUrl.
     */
    private fun isBenefitRedirect(): Boolean =
        intent.hasExtra("redirect_url") && intent.getBooleanExtra("is_benefit", false)

    private fun isPlainRedirect(): Boolean =
        intent.hasExtra("redirect_url") && !intent.getBooleanExtra("is_benefit", false)

    private fun initViews() {
        presenter = createCardProvider().getCardLimitApi()
        presenter.attachView(this)
        // When checkWebViewVersion returns true, setup stops here and no URL is loaded, though the
        // presenter is already attached for onDestroy to detach.
        if (checkWebViewVersion()) return
        setupWebView()
        setWebAppInterface({ presenter.loadData() })

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                // onPageFinished also fires after a failed load, so the flag decides whether the
                // empty state stays; resetting the flag lets the next load start clean.
                if (hasPageError) {
                    showEmptyState()
                    setPageError(false)
                } else hideEmptyState()
                hideProgress()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The presenter receives each URL as it begins loading.
                presenter.onTextChanged(url)
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Only main-frame failures count; errors from subresources such as images are
                // ignored.
                if (!request.isForMainFrame) return
                setPageError(true)
                hideProgress()
                showEmptyState()
                // When a baseUrl is set, a confirm dialog is offered, and its callback reloads
                // baseUrl.
                baseUrl?.let { url ->
                    showConfirmDialog { showInfoMessage(url) }
                }
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // The presenter decides for each URL whether the WebView should skip loading it
                // (true) or go ahead (false); a null request or URL always goes ahead.
                return request?.url?.let { presenter.onSubmitted(it.toString()) } ?: false
            }
        }

        val initialUrl = when {
            // isBenefitRedirect has already checked that the redirect_url extra exists before
            // getRedirectUrl is read with !!.
            isBenefitRedirect() -> buildBenefitsQrUrl(getRedirectUrl()!!)
            else -> resolveInitialUrl()
        }
        showInfoMessage(initialUrl)
    }

    override fun onMapIdle() {
        // Opens the QR scanner; it is also called from onRequestPermissionsResult once camera
        // permission is granted.
        val intent = Intent(this, QRCodeScanningActivity::class.java)
        qrScanLauncher.launch(intent)
    }

    override fun onActivityResultReceived(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results and results without data are dropped before the request code is
        // examined.
        if (resultCode != Activity.RESULT_OK) return
        if (data == null) return
        when (requestCode) {
            9001 -> {
                // When the scanner reports a view-benefits tap, baseUrl plus /benefits is opened
                // instead of a QR page, so a base of B gives B/benefits.
                if (data.getBooleanExtra("view_benefits_clicked", false)) {
                    if (baseUrl != null) showInfoMessage(getBenefitsUrl())
                    return
                }
                val result = data.getStringExtra("qr_result")
                if (!result.isNullOrBlank()) {
                    // The scanned text is URL-encoded into the c parameter, so a result of "a b&c"
                    // becomes .../benefits/qr?c=a%20b%26c.
                    showInfoMessage(buildBenefitsQrUrl(result))
                }
            }

            696969 -> {
                val result = data.getStringExtra("key_qr_scan_result")
                if (!result.isNullOrBlank()) {
                    showInfoMessage(buildBenefitsQrUrl(result))
                }
            }
        }
    }

    override fun onLocationSelected(latLng: LatLng) {
        MapNavigator.navigateTo(this, latLng)
    }

    override fun showInfoMessage(url: String) {
        IxdenixApplication.getInstance().errorLogger.logEvent("app_token_requested")
        super.showInfoMessage(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mitaZoManager.resetState()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val app = IxdenixApplication.getInstance()
        val permHelper: PermissionHelper = app.helperCache

        // 600 is the camera-permission request code: when permission is granted the scanner opens,
        // and when isCameraDenied is true a dialog explains why the camera is needed.
        when (requestCode) {
            600 -> {
                if (grantResults.isNotEmpty()) {
                    when {
                        grantResults[0] == PackageManager.PERMISSION_GRANTED -> onMapIdle()

                        permHelper.isCameraDenied(this) -> {
                            permHelper.showPermissionDialog(
                                this,
                                supportFragmentManager,
                                getString(R.string.camera_permission_qrcode_title),
                                getString(R.string.camera_permission_qrcode_desc)
                            )
                        }
                    }
                }
            }
        }
    }

    override fun goBack() = handleBackPress()

    private val hasPageError: Boolean get() = pageError

    private fun setPageError(hasError: Boolean) {
        this.pageError = hasError
    }

    private fun getRedirectUrl(): String? = intent.getStringExtra("redirect_url")
    private fun getBenefitsUrl(): String = baseUrl + "/benefits"
    private fun buildBenefitsQrUrl(code: String): String =
        "${baseUrl}/benefits/qr?c=${Uri.encode(code)}"

    /**
     * Read from AppSettings on every access, so a changed config takes effect for the next URL
     * built.
     */
    val baseUrl: String?
        get() = AppSettings.getInstance(this).sancusConfig.url

    override fun onResume() {
        super.onResume()
        mitaZoManager.trackScreenState("sancus")
    }
}
