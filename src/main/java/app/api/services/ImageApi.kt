/*
 * Uploads an image sent as one multipart part and deletes an image by its id. Each call reports
 * through ResultCallback and returns a Disposable.
 */
package app.api.services

import app.callback3.ResultCallback
import com.ixdenix.user.entities.pharma.ImageEntity
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import food.model.DataEnvelope
import io.reactivex.disposables.Disposable

interface ImageApi {

    fun uploadImage(
        photo: MultipartBody.Part,
        callback: ResultCallback<DataEnvelope<ImageEntity>>
    ): Disposable

    fun deleteImage(
        imageId: String,
        callback: ResultCallback<ResponseBody>
    ): Disposable
}
