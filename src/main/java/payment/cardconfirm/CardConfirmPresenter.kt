/*
 * Asks the payment service for the payment limits of an encrypted card and routes the outcome to
 * the attached view. showOptions shows a loader, starts the request with a callback, and adds the
 * returned disposable to the CompositeDisposable handed to the base presenter. Both callback
 * branches hide the loader, and neither does anything if no view is attached.
 */
package payment.cardconfirm

import app.callback.Callback
import app.card.CardInfoResponse
import app.card.EncryptedCardInfo
import app.mvp.base.BasePresenter
import app.navigation.FailureNavigationView
import app.navigation.NavigationPresenterView
import app.network.api.PaymentService
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CardConfirmPresenter constructor(
  compositeDisposable: CompositeDisposable,
  private val fundingSourceApiHelper: PaymentService
) : BasePresenter<FailureNavigationView>(compositeDisposable), NavigationPresenterView {

  override fun showOptions(encryptedCardInfo: EncryptedCardInfo) {
    attachedView?.showLoader()

    val disposable = fundingSourceApiHelper.fetchPaymentLimits(encryptedCardInfo,
      object : Callback<CardInfoResponse> {
        override fun onError(cause: Throwable) {
          attachedView?.also { view ->
            view.hideLoader()

            // Only a ServerError with status 422 and a listed code, or status 500 with SISE500,
            // gets a specific view action and returns early. Every other error, including an
            // unlisted 422 code, reaches handleError. For example, a 422 with SCE422 navigates
            // with the code SID422, while a 422 with an unknown code falls through.
            if (cause is ServerError) {
              if (cause.httpStatus == 422) {
                // Known error codes are handled here; any other code is reported below
                when (cause.errorCode) {
                  "SCE422", "SID422" -> { view.navigateToFailedScreen("SID422"); return }
                  "SSFSAE422", "SOFSAE422" -> { view.navigateToFailedScreen(cause.errorCode); return }
                  "PID422", "SIBIC422", "SICN422", "PCDNS3DS422" -> { view.navigateToFailedScreen(); return }
                  "CMBE422" -> { view.hideLoader4(); return }
                  "CSMTLAE422", "CSMTLCE422" -> { view.setLoading(false); return }
                  "CSDTLAE422", "CSDTLCE422" -> { view.setLoading(true); return }
                  "CSPTME422" -> { view.showRetry(); return }
                }
              } else if (cause.httpStatus == 500 && cause.errorCode == "SISE500") {
                view.navigateToFailedScreen()
                return
              }
            }
            handleError(cause)
          }
        }

        override fun onSuccess(cardConfirmationDataEntity: CardInfoResponse) {
          attachedView?.also { view ->
            view.hideLoader()
            // On success, the text of the response's message is shown on the view.
            view.showMessage(cardConfirmationDataEntity.message.text)
          }
        }
      })
    compositeDisposable.add(disposable)
  }
}
