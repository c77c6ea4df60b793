/*
 * Hosts a web payment page in a WebView and turns its final redirect into a callback. newInstance
 * stores the URL in the arguments and the Callback on the instance. onViewCreated binds the
 * WebView, configures it and then loads the URL, in that order because setupWebView needs webView
 * already bound. Each navigation the WebViewClient intercepts goes through handleRedirect, which
 * reports a result redirect to the callback, blocks non-web schemes and lets other pages load.
 */
package app.payment.web

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.mvp.base.BaseFragment
import app.res.IdRes
import app.res.LayoutRes

class WebPaymentFragment : BaseFragment() {

    private lateinit var webView: WebView

    private var callback: Callback? = null

    companion object Factory {

        fun getFragmentTag(): String {
            return "WebPaymentFragment"
        }

        fun newInstance(
            paymentUrl: String,
            fragmentCallBack: Callback,
        ): WebPaymentFragment {
            val fragment = WebPaymentFragment()
            // The callback is kept only as a field on this instance, unlike the URL, which goes
            // into the arguments bundle.
            fragment.callback = fragmentCallBack
            val bundle = Bundle()
            bundle.putString(KEY_PAYMENT_URL, paymentUrl)
            fragment.arguments = bundle
            return fragment
        }

        private const val KEY_PAYMENT_URL = "key_payment_url"
        const val NAME = "WebPaymentFragment"
    }

    interface Callback {
        fun onPaymentCompleted(result: Map<String, String>)
        fun onPaymentCancelled()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(LayoutRes.fragment_web_payment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews(view)
        setupWebView()

        // A missing argument falls back to an empty string rather than throwing.
        val paymentUrl = arguments?.getString(KEY_PAYMENT_URL) ?: ""
        webView.loadUrl(paymentUrl)
    }

    private fun bindViews(view: View) {
        webView = view.findViewById(IdRes.webPayment)
    }

    private fun setupWebView() {
        val settings = webView.settings

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            cacheMode = WebSettings.LOAD_DEFAULT
            javaScriptCanOpenWindowsAutomatically = true
            useWideViewPort = true
            setTextZoom(100)
        }

        // History and the cache, including disk files, are cleared before the load, so no page
        // cached from an earlier load is served.
        webView.clearHistory()
        webView.clearCache(true)

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webView.webChromeClient = WebChromeClient()
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?,
            ): Boolean {
                // A null request is blocked rather than loaded; otherwise handleRedirect decides,
                // and a return of true means the WebView skips the navigation.
                val uri = request?.url ?: return true
                return handleRedirect(uri)
            }

            override fun onPageFinished(view: WebView, url: String) {
            }

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError,
            ) {
            }
        }
    }

    private fun handleRedirect(uri: Uri): Boolean {

        // A redirect counts as a result when both invoice_id and status are present, and returning
        // true keeps the WebView from loading the result page itself.
        if (isPaymentResult(uri)) {

            val invoiceId = getInvoiceId(uri)
            val status = getStatus(uri)

            // Only the exact status ACCEPTED with a non-empty id completes. A query of
            // invoice_id=42&status=ACCEPTED completes with both values, while status=accepted, or
            // an empty invoice_id with status=ACCEPTED, cancels.
            if (invoiceId.isNotEmpty() && status == "ACCEPTED") {
                callback?.onPaymentCompleted(mapOf("invoice_id" to invoiceId, "status" to status))
            } else {
                callback?.onPaymentCancelled()
            }

            return true
        }

        // Non-web schemes are not loaded in the WebView
        if (uri.scheme != null && uri.scheme != "http" && uri.scheme != "https") {
            return true
        }

        // Default: load the URL in WebView
        return false
    }

    private fun isPaymentResult(uri: Uri): Boolean {
        return hasQueryParameter(uri, "invoice_id")
                && hasQueryParameter(uri, "status")
    }

    private fun hasQueryParameter(uri: Uri, name: String): Boolean {
        return uri.queryParameterNames.contains(name)
    }

    private fun getInvoiceId(uri: Uri): String =
        uri.getQueryParameter("invoice_id") ?: ""

    private fun getStatus(uri: Uri): String =
        uri.getQueryParameter("status") ?: ""
}
