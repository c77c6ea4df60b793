/*
 * Serves ImageApi through PharmaService. uploadImage sends one multipart file part to
 * uploadImageForFenvoLix, and deleteImage calls deleteUploadedImageApi with prescriptionId. Both
 * hand the call and callback to subscribeErrorMapperC and return its Disposable.
 */
package app.data.remote

import api.PharmaService
import app.callback3.ResultCallback
import com.ixdenix.user.entities.pharma.ImageEntity
import food.model.DataEnvelope
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import io.reactivex.disposables.Disposable
import app.api.services.ImageApi
import app.ui.util.subscribeErrorMapperC

class PharmaRepositoryImpl(
    private val pharmaApiService: PharmaService
) : ImageApi {

    /**
     * The callback gets the DataEnvelope, not the bare ImageEntity.
     */
    override fun uploadImage(
        file: MultipartBody.Part,
        apiCallBack: ResultCallback<DataEnvelope<ImageEntity>>
    ): Disposable {
        return subscribeErrorMapperC(
            pharmaApiService.uploadImageForFenvoLix(file),
            apiCallBack
        )
    }

    override fun deleteImage(prescriptionId: String, apiCallBack: ResultCallback<ResponseBody>): Disposable {
        return subscribeErrorMapperC(
            pharmaApiService.deleteUploadedImageApi(prescriptionId),
            apiCallBack
        )
    }

}
