/*
 * Uploads the file at filePath under imageParamName through fetchRideDetails, with a loader shown
 * until the call ends. Outcomes go to the view, and the disposable is added to compositeDisposable
 * so it can be cancelled with the presenter.
 */
package upload

import app.callback.Callback
import app.dialog.DialogPresenter
import app.dialog.DialogView
import app.mvp.base.BasePresenter
import app.network.api.RideService
import com.melralio.usersdk.data.network.error.ServerError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import response.FileUploadResponse

class ImageUploadPresenter(
    compositeDisposable: CompositeDisposable,
    private val apiHelper: RideService
) : BasePresenter<DialogPresenter>(compositeDisposable), DialogView {

    override fun showDialog(filePath: String, imageParamName: String) {
        getView()?.showLoader()
        val disposable = apiHelper.fetchRideDetails(filePath, imageParamName,
            object : Callback<FileUploadResponse> {
                override fun onError(t: Throwable) {
                    getView()?.run {
                        hideLoader()
                        if (t is ServerError) {
                            // Only HTTP 422 and 413 dismiss without calling handleError; for
                            // example, a ServerError with status 500 falls through to handleError,
                            // as any other error does.
                            if (t.httpStatus == 422 || t.httpStatus == 413) {
                                onDismiss()
                                return
                            }
                        }
                        handleError(t)
                    }
                }

                override fun onSuccess(response: FileUploadResponse) {
                    // The loader hides whatever the result is.
                    getView()?.hideLoader()
                    val data = response.data
                    // Only a response whose data reports success passes the file path on;
                    // otherwise nothing further happens.
                    if (data.success) {
                        getView()?.showError8(filePath)
                    }
                }
            })
        compositeDisposable.add(disposable)
    }
}
