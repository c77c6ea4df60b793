/*
 * Uploads one side of an NID image and, for the back side, sends the returned URL on to a parse
 * request. The attached view is shown in both steps. showDialog shows the loader and starts the
 * upload. A front-side success ends there, but a back-side success chains into parseNid, which
 * hides the loader and shows the parsed result. Each request's disposable goes into the shared
 * CompositeDisposable, and every callback does nothing if no view is attached.
 */
package app.nid

import app.callback.Callback
import app.error.ServerErrorHandler
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import app.nid.model.ImageUploadResponse
import app.nid.model.NidParseResponse
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ui.otpattempt.OtpAttemptPresenter
import ui.otpattempt.OtpAttemptView

class NidPresenter(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService
) : BasePresenter<OtpAttemptView>(compositeDisposable), OtpAttemptPresenter {

    override fun showDialog(token: String, filePath: String, side: Int) {
        attachedView?.showLoader()

        // Side 1 maps to the front key, and every other value, such as 0 or 2, uploads as the back
        // side.
        val finalSide = when (side) {
            1 -> "nid_front"
            else -> "nid_back"
        }

        compositeDisposable.add(authApiHelper.updateAddressDetails(
            filePath,
            finalSide,
            token,
            object : Callback<ImageUploadResponse> {
                override fun onError(t: Throwable) {
                    attachedView?.apply {
                        hideLoader()

                        // A ServerError that the shared handler reports as handled stops here, and
                        // any other failure goes to the view's generic handleError.
                        if (t is ServerError && ServerErrorHandler.handle(t, this)) {
                            return
                        }

                        handleError(t)
                    }
                }

                override fun onSuccess(success: ImageUploadResponse) {
                    attachedView?.apply {
                        // On the back side the loader stays up, because parseNid runs next and
                        // hides it when that call finishes.
                        if (side == 1) {
                            hideLoader()
                            showItem(success, side)
                        } else {
                            // A null URL is sent as an empty string instead of skipping the parse
                            // call.
                            parseNid(success.url ?: "")
                        }
                    }
                }
            }
        ))
    }

    private fun parseNid(nid: String) {
        compositeDisposable.add(authApiHelper.verifyOtp(
            nid,
            object : Callback<NidParseResponse> {
                override fun onError(t: Throwable) {
                    attachedView?.apply {
                        hideLoader()
                        // A 400 or 422 error that the shared handler does not consume is shown to
                        // the user as the error's source text.
                        if (t is ServerError && ((t.httpStatus == 422) || (t.httpStatus == 400))) {
                            if (ServerErrorHandler.handle(t, this)) {
                                return
                            }

                            showMessage(t.source)
                        } else if (t is ServerError && ServerErrorHandler.handle(t, this)) {
                            return
                        } else {
                            handleError(t)
                        }
                    }
                }

                override fun onSuccess(success: NidParseResponse) {
                    attachedView?.apply {
                        hideLoader()
                        showResult(success)
                    }
                }
            }
        ))
    }

}
