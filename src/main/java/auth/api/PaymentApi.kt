/*
 * Declares three Rx calls, each taking a mobile number and a PIN and returning a Single of its own
 * response type; register and verify also take an OTP.
 */
package auth.api

import app.chat.model.HistoryEntity
import io.reactivex.Single
import player.VoiceMessageUrl
import player.VoiceUploadResponse

interface PaymentApi {

    fun login(mobile: String, pin: String): Single<VoiceMessageUrl>
    /**
     * roomId is nullable, so a caller may leave it out.
     */
    fun register(mobile: String, pin: String,
                 otp: String, roomId: String?):
            Single<HistoryEntity>
    fun verify(mobile: String, pin: String,
               otp: String): Single<VoiceUploadResponse>

}
