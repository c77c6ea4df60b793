/*
 * Uploads an image as a multipart part and deletes an uploaded image by prescription id, both
 * through Retrofit.
 */
package api

import com.ixdenix.user.entities.pharma.ImageEntity
import food.model.DataEnvelope
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface PharmaService {
    /**
     * A null part is skipped, and OkHttp will not build an empty multipart body, so a null part
     * fails the Single.
     */
    @Multipart
    @POST("v1/me/foods/order/image-upload")
    fun uploadImageForFenvoLix(@Part part: MultipartBody.Part?): Single<DataEnvelope<ImageEntity>>

    @DELETE("v1/me/foods/order/images/{prescriptionId}")
    fun deleteUploadedImageApi(@Path("prescriptionId") prescriptionId: String?): Single<ResponseBody>
}
