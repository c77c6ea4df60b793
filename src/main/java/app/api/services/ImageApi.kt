package app.api.services

import app.callback3.ResultCallback
import com.ixdenix.user.entities.pharma.ImageEntity
import okhttp3.MultipartBody
import okhttp3.ResponseBody as j0_2
import food.model.DataEnvelope
import io.reactivex.disposables.Disposable as b_2

/**
 * Image upload and removal.
 */
interface ImageApi {

    /**
     * The uploaded image's entity comes back inside a DataEnvelope.
     */
    fun uploadImage(
        photo: MultipartBody.Part,
        callback: ResultCallback<DataEnvelope<ImageEntity>>
    ): b_2

    fun deleteImage(
        imageId: String,
        callback: ResultCallback<j0_2>
    ): b_2
}
