/*
 * Submits a create-PIN request through ProfileService.updateDocument with the caller's token,
 * showing a loader first and hiding it on either outcome. Failures go to ServerErrorHandler first
 * and then to handleError. A reply whose success flag is false throws instead of showing the
 * result.
 */
package create.pin

import app.callback.Callback
import app.mvp.base.BasePresenter
import app.network.api.ProfileService
import app.error.ServerErrorHandler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.submit.SubmitPresenter
import app.submit.SubmitView
import app.pin.model.CreatePinRequest
import app.pin.model.CreatePinResponse
import com.melralio.usersdk.data.network.error.ServerError

class CreatePinPresenter(
    compositeDisposable: CompositeDisposable,
    private val authApiHelper: ProfileService
) : BasePresenter<SubmitView>(compositeDisposable), SubmitPresenter {

    override fun submitRequest(token: String, request: CreatePinRequest) {
        attachedView?.showLoader()
        val disposable = authApiHelper.updateDocument(token, request,
            object : Callback<CreatePinResponse> {
                override fun onError(t: Throwable) {
                    // Callbacks that arrive after the view has detached return early, so neither
                    // the loader nor the result is touched.
                    val view = attachedView ?: return
                    view.hideLoader()

                    // Errors ServerErrorHandler does not take, including non-server failures, go to
                    // handleError.
                    if (!(t is ServerError && ServerErrorHandler.handle(t, view))) {
                        handleError(t)
                    }
                }

                override fun onSuccess(createPinResponse: CreatePinResponse) {
                    val view = attachedView ?: return
                    view.hideLoader()
                    // The loader is already hidden by this point, so a false flag throws
                    // IllegalStateException and showResult is skipped.
                    if (!createPinResponse.responseData.success) throw IllegalStateException("Pin set error")

                    view.showResult()
                }
            })
        // Registered in the CompositeDisposable given to BasePresenter, so disposing that set also
        // disposes this request.
        compositeDisposable.add(disposable)
    }
}
