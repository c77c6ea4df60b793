/*
 * Routes deep-link URIs to view actions: isHandledUri checks registration_status, then action,
 * then status, and either calls a view method or a private helper, returning true when the URI is
 * consumed. The payment path checks the service flags and WalletManager credentials, then fetches
 * a WalletLock asynchronously and maps its state to a showMessage4 code. With no attached view
 * nothing runs and isHandledUri returns false.
 */
package deeplink2

import android.net.Uri
import app.api.error.ApiError
import app.api.services.AppRepository
import app.callback2.ItemCallback
import app.city.AppSettings
import app.common.callback.CoreApiPresenter
import app.util2.AppUtils
import deeplink.DeepLinkPresenter as DeepLinkUriHandler
import deeplink.DeepLinkView
import io.reactivex.disposables.CompositeDisposable
import pay.analytics.WalletManager
import wallet.model.WalletLock

class DeepLinkPresenter(compositeDisposable: CompositeDisposable, coreApiRepository: AppRepository) :
    CoreApiPresenter<DeepLinkView>(compositeDisposable, coreApiRepository), DeepLinkUriHandler {
    private fun openExternalUrl(uri: Uri) {
        val url = uri.getQueryParameter("url")
        view?.showErrorMessage(url ?: "")
    }

    private fun openInternalUrl(uri: Uri) {
        // Missing url or title parameters fall back to empty strings so showDialog always gets
        // non-null text.
        var url = uri.getQueryParameter("url")
        if (url == null) url = ""
        var title = uri.getQueryParameter("title")
        if (title == null) title = ""
        view?.showDialog(title, url)
    }

    private fun initiatePayment() {
        val view = view ?: return
        val settings = AppSettings.getInstance(view.baseActivity)
        val flagCode = settings.loadServiceFlags().bookingEnabled
        // Booking disabled in the stored service flags ends the flow with the inactive code before
        // any wallet check.
        if (!flagCode) {
            view.showMessage4("inactive")
            return
        }
        // Missing credentials and a registration status other than 1 both end with unregistered;
        // only status 1 reaches the server lookup.
        if (WalletManager.getInstance().hasCredentials()) {
            if (settings.userRegistrationStatus == 1) {
                fetchRegistrationStatus()
            } else {
                view.showMessage4("unregistered")
            }
        } else {
            view.showMessage4("unregistered")
        }
    }

    private fun fetchRegistrationStatus() {
        view?.showProgress()
        WalletManager.getInstance().syncServerTime(object : ItemCallback {
            // The view is re-read because it may have detached while the request ran; a lock that
            // is both locked and temporarily locked reports temporarily_locked, since that case is
            // tested first.
            override fun onItem(lock: WalletLock?) {
                val view = view ?: return
                view.hideProgress()

                if (lock == null) {
                    view.showMessage4("disabled")
                } else if (lock.isLocked && lock.isTemporarilyLocked) {
                    view.showMessage4("temporarily_locked")
                } else if (lock.isLocked) {
                    view.showMessage4("locked")
                } else {
                    view.showMessage4("active")
                }
            }

            // Errors only hide the progress indicator; no message is shown.
            override fun onError(error: ApiError?) {
                view?.hideProgress()
            }
        })
    }

    private fun makeCall(uri: Uri) {
        // Dialing happens only when num is present and non-empty; e.g. ?num= does nothing.
        if (hasQueryParameter(uri, "num")) {
            var phone = uri.getQueryParameter("num")
            if (phone == null) phone = ""
            if (phone.isNotEmpty()) AppUtils.dialPhone(phone, view?.baseActivity)
        }
    }

    override fun isHandledUri(uri: Uri): Boolean {
        val view = view
        if (view != null) {
            if (hasQueryParameter(uri, "registration_status")) {
                val registrationStatus = uri.getQueryParameter("registration_status")
                // Only the exact string true is consumed here; any other value falls through to
                // the action and status checks.
                if (registrationStatus == "true") {
                    view.showEmptyState2()
                    return true
                }
            }
            if (hasQueryParameter(uri, "action")) {
                when (uri.getQueryParameter("action")) {
                    "openExternal" -> {
                        openExternalUrl(uri)
                        return true
                    }
                    "openInternal" -> {
                        openInternalUrl(uri)
                        return true
                    }
                    "new_paylater_subscription" -> {
                        view.hideLoading()
                        return true
                    }
                    "active_paylater_subscription" -> {
                        view.showRetry()
                        return true
                    }
                    "initiate_payment" -> {
                        initiatePayment()
                        return true
                    }
                    "open_payment_methods" -> if (hasQueryParameter(uri, "total_bill")) {
                        view.showLocation(uri.getQueryParameter("total_bill")?.toDoubleOrNull(),
                                uri.getQueryParameter("bill_id"))
                        return true
                    }
                    "make_call" -> {
                        makeCall(uri)
                        return true
                    }
                    else -> return false
                }
            } else {
                // Status is read only when no action parameter exists; status=exit is consumed and
                // any other value is left unhandled.
                val status = uri.getQueryParameter("status")
                if (status == "exit") {
                    view.onRequestFailed()
                    return true
                }
            }
        }
        return false
    }
}
