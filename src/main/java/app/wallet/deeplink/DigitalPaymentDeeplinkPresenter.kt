/*
 * Decides for each URI passed to shouldOverrideUrl whether to consume it, and turns recognized
 * query parameters into view actions, wallet login, onboarding or a payment-status check. It also
 * assembles a URL string in onRefresh. attachView must run before the other entry points because
 * it assigns appSettings, which the handlers read. onRefresh stores its result in currentUrl, and
 * onComplete re-sends that same string. onCancel then reads the wasPaused and retryCount values
 * that onComplete left behind. The wallet flows call the WalletManager singleton asynchronously
 * and re-read view in each callback, so nothing happens once the view is detached.
 */
package app.wallet.deeplink

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.api.services.AppRepository
import app.city.AppSettings
import app.common.callback.CoreApiPresenter
import app.api.error.ApiError
import app.callback2.ItemCallback
import app.callback2.SuccessCallback
import app.location3.AddressPickerView
import app.location3.WebViewCallback
import app.model5.UserProfile
import app.util2.AndroidUtils
import app.util2.AppUtils
import com.ixdenix.sdk.wallet.customer.model.db.PayUser
import com.ixdenix.sdk.wallet.customer.ui.landing.WalletLandingActivity
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import io.reactivex.disposables.CompositeDisposable
import pay.analytics.WalletManager
import wallet.model.WalletLock
import app.model.api.LoginRidesRequest

