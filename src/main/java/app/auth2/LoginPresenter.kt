/*
 * Sends a PIN verification request for a transfer and reports the result to the attached
 * TransferView. transfer shows the loader and calls CommerceService.cancelOrder with the device
 * token, the session id and a request built from the SdkSession mobile number and the PIN. On
 * success the loader is hidden and progress is shown. A ServerError is handled by its HTTP status
 * and error code, and any other error goes to the presenter's own handleError.
 */
package app.auth2

import app.callback.Callback
import app.error2.ErrorMapper
import app.mvp.base.BasePresenter
import app.network.api.CommerceService
import transfer2.TransferPresenter
import transfer2.TransferView
import atomdata.OtpData
import autopay.verify.AutoPayPinVerifyRequest
import autopay.verify.AutoPayVerifyPinResponse
import com.melralio.usersdk.data.network.error.ServerError
import resources.StringRes
import app.sdksession.SdkSession

class LoginPresenter(
    compositeDisposable: io.reactivex.rxjava3.disposables.CompositeDisposable,
    private val publicApiHelper: CommerceService,
    private val sdkSession: SdkSession
) : BasePresenter<TransferView>(compositeDisposable), TransferPresenter {

    override fun transfer(deviceToken: String, sessionId: String, userPin: String) {
        attachedView?.showLoader()

        // The subscription is added to the presenter's composite, so clearing or disposing that
        // composite cancels a call that is still pending.
        compositeDisposable.add(
            publicApiHelper.cancelOrder(
                userId = deviceToken,
                orderId = sessionId,
                request = AutoPayPinVerifyRequest(
                    sdkSession.getMobileNumber(),
                    userPin
                ),
                callback = object : Callback<AutoPayVerifyPinResponse> {
                    // Every error path hides the loader first. Throwables other than ServerError
                    // go to handleError.
                    override fun onError(throwable: Throwable) {
                        // The whole error path runs inside attachedView?.apply. With no view
                        // attached, the error is dropped, and that includes the handleError call
                        // for errors that are not ServerError.
                        attachedView?.apply {
                            hideLoader()

                            if (throwable is ServerError) {
                                when {
                                    // A 401 with either of these codes only hides progress and
                                    // shows no message.
                                    throwable.httpStatus == 401 &&
                                            (throwable.errorCode == "WIPMP401" ||
                                                    throwable.errorCode == "WIP401") -> hideProgress()

                                    throwable.httpStatus == 401 && throwable.errorCode == "W2FAR401" -> {
                                        val message = throwable.data

                                        // If the server attaches data, it is treated as OtpData
                                        // and shown for confirmation with the reference id (empty
                                        // when null) and this session id. Without data, the
                                        // generic PIN verification error is shown.
                                        message?.let {
                                            showConfirmation(throwable.referenceId.orEmpty(), sessionId, it as OtpData)
                                        } ?: run {
                                            showMessage(StringRes.pinVerificationError)
                                        }
                                    }
                                    else -> ErrorMapper.handleError(throwable, this)
                                }
                            } else {
                                this@LoginPresenter.handleError(throwable)
                            }
                        }
                    }

                    // As on the error path, nothing happens here when no view is attached.
                    override fun onSuccess(response: AutoPayVerifyPinResponse) {
                        attachedView?.apply {
                            hideLoader()
                            showProgress()
                        }
                    }
                }
            )
        )

    }
}
