/*
 * Uploads a picked prescription image and deletes an uploaded one through ImageApi, reporting
 * progress, results and errors to the attached ImageItemView. showPickedImage turns the URI's path
 * into a multipart part, starts the upload, and adds the returned disposable to the
 * CompositeDisposable passed in. Every callback re-reads view, so results that arrive after
 * detaching are skipped. If the part cannot be built, progress is hidden and no request is made.
 */
package app.prescription

import android.net.Uri
import app.api.services.ImageApi
import app.common.callback.BasePresenter
import app.error.model.ApiError
import app.callback3.ResultCallback
import app.ui.util.ignoreException
import com.ixdenix.user.R
import com.ixdenix.user.entities.pharma.ImageEntity
import food.model.DataEnvelope
import io.reactivex.disposables.CompositeDisposable
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import fenvolix.ImageItemView
import fenvolix.PharmaOrderPresenter
import java.io.File

class PrescriptionPresenter(compositeDisposable: CompositeDisposable, pharmaApiRepository: ImageApi) :
    BasePresenter<ImageItemView>(compositeDisposable), PharmaOrderPresenter {

    private val pharmaRepository: ImageApi = pharmaApiRepository

    /**
     * With no attached view, nothing happens, not even the upload.
     */
    override fun showPickedImage(uri: Uri) {
        view?.run {
            showProgress()
            val part = createPrescriptionPart(uri)
            // The let block returns add's Boolean, never null, so the elvis branch runs only when
            // the part is null. It then hides the progress that was just shown.
            part?.let {
                compositeDisposable.add(
                    pharmaRepository.uploadImage(it, object : ResultCallback<DataEnvelope<ImageEntity>> {
                        override fun onSuccess(response: DataEnvelope<ImageEntity>) {
                            view?.run {
                                hideProgress()
                                showImage(response.data)
                            }
                        }

                        override fun onError(error: ApiError) {
                            view?.run {
                                hideProgress()
                                // The raw error message is shown only when handleError returns
                                // false.
                                if (handleError(error).not())
                                    showMessage(error.message)
                            }
                        }
                    })
                )
            } ?: hideProgress()
        }
    }

    /**
     * Deletes the image with this id on the server. Success is ignored, and errors go only to
     * handleError, without touching the view.
     */
    override fun showError(imageId: String) {
        compositeDisposable.add(
            pharmaRepository.deleteImage(imageId, object : ResultCallback<ResponseBody> {
                override fun onSuccess(response: ResponseBody) {
                    // do nothing
                }

                override fun onError(error: ApiError) {
                    handleError(error)
                }

            })
        )
    }

    private fun createPrescriptionPart(imageUri: Uri?): MultipartBody.Part? {
        try {
            // A null URI or path returns null with no message. Only the exception path below shows
            // one.
            if (imageUri == null || imageUri.path == null) return null
            val path: String = imageUri.path!!
            val file = File(path)
            // The content type is always multipart/form-data, and the file name is the current
            // millis plus .png, whatever the actual file format.
            val requestFile: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            return MultipartBody.Part.createFormData(
                "prescription",
                System.currentTimeMillis().toString() + ".png",
                requestFile
            )
        } catch (e: Exception) {
            // Any failure while building the part shows a generic message, and the method then
            // returns null.
            e.ignoreException()
            view?.run {
                showMessage(baseActivity.getString(R.string.something_went_wrong))
            }
        }

        return null
    }
}