class DigitalPaymentDeeplinkPresenter(
    compositeDisposable: CompositeDisposable,
    coreApiRepository: AppRepository
) : CoreApiPresenter<AddressPickerView>(compositeDisposable, coreApiRepository),
    WebViewCallback {

    /**
     * Assigned only in attachView, so any handler that runs before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appSettings: AppSettings

    /**
     * Counts onComplete calls since the last reset in onCancel; reaching 3 switches from
     * re-sending currentUrl to showing the empty state.
     */
    private var retryCount = 0
    /**
     * Set by onComplete and consumed by the next onCancel, which then shows the empty state
     * instead of resetting the retry count.
     */
    private var wasPaused = false
    /**
     * Stays empty until onRefresh gets past its connectivity check, so an earlier onComplete
     * re-sends an empty string.
     */
    private var currentUrl = ""

    /**
     * The keys and expected values used by the predicates below are compared case-sensitively with
     * ==, so "Exit" or "TRUE" do not match.
     */
    private val statusParam = "status"
    private val exitValue = "exit"

    private val orderHistoryParam = "orderHistory"
    private val trueValue = "true"

    private val actionParam = "action"
    private val invoiceIdParam = "invoice_id"
    private val openPaymentAction = "open_payment"
    private val activeDigitalPaymentAction = "active_digital_payment"

    private val orderDetailParam = "orderDetail"
    private val openExternalParam = "openExternal"
    private val linkTitleParam = "linkTitle"

    /**
     * A missing status parameter yields null, which never equals "exit".
     */
    private fun isExitAction(uri: Uri): Boolean {
        val status = uri.getQueryParameter(statusParam)
        return exitValue == status
    }

    private fun isOrderHistory(uri: Uri): Boolean {
        val orderHistory = uri.getQueryParameter(orderHistoryParam)
        return trueValue == orderHistory
    }

    /**
     * Only the key's presence counts, so ?orderDetail with an empty value still matches.
     */
    private fun isOrderDetail(uri: Uri): Boolean {
        return hasQueryParam(uri, orderDetailParam)
    }

    private fun isOpenExternal(uri: Uri): Boolean {
        return hasQueryParam(uri, openExternalParam)
    }

    /**
     * Both keys must be present, but invoice_id may be empty: ?action=open_payment&invoice_id=
     * passes here and is rejected later by the empty-invoice check in handlePaymentResult.
     */
    private fun isOpenPaymentInvoice(uri: Uri): Boolean {
        return hasQueryParam(uri, actionParam) && hasQueryParam(uri, invoiceIdParam)
                && openPaymentAction == uri.getQueryParameter(actionParam)
    }

    private fun isActiveDigitalPayment(uri: Uri): Boolean {
        return hasQueryParam(uri, actionParam)
                && activeDigitalPaymentAction == uri.getQueryParameter(actionParam)
    }

    /**
     * Checks the set of decoded parameter names, so a key with no value still counts as present.
     */
    private fun hasQueryParam(uri: Uri, key: String?): Boolean {
        return uri.queryParameterNames.contains(key)
    }

    override fun attachView(view: AddressPickerView) {
        super.attachView(view)
        appSettings = AppSettings.getInstance(view.baseActivity)
    }

    /**
     * Has the same effect as the orderHistory branch in shouldOverrideUrl, and does nothing when
     * no view is attached.
     */
    private fun openOrderHistoryDetail() {
        val view = view
        if (view != null) {
            view.clearSelection()
        }
    }

    /**
     * A missing url or title becomes an empty string before both are passed to showDialog.
     */
    private fun handleOpenExternal(uri: Uri) {
        var url = uri.getQueryParameter(openExternalParam)
        if (url == null) url = ""
        var linkTitle = uri.getQueryParameter(linkTitleParam)
        if (linkTitle == null) linkTitle = ""
        val view = view
        view?.showDialog(linkTitle, url)
    }

    private fun getInvoiceId(uri: Uri): String {
        var invoiceId = uri.getQueryParameter(invoiceIdParam)
        if (invoiceId == null) invoiceId = ""
        return invoiceId
    }

    /**
     * Read from the WalletManager singleton on each access rather than cached, so it reflects a
     * login that has just completed.
     */
    private val isDigitalPaymentActive: Boolean
        get() = WalletManager.getInstance().hasCredentials()

    /**
     * The checks run in this order: booking disabled shows the loader, existing credentials
     * request location, and registration status 1 or 2 triggers a login. Any other status opens
     * WalletLandingActivity with a PayUser extra.
     */
    private fun handleWalletActivation() {
        val view = view ?: return
        val serviceStatus = appSettings.loadServiceFlags()
        // If the flags are null, this gate is skipped rather than treated as disabled.
        if (serviceStatus != null && !serviceStatus.bookingEnabled) {
            view.showLoader()
            return
        }

        if (isDigitalPaymentActive) {
            view.requestLocation()
            return
        }

        val status: Int = appSettings.userRegistrationStatus
        // For example, status 2 goes through activateWallet, while 0 or 3 lead to the landing
        // screen and the logged event.
        if (status == 1 || status == 2) {
            activateWallet()
        } else {
            IxdenixApplication.getInstance().errorLogger.logEvent("shop_wallet_activation")
            val tpl = Intent(
                view.baseActivity, WalletLandingActivity::class.java
            )
            tpl.putExtra("pay_user", buildPayUser(view))
            view.baseActivity.startActivity(tpl)
        }
    }

    /**
     * Each failed gate sets a view state and stops, so only a user who has booking enabled,
     * credentials, status 1 and a non-empty invoice reaches checkPaymentStatus.
     */
    private fun handlePaymentResult(invoiceId: String) {
        val view = view
        if (view == null) {
            return
        }

        val serviceStatus = appSettings.loadServiceFlags()
        // Unlike handleWalletActivation, this requires non-null flags, because !! throws
        // NullPointerException when loadServiceFlags returns null.
        if (!serviceStatus!!.bookingEnabled) {
            view.setLocation(
                "disabled",
                R.drawable.ic_alert_info,
                R.string.dp_is_unavailable,
                R.string.dp_is_unavailable_message
            )
            return
        }

        if (!WalletManager.getInstance().hasCredentials()) {
            view.setLocation(
                "disabled",
                R.drawable.ic_alert_info,
                R.string.dp_is_disabled,
                R.string.dp_is_disabled_message
            )
            return
        }

        // Only status 1 passes here, so status 2, which is accepted for activation, still gets the
        // disabled state.
        if (appSettings.userRegistrationStatus != 1) {
            view.setLocation(
                "disabled",
                R.drawable.ic_alert_info,
                R.string.dp_is_disabled,
                R.string.dp_is_disabled_message
            )
            return
        }

        if (TextUtils.isEmpty(invoiceId)) {
            view.setLocation(
                "failed",
                R.drawable.ic_close_red_bg,
                R.string.dp_payment_failed,
                R.string.dp_payment_failed_message
            )
            return
        }

        checkPaymentStatus(invoiceId)
    }

    /**
     * After an onComplete (wasPaused is true), this shows the empty state and clears the flag but
     * keeps retryCount. Only a later onCancel with wasPaused false resets the count to 0. Progress
     * is hidden in both cases.
     */
    override fun onCancel() {
        val view = view
        if (view != null) {
            if (wasPaused) {
                view.showEmptyState()
                this.wasPaused = false
            } else {
                retryCount = 0
                view.hideEmptyState()
            }
            view.hideProgress()
        }
    }

    // Reloads the page until the third attempt, then shows the empty state.
    override fun onComplete() {
        val view = view
        if (view != null) {
            this.wasPaused = true
            // Trace from 0: the first two calls make the count 1 and 2 and re-send currentUrl. The
            // third makes it 3, which fails < 3, so progress is hidden and the empty state is
            // shown.
            retryCount += 1
            if (retryCount < 3) {
                view.showInfoMessage(currentUrl)
                return
            }
            view.hideProgress()
            view.showEmptyState()
        }
    }

    override fun onRefresh() {
        val view = view
        if (view != null) {
            // Without connectivity, only the snackbar is shown, and currentUrl keeps its previous
            // value.
            if (!AndroidUtils.isConnected(view.baseActivity)) {
                AndroidUtils.showEnableWifiSnackbar(view.baseActivity)
                return
            }

            val config = appSettings.shopConfig
            currentUrl = config.shopBaseUrl.orEmpty()

            val shopId = resolveShopId()
            // For a base B, shop id 42 gives B/42?deepLink=true& and no shop id gives B?, so the
            // token can always be appended straight after.
            currentUrl = if (shopId.isNullOrEmpty()) {
                "$currentUrl?"
            } else {
                "$currentUrl/$shopId?deepLink=true&"
            }

            // The token is inserted as-is, without URL encoding.
            val token = AndroidUtils.getPreference(view.baseActivity, "token")
            currentUrl = "${currentUrl}signedToken=$token"
            // Coordinates are added only when the view is serviceable and has location data. A
            // null latLng makes the template write lat=null&lng=null.
            if (view.isServiceable) {
                val locationData = view.locationData
                if (locationData != null) {
                    currentUrl = "$currentUrl&lat=${locationData.latLng?.latitude}&lng=${locationData.latLng?.longitude}"
                }
            }

            // For example:
            // B/42?deepLink=true&signedToken=T&lat=1.0&lng=2.0&dpAvailable=true&dpActiveForUser=false.
            // The !! requires loadServiceFlags to return non-null.
            currentUrl =
                "$currentUrl&dpAvailable=${appSettings.loadServiceFlags()!!.bookingEnabled}&dpActiveForUser=${isDigitalPaymentActive}"

            view.showInfoMessage(currentUrl)
        }
    }

    /**
     * Returns true when the URI is consumed. The branches are tried in order and the first match
     * wins: a URI carrying both orderDetail and status=exit goes to openOrderHistoryDetail only.
     */
    override fun shouldOverrideUrl(uri: Uri): Boolean {
        val view = view
        if (view == null) {
            return false
        }

        if (uri.isOpaque) {
            // An opaque URI such as tel:123 has no "//" part, so its parameters are never
            // inspected. Any scheme other than http or https is consumed.
            return uri.scheme != "http" && uri.scheme != "https"
        }

        if (isOrderDetail(uri)) {
            openOrderHistoryDetail()
        } else if (isExitAction(uri)) {
            view.onRequestFailed()
        } else if (isOrderHistory(uri)) {
            view.clearSelection()
        } else if (isOpenExternal(uri)) {
            handleOpenExternal(uri)
        } else if (isOpenPaymentInvoice(uri)) {
            handlePaymentResult(getInvoiceId(uri))
        } else if (isActiveDigitalPayment(uri)) {
            handleWalletActivation()
        } else if (uri.scheme != null && uri.scheme != "http" && uri.scheme != "https") {
            return true
        } else {
            return false
        }

        return true
    }

    /**
     * The !! requires stored auth data, and a null result throws. The token comes from the same
     * "token" preference that onRefresh uses.
     */
    private fun buildPayUser(view: AddressPickerView): PayUser {
        val preference = AndroidUtils.getPreference(view.baseActivity, "token")
        val data: UserProfile? =
            appSettings.loadAuthData(view.baseActivity)
        val user = PayUser()
        user.setToken(preference)
        user.setName(data!!.name)
        user.setMobile(data.mobile)
        user.setUserType(PayUser.UserType.USER)
        return user
    }

    /**
     * The request is filled from the "token" preference, plus the mobile and userId from auth
     * data. The !! requires that data to exist.
     */
    private fun buildWalletRequest(view: AddressPickerView): LoginRidesRequest {
        val token = AndroidUtils.getPreference(view.baseActivity, "token")
        val data: UserProfile? =
            appSettings.loadAuthData(view.baseActivity)
        val request = LoginRidesRequest()
        request.token = token
        request.phone = data!!.mobile
        request.id = data.userId
        return request
    }

    /**
     * Progress is shown before the asynchronous call and hidden in both callbacks, but only if the
     * view is still attached.
     */
    private fun checkPaymentStatus(invoiceId: String) {
        view?.showProgress()
        WalletManager.getInstance().syncServerTime(object : ItemCallback {
            override fun onItem(walletLock: WalletLock?) {
                val view = view
                if (view != null) {
                    view.hideProgress()
                    if (walletLock == null) {
                        view.setLocation(
                            "disabled",
                            R.drawable.ic_alert_info,
                            R.string.dp_is_disabled,
                            R.string.dp_is_disabled_message
                        )
                    } else if (walletLock.isLocked && walletLock.isTemporarilyLocked) {
                        view.setLocation(
                            "locked",
                            R.drawable.ic_alert_info,
                            R.string.dp_is_temporarily_locked,
                            R.string.dp_is_temporarily_locked_message
                        )
                    } else if (walletLock.isLocked) {
                        view.setLocation(
                            "locked",
                            R.drawable.ic_alert_info,
                            R.string.dp_is_locked,
                            R.string.dp_is_locked_message
                        )
                    } else {
                        // Reached only for a non-null, unlocked WalletLock; the invoice id and the
                        // fixed value 101 are passed on.
                        WalletManager.getInstance()
                            .openCashIn(view.baseActivity, invoiceId, 101)
                    }
                }
            }

            // Any API error gets the same failed state as an empty invoice id.
            override fun onError(error: ApiError) {
                val view = view
                if (view != null) {
                    view.hideProgress()
                    view.setLocation(
                        "failed",
                        R.drawable.ic_close_red_bg,
                        R.string.dp_payment_failed,
                        R.string.dp_payment_failed_message
                    )
                }
            }
        })
    }

    /**
     * A successful login stores status 1 in appSettings. Later open_payment links then pass that
     * gate in handlePaymentResult, and isDigitalPaymentActive is read live from WalletManager. On
     * error, the status is left unchanged.
     */
    private fun activateWallet() {
        val view = view ?: return
        val request = buildWalletRequest(view)
        view.showProgress()
        WalletManager.getInstance().login(request, object : SuccessCallback {
            override fun onSuccess() {
                // The qualified this reads the presenter's current view at callback time, which
                // may have been detached during the request.
                val view = this@DigitalPaymentDeeplinkPresenter.view
                if (view != null) {
                    view.hideProgress()
                    appSettings.userRegistrationStatus = 1
                    view.requestLocation()
                }
            }

            override fun onError(error: ApiError) {
                val view = this@DigitalPaymentDeeplinkPresenter.view
                if (view != null) {
                    view.hideProgress()
                    view.showLoader()
                }
            }
        })
    }

    // Prefers the shop id of a pending shop deep link, else the view's title.
    private fun resolveShopId(): String? {
        val locationManager = IxdenixApplication.getInstance().locationManager
        // A pending link counts only if its authority equals "shop" ignoring case and its
        // deep-link param is non-empty. Otherwise the view title is used.
        if (locationManager.linkFor(view?.baseActivity) != null) {
            val uri = locationManager.linkFor(view?.baseActivity)
            if (uri != null) {
                val shopId = AppUtils.getDeepLinkParam(uri)
                if ("shop".equals(uri.authority, ignoreCase = true) && !shopId.isNullOrEmpty()) {
                    return shopId
                }
            }
        }

        // A null or empty title makes onRefresh build the URL without a shop segment.
        val title = view?.title
        return title
    }
}
