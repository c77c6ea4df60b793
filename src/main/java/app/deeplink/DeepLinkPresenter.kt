/*
 * Turns an incoming deep-link Uri into view actions, and for payment links runs a chain of checks
 * before opening a cash-in screen. canHandleUri dispatches on the action or status query
 * parameter. For open_payment, checkPaymentEligibility runs first, then verifySubscription waits
 * for the wallet's syncServerTime callback, then startPayment fetches the subscription config.
 * Each asynchronous step re-reads view, because the screen may be gone by the time the callback
 * arrives.
 */
package app.deeplink

import android.net.Uri
import app.api.services.AppRepository
import app.api.services.ConfigApi
import app.callback2.ItemCallback
import app.callback3.ResultCallback
import app.city.AppSettings
import app.common.callback.CoreApiPresenter
import app.error.model.ApiError
import app.parcel.view.ParcelUriPresenter
import app.parcel.view.ParcelUriView
import pay.analytics.WalletManager
import subscription.SubscriptionInfo
import app.api.error.ApiError as WalletError
import wallet.model.WalletLock

class DeepLinkPresenter(
    compositeDisposable: io.reactivex.disposables.CompositeDisposable,
    coreApiRepository: AppRepository,
    private val plusApiRepository: ConfigApi
) : CoreApiPresenter<ParcelUriView>(compositeDisposable, coreApiRepository), ParcelUriPresenter {
    /**
     * Returns true only when a branch acted on the link. A null Uri, a detached view, an unknown
     * action, or open_payment without a non-empty subscription_id all fall through to false.
     */
    override fun canHandleUri(data: Uri?): Boolean {
        val uri = data ?: return false
        val v    = view ?: return false

        // A present action parameter takes precedence: status=exit is looked at only when action
        // is absent, so a link carrying both is judged by action alone.
        if (hasQueryParameter(uri, "action")) {
            when (uri.getQueryParameter("action")) {
                "open_payment" -> {
                    val pid = if (hasQueryParameter(uri, "subscription_id")) uri.getQueryParameter("subscription_id") else null
                    if (!pid.isNullOrEmpty()) {
                        checkPaymentEligibility(pid)
                        return true
                    }
                }

                "openExternal" -> {
                    v.showErrorMessage(uri.getQueryParameter("url") ?: "")
                    return true
                }

                "openInternal" -> {
                    v.showDialog(
                        uri.getQueryParameter("title") ?: "",
                        uri.getQueryParameter("url") ?: ""
                    )
                    return true
                }

                "open_contact_list" -> {
                    v.hideProgress11()
                    return true
                }
            }
        } else if (uri.getQueryParameter("status") == "exit") {
            v.onRequestFailed()
            return true
        }
        return false
    }

    private fun checkPaymentEligibility(pid: String) {
        val v = view ?: return
        val settings = AppSettings.getInstance(v.baseActivity)
        // The checks run in order. A disabled booking flag fails first. After that, wallet
        // credentials and a userRegistrationStatus of exactly 1 are both needed, and any other
        // status value also ends in showMessage9.
        when {
            !settings.loadServiceFlags().bookingEnabled -> {
                v.showMessage9("failed")
            }

            WalletManager.getInstance().hasCredentials() &&
                    settings.userRegistrationStatus == 1 -> {
                verifySubscription(pid)
            }

            else -> v.showMessage9("failed")
        }
    }

    private fun verifySubscription(pid: String) {
        // Progress is hidden on every failure path and inside startPayment, but not on the success
        // branch here, so the spinner stays up across both network calls.
        view?.showProgress()
        WalletManager.getInstance().syncServerTime(object : ItemCallback {
            override fun onItem(item: WalletLock?) {
                val v = view ?: return
                when {
                    // A missing lock record counts as a failure, the same as a temporary or
                    // permanent lock.
                    item == null || item.isTemporarilyLocked || item.isLocked -> {
                        v.hideProgress()
                        v.showMessage9("failed")
                    }
                    else -> startPayment(pid)
                }
            }
            override fun onError(error: WalletError?) {
                view?.apply {
                    hideProgress()
                    showMessage9("failed")
                }
            }
        })
    }

    private fun startPayment(pid: String) {
        val disposable: io.reactivex.disposables.Disposable = plusApiRepository.fetchConfig(pid, object : ResultCallback<SubscriptionInfo> {
            override fun onSuccess(response: SubscriptionInfo) {
                view?.apply {
                    hideProgress()
                    WalletManager.getInstance().openCashIn(baseActivity, response.data.paymentData, 101)
                }
            }

            override fun onError(error: ApiError) {
                view?.apply {
                    hideProgress()
                    showMessage9("failed")
                }
            }
        })
        // Adding the disposable to the presenter's compositeDisposable lets this request be
        // disposed together with the presenter's other subscriptions.
        compositeDisposable.add(disposable)
    }

    companion object
}
