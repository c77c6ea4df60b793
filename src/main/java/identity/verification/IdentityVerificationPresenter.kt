/*
 * Runs a two-step identity check. saveDetails uploads a selfie file through updateAddressDetails,
 * and only after that succeeds does fetchJallaZo ask updatePhone for the NID info of
 * tokenIdentifier and pass it to showDetails. Both requests add their disposables to the shared
 * CompositeDisposable. Errors in either step hide the loader and usually dismiss the view.
 * ServerErrorHandler can take a ServerError and keep the view open, and in the lookup step a 400
 * shows the error's path as a message instead.
 */
package identity.verification

import app.callback.Callback
import app.contract.Presenter
import app.contract.IdentityVerificationView
import app.nid.model.ImageUploadResponse
import model.NidInfoResponse
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import app.error.ServerErrorHandler
import app.resources.StringRes
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.melralio.usersdk.data.network.error.ServerError

class IdentityVerificationPresenter(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService
) : BasePresenter<IdentityVerificationView>(compositeDisposable), Presenter {

    private fun fetchJallaZo(nid: String) {
        val disposable = authApiHelper.updatePhone(nid,
            object : Callback<NidInfoResponse> {
                override fun onError(t: Throwable) {
                    val view = attachedView ?: return
                    view.hideLoader()
                    // Traced cases: a ServerError with status 400 shows a message and returns, a
                    // ServerError that ServerErrorHandler takes returns silently, and every other
                    // ServerError or other throwable sets isDismissNeeded to true.
                    val isDismissNeeded = when (val errorResponse = t as? ServerError) {
                        is ServerError -> {
                            if (errorResponse.httpStatus == 400) {
                                // A null path is passed on as an empty message, and the view is
                                // not dismissed.
                                view.showMessage(errorResponse.path ?: "")
                                return
                            } else if (ServerErrorHandler.handle(
                                    errorResponse, view
                                )
                            ) {
                                // ServerErrorHandler took care of it, so the screen stays open.
                                return
                            } else {
                                true
                            }
                        }
                        else -> true
                    }

                    if (isDismissNeeded) {
                        view.dismiss()
                    }
                }

                override fun onSuccess(jallaZoResponse: NidInfoResponse) {
                    val view = attachedView ?: return
                    view.hideLoader()
                    view.showDetails(jallaZoResponse)
                }
            })
        compositeDisposable.add(disposable)
    }

    override fun saveDetails(tokenSignature: String, tokenIdentifier: String, filePath: String) {
        // Shows the selfie-upload title and message through showErrorRes before the upload starts;
        // showLoader is not called here.
        attachedView?.showErrorRes(StringRes.selfieUploadTitle, StringRes.selfieUploadMessage)
        val disposable = authApiHelper.updateAddressDetails(filePath,
            "selfie",
            tokenSignature,
            object : Callback<ImageUploadResponse> {
                override fun onError(t: Throwable) {
                    val view = attachedView ?: return
                    view.hideLoader()
                    // Unlike the lookup step, a 400 gets no special message here; any unhandled
                    // ServerError or other throwable dismisses the view.
                    if (!(t is ServerError && ServerErrorHandler.handle(t, view))) {
                        view.dismiss()
                    }
                }

                override fun onSuccess(imageUploadResponse: ImageUploadResponse) {
                    // The loader stays as it is on upload success, because fetchJallaZo's
                    // callbacks hide it; nothing is fetched once the view has detached.
                    attachedView ?: return
                    fetchJallaZo(tokenIdentifier)
                }
            })

        compositeDisposable.add(disposable)
    }
}
