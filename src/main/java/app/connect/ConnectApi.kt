/*
 * Declares the Retrofit endpoints for a connect session: fetching an order's status as a history
 * entity, fetching a file's voice message URL, and uploading a voice file as a multipart request
 * with its duration. Each method returns a Call that has not run yet, which the caller must
 * execute or enqueue.
 */
package app.connect

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

import app.chat.model.HistoryEntity

import player.VoiceMessageUrl
import player.VoiceUploadResponse

interface ConnectApi {


    @GET("v1/connect/status/{order_hash}")
    fun fetchStatus(
        @Path("order_hash") orderHash: String,
        @Query("lang") lang: String,
        @Query("service_type") service_type: String,
        @Query("driver") driver: String?
    ): Call<HistoryEntity>


    @GET("v1/connect/{session}/file/{fileId}")
    fun fetchFile(
        @Path("session") sessionId: String,
        @Path("fileId") fileId: String
    ): Call<VoiceMessageUrl>


    @POST("v1/connect/{session}/file")
    @Multipart
    fun uploadFile(
        @Path("session") session: String,
        @Query("device") device: String,
        @Part("duration") duration: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<VoiceUploadResponse>

}
