/*
 * Dispatches an incoming URI to view actions based on its "action" query parameter. For
 * "open_payment" it runs a chain of checks: service flag, wallet credentials and registration,
 * then invoice id. After that it syncs server time and opens cash-in only for an unlocked wallet.
 * clear() and hide() share the shouldRefresh flag, so a clear keeps the empty state visible
 * through the next hide. Every view call goes through the nullable view, so calls made while no
 * view is attached do nothing.
 */
package app.deeplink.presenter

import android.net.Uri
import android.text.TextUtils
import app.api.error.ApiError
import app.api.services.AppRepository
import app.callback2.ItemCallback
import app.city.AppSettings
import app.common.callback.CoreApiPresenter
import app.common.callback.LoadableView
import app.common.callback.MvpView
import ui.imagepicker.ImagePickerLoadingView
import ui.imagepicker.ImagePickerView
import app.util2.AndroidUtils
import com.ixdenix.user.R
import pay.analytics.WalletManager
import wallet.model.WalletLock

/**
 * Handles deep link actions and the wallet payment flow they can start.
 */
class DeepLinkPresenter(compositeDisposable: io.reactivex.disposables.CompositeDisposable,
                        coreApiRepository: AppRepository) : CoreApiPresenter<ImagePickerLoadingView>(compositeDisposable, coreApiRepository), ImagePickerView {
  /**
   * Set by clear() and consumed by the next hide(), which shows the empty state once and then
   * resets the flag.
   */
  private var shouldRefresh = false

  override fun showPicker() {
    view?.apply {
      // Offline, only the Wi-Fi snackbar appears; no progress is shown and loading stays as it
      // was.
      if (AndroidUtils.isConnected(baseActivity)) {
        showProgress()
        hideLoading()
      } else {
        AndroidUtils.showEnableWifiSnackbar(baseActivity)
      }
    }
  }

  override fun hide() {
    if (shouldRefresh) {
      (view as? LoadableView)?.showEmptyState()
      shouldRefresh = false
    } else {
      (view as? LoadableView)?.hideEmptyState()
    }
    (view as? MvpView)?.hideProgress()
  }

  /**
   * Returns true only when the URI was acted on. It returns false when no view is attached, the
   * action is unknown, or "open_payment" lacks invoice_id. Example: "?action=open_payment" falls
   * through to false.
   */
  override fun isValidUri(uri: Uri): Boolean {
    return view?.run {
      if (hasQueryParameter(uri, "action")) {
        when (uri.getQueryParameter("action")) {
          "open_payment" -> {
            if (hasQueryParameter(uri, "invoice_id")) {
              handlePayment(getInvoiceId(uri))
              return true
            }
          }
          "openInternal" -> {
            openInternalLink(uri)
            return true
          }
          "openExternal" -> {
            openExternalLink(uri)
            return true
          }
          "open_pharma" -> {
            showLoading()
            return true
          }
        }
      } else {
        // The "status=exit" case is considered only when the URI has no "action" parameter at all.
        if (uri.getQueryParameter("status") == "exit") {
          onRequestFailed()
          return true
        }
      }
      return false
    } ?: false

  }

  override fun clear() {
    // Marks that the following hide() must keep the empty state shown rather than hiding it.
    shouldRefresh = true
    (view as? MvpView)?.hideProgress()
    (view as? LoadableView)?.showEmptyState()
    (view as? LoadableView)?.showConfirmDialog { onRetry() }
  }

  private fun openInternalLink(uri: Uri) {
    val url = uri.getQueryParameter("url") ?: ""
    (view as? LoadableView)?.showDialog(uri.getQueryParameter("title") ?: "", url)
  }

  private fun openExternalLink(uri: Uri) {
    (view as? LoadableView)?.showErrorMessage(uri.getQueryParameter("url") ?: "")
  }

  /**
   * The checks run in a fixed order and the first failure wins. Example: "invoice_id=" is present
   * but empty, so it passes hasQueryParameter, becomes "", and ends in the payment-failed message
   * once the earlier checks pass.
   */
  private fun handlePayment(invoiceId: String) {
    view?.let {
      val appSettings = AppSettings.getInstance(it.baseActivity)
      if (!appSettings.loadServiceFlags().bookingEnabled) {
        it.showMessage("disabled", R.drawable.ic_alert_info, R.string.dp_is_unavailable, R.string.dp_is_unavailable_message)
      } else if (!WalletManager.getInstance().hasCredentials() || appSettings.getUserRegistrationStatus() != 1) {
        it.showMessage("disabled", R.drawable.ic_alert_info, R.string.dp_is_disabled, R.string.dp_is_disabled_message)
      } else {
        if (TextUtils.isEmpty(invoiceId)) {
          it.showMessage("failed", R.drawable.ic_close_red_bg, R.string.dp_payment_failed, R.string.dp_payment_failed_message)
        } else {
          startPayment(invoiceId)
        }
      }
    }
  }

  /**
   * Progress is shown before the asynchronous time sync, and each callback hides it before showing
   * its result.
   */
  private fun startPayment(invoiceId: String) {
    (view as? MvpView)?.showProgress()
    WalletManager.getInstance().syncServerTime(object : ItemCallback {
      override fun onError(error: ApiError?) {
        view?.apply {
          hideProgress()
          showMessage("failed", R.drawable.ic_close_red_bg, R.string.dp_payment_failed, R.string.dp_payment_failed_message)
        }
      }

      override fun onItem(wallet: WalletLock?) {
        view?.run {
          hideProgress()
          if (wallet == null) {
            showMessage("disabled", R.drawable.ic_alert_info, R.string.dp_is_disabled, R.string.dp_is_disabled_message)
          } else if (wallet.isLocked() && wallet.isTemporarilyLocked()) {
            showMessage("locked", R.drawable.ic_alert_info, R.string.dp_is_temporarily_locked, R.string.dp_is_temporarily_locked_message)
          } else if (wallet.isLocked()) {
            showMessage("locked", R.drawable.ic_alert_info, R.string.dp_is_locked, R.string.dp_is_locked_message)
          } else {
            WalletManager.getInstance().openCashIn(baseActivity, invoiceId, 101)
          }
        }
      }
    })

  }

  /**
   * A missing parameter yields an empty string, which handlePayment treats as a failed payment.
   */
  private fun getInvoiceId(uri: Uri) = uri.getQueryParameter("invoice_id") ?: ""

  /**
   * Passed as the confirm-dialog action in clear(), so retrying goes back through the connectivity
   * check in showPicker().
   */
  fun onRetry() = showPicker()
}
