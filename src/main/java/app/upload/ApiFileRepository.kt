/*
 * Implements PaymentApi by wrapping Retrofit calls on ConnectApi in RxJava Singles. Each call is
 * built inside Single.create, so it runs only on subscription and again for each subscription.
 * Only a successful status with a non-null body becomes a success value. Any other response, and
 * any transport failure, becomes an error. verify first builds a multipart file part and a
 * duration field through the private helpers.
 */
package app.upload

import app.apierror.RequestFailure
import app.chat.model.HistoryEntity
import app.connect.ConnectApi
import ixdenix.connect.AppHelpers
import auth.api.PaymentApi
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.RequestBody
import io.reactivex.Single
import io.reactivex.exceptions.UndeliverableException
import java.io.File
import player.VoiceMessageUrl
import player.VoiceUploadResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Each method wraps one asynchronous ConnectApi call in Single.b, and the callbacks below settle the
 * result.
 */
class ApiFileRepository(private val api: ConnectApi) : PaymentApi {

    /**
     * A failed response is turned into an error by AppHelpers.toErrorModelFromResponse, so unlike
     * login and verify the error is built from the response itself rather than a fixed message.
     */
    override fun register(
        orderId: String,
        lang: String,
        serviceType: String,
        extra: String?
    ): Single<HistoryEntity> {
        return Single.create { emitter ->
            val call = api.fetchStatus(orderId, lang, serviceType, extra)
            call.enqueue(object : Callback<HistoryEntity> {

                override fun onResponse(
                    call: Call<HistoryEntity>,
                    response: Response<HistoryEntity>
                ) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        emitter.onSuccess(data)
                    } else {
                        emitter.onError(AppHelpers.toErrorModelFromResponse(response))
                    }
                }

                // The catch keeps an UndeliverableException, if one is thrown, inside this
                // Retrofit callback and only prints it.
                override fun onFailure(call: Call<HistoryEntity>, t: Throwable) {
                    try {
                        emitter.onError(AppHelpers.toErrorModel(t))
                    } catch (e: UndeliverableException) {
                        e.printStackTrace()
                    }
                }
            })

        }
    }

    override fun login(session: String, fileId: String): Single<VoiceMessageUrl> {
        return Single.create { emitter ->
            val call = api.fetchFile(session, fileId)
            call.enqueue(object : Callback<VoiceMessageUrl> {

                override fun onResponse(
                    call: Call<VoiceMessageUrl>,
                    response: Response<VoiceMessageUrl>
                ) {
                    val data = response.body()
                    if (response.isSuccessful && data != null) {
                        emitter.onSuccess(data)
                    } else {
                        // Non-2xx codes and empty successful bodies share this path. A 404 yields
                        // RequestFailure(404, "Empty response"), and a 204 yields the same message
                        // with code 204.
                        emitter.onError(RequestFailure(response.code(), "Empty response"))
                    }
                }

                override fun onFailure(call: Call<VoiceMessageUrl>, t: Throwable) {
                    try {
                        emitter.onError(AppHelpers.toErrorModel(t))
                    } catch (e: UndeliverableException) {
                        e.printStackTrace()
                    }
                }
            })

        }
    }

    /**
     * Uploads the audio file with its duration in seconds, but sends nothing if the multipart part
     * could not be built.
     */
    override fun verify(
        session: String,
        deviceId: String,
        filePath: String
    ): Single<VoiceUploadResponse> {
        return Single.create { emitter ->
            val multipart = getMultipartPart(filePath)
            if (multipart != null) {
                val durationBody = getFileDuration(filePath)
                val call = api.uploadFile(session, deviceId, durationBody!!, multipart)
                call.enqueue(object : Callback<VoiceUploadResponse> {

                    override fun onResponse(
                        call: Call<VoiceUploadResponse>,
                        response: Response<VoiceUploadResponse>
                    ) {
                        val data = response.body()
                        if (response.isSuccessful && data != null) {
                            emitter.onSuccess(data)
                        } else {
                            emitter.onError(RequestFailure(response.code(), "Empty response"))
                        }
                    }

                    override fun onFailure(call: Call<VoiceUploadResponse>, t: Throwable) {
                        try {
                            emitter.onError(AppHelpers.toErrorModel(t))
                        } catch (e: UndeliverableException) {
                            e.printStackTrace()
                            // Unlike the other methods, a generic error follows via tryOnError,
                            // which signals only if the emitter is not yet disposed or terminated.
                            emitter.tryOnError(Exception("Something went wrong. Try again later."))
                        }
                    }
                })
            } else {
                // This is reached only when getMultipartPart caught an exception, so no network
                // call is made.
                emitter.onError(Exception("Something went wrong. Try again later."))
            }
        }
    }

    /**
     * Wraps the file as form field "file". OkHttp reads the contents when the body is written, not
     * here.
     */
    private fun getMultipartPart(filePath: String): MultipartBody.Part? {
        return try {
            val file = File(filePath)
            val body = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            val time = System.currentTimeMillis()
            // The original file name is ignored: a current time of 1234 ms gives "1234.aac".
            val name = "$time.aac"
            MultipartBody.Part.createFormData("file", name, body)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Returns the duration as a form-data text part, or null if computing it throws.
     */
    private fun getFileDuration(filePath: String): RequestBody? {
        return try {
            val file = File(filePath)
            // A duration of 12 seconds is sent as the text "12".
            val time: String = AppHelpers.getAudioDurationSeconds(file).toString()
            return time.toRequestBody(MultipartBody.FORM)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }
}
