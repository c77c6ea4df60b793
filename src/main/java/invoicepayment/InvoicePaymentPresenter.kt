/*
 * Runs two payment flows for the attached view and reads invoice data from incoming URIs. In the
 * invoice flow, showFileName checks that digital payment is available, that the wallet has
 * credentials and that the registration status is 1. payInvoice then syncs server time and either
 * reports the wallet's lock state or opens cash-in. In the other flow, openPicker reuses the
 * cached paymentUrl or fetches one, tagged with a game type taken from a pending deep link, and
 * retry simply repeats openPicker. The paused flag ties each showLoading to the following
 * hideLoading.
 */
package invoicepayment

import android.net.Uri
import android.text.TextUtils
import app.error.model.ApiError
import app.api.services.AppRepository
import app.callback2.ItemCallback
import app.callback3.ResultCallback
import app.city.AppSettings
import app.city.PartnershipInitResponse
import app.common.callback.CoreApiPresenter
import app.fileupload.ImagePickerView
import app.fileupload.ImagePickerPresenter as InvoicePaymentView
import app.deeplink2.DeeplinkHandler
import app.promo.PartnershipInitRequest
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.order.bidding.RidesUtils.isDigitalPaymentAvailable
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import pay.analytics.WalletManager
import app.api.error.ApiError as WalletError
import wallet.model.WalletLock

class InvoicePaymentPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    coreApiRepository: AppRepository,
) : CoreApiPresenter<InvoicePaymentView>(compositeDisposable, coreApiRepository), ImagePickerView {
    /**
     * Assigned in init and used only by requestPaymentUrl to fetch the payment URL.
     */
    private val coreApiRepository: AppRepository
    /**
     * Query parameter names read by getFilePath and isValidImage (invoiceIdParam) and by
     * getFileName and isValidImage (redirectUrlParam).
     */
    private val invoiceIdParam: String
    private val redirectUrlParam: String

    /**
     * Set by showLoading; the next hideLoading shows the empty state once and clears it.
     */
    private var paused = false
    /**
     * Empty means no URL has been fetched yet; once a request succeeds, openPicker reuses this
     * value without another request.
     */
    private var paymentUrl: String = ""

    init {
        invoiceIdParam = "inv_id"
        redirectUrlParam = "redirect_url"
        this.coreApiRepository = coreApiRepository
    }

    /**
     * The checks run in a fixed order: availability, then credentials with registration status 1,
     * then a non-empty id. For example, an empty invoiceId on an enabled wallet yields the
     * payment-failed result without any wallet call.
     */
    override fun showFileName(invoiceId: String) {
        with(view ?: return) {
            if (!isDigitalPaymentAvailable(baseActivity)) {
                onResult(R.drawable.ic_alert_info, R.string.dp_is_unavailable, R.string.dp_is_unavailable_message)
            } else if (WalletManager.getInstance().hasCredentials() && AppSettings.getInstance(baseActivity).userRegistrationStatus == 1) {
                if (TextUtils.isEmpty(invoiceId)) {
                    onResult(R.drawable.ic_close_red_bg, R.string.dp_payment_failed, R.string.dp_payment_failed_message)
                } else {
                    payInvoice(invoiceId)
                }
            } else {
                onResult(R.drawable.ic_alert_info, R.string.dp_is_disabled, R.string.dp_is_disabled_message)
            }
        }
    }

    /**
     * Progress is shown before the server time sync, and every callback branch hides it before
     * reporting.
     */
    private fun payInvoice(invoiceId: String) {
        view?.showProgress()
        WalletManager.getInstance().syncServerTime(object : ItemCallback {
            override fun onError(error: WalletError) {
                view?.let {
                    it.hideProgress()
                    it.onResult(R.drawable.ic_close_red_bg, R.string.dp_payment_failed, R.string.dp_payment_failed_message)
                }
            }

            override fun onItem(walletLock: WalletLock?) {
                view?.let {
                    it.hideProgress()
                    // A null lock is reported as disabled, not as a failure.
                    if (walletLock == null) {
                        it.onResult(R.drawable.ic_alert_info, R.string.dp_is_disabled, R.string.dp_is_disabled_message)
                    } else if (walletLock.isLocked && walletLock.isTemporarilyLocked) {
                        it.onResult(R.drawable.ic_alert_info, R.string.dp_is_temporarily_locked, R.string.dp_is_temporarily_locked_message)
                    } else if (walletLock.isLocked) {
                        it.onResult(R.drawable.ic_alert_info, R.string.dp_is_locked, R.string.dp_is_locked_message)
                    } else {
                        // 101 is passed to openCashIn as the request code for this cash-in screen.
                        WalletManager.getInstance().openCashIn(it.baseActivity, invoiceId, 101)
                    }
                }
            }
        })
    }

    // Takes the parameter of a pending "games" deep link, falling back to "games".
    private fun resolveGameType(): String {
        // The authority is compared case-insensitively, so "Games" with parameter "x" returns "x".
        // An empty parameter or another authority falls back to "games".
        val locationManager: DeeplinkHandler = IxdenixApplication.getInstance().getLocationManager()
        if (locationManager.linkFor(view?.baseActivity) != null) {
            val uri: Uri? = locationManager.linkFor(view?.baseActivity)
            if (uri != null) {
                val deepLinkParam: String? = AppUtils.getDeepLinkParam(uri)
                if ("games".equals(uri.authority, ignoreCase = true) && deepLinkParam != null && deepLinkParam.isNotEmpty()) {
                    return deepLinkParam
                }
            }
        }
        return "games"
    }

    /**
     * Does nothing when no view is attached. On success it caches the URL, so later openPicker
     * calls skip the network.
     */
    private fun requestPaymentUrl() {
        val view: InvoicePaymentView? = this.view
        if (view != null) {
            view.showProgress()
            val request = PartnershipInitRequest(resolveGameType())
            compositeDisposable.add(coreApiRepository.getDeliveryEstimate(request, object : ResultCallback<PartnershipInitResponse> {
                override fun onSuccess(response: PartnershipInitResponse) {
                    paymentUrl = response.data.url
                    view.showInfoMessage(paymentUrl)
                }

                // handleError gets the first chance to handle the error. Only when it returns
                // false is a confirm dialog shown, whose retry runs openPicker again and, since
                // paymentUrl is still empty, issues a new request.
                override fun onError(error: ApiError) {
                    val currentView: InvoicePaymentView? = view
                    if (currentView != null) {
                        currentView.hideProgress()
                        if (!handleError(error)) {
                            currentView.showConfirmDialog { retry() }
                        }
                    }
                }

            }))
        }
    }

    /**
     * When offline, it shows a snackbar and returns before any progress is shown.
     */
    override fun openPicker() {
        val view: InvoicePaymentView = view ?: return
        if (!AndroidUtils.isConnected(view.baseActivity)) {
            AndroidUtils.showEnableWifiSnackbar(view.baseActivity)
            return
        }
        view.showProgress()
        if (TextUtils.isEmpty(paymentUrl)) {
            requestPaymentUrl()
        } else {
            view.showInfoMessage(paymentUrl)
        }
    }

    /**
     * Returns "" when the URI is null or lacks the parameter.
     */
    override fun getFileName(uri: Uri?): String {
        return uri?.getQueryParameter(redirectUrlParam) ?: ""
    }

    override fun getFilePath(uri: Uri?): String {
        return uri?.getQueryParameter(invoiceIdParam) ?: ""
    }

    /**
     * Only the parameter names are checked, so a parameter present with an empty value still
     * passes.
     */
    override fun isValidImage(uri: Uri?): Boolean {
        return uri != null && hasQueryParameter2(uri, invoiceIdParam) && hasQueryParameter2(uri, redirectUrlParam)
    }

    private fun hasQueryParameter2(uri: Uri, parameter: String): Boolean {
        return uri.getQueryParameterNames().contains(parameter)
    }

    /**
     * After a showLoading, this restores the empty state once; otherwise it hides the empty state.
     * Progress is hidden either way.
     */
    override fun hideLoading() {
        with(view ?: return) {
            if (paused) {
                this.showEmptyState()
                paused = false
            } else {
                hideEmptyState()
            }
            hideProgress()
        }
    }

    override fun showLoading() {
        with(view ?: return) {
            paused = true
            hideProgress()
            showEmptyState()
        }
    }

    fun retry() {
        openPicker()
    }
}
