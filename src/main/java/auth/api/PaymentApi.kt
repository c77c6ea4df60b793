package auth.api

import app.chat.model.HistoryEntity
import io.reactivex.Single as l_2
import player.VoiceMessageUrl
import player.VoiceUploadResponse

/**
 * Every call sends mobile and PIN; register and verify add an OTP.
 */
interface PaymentApi {

    fun login(mobile: String, pin: String): l_2<VoiceMessageUrl>
    fun register(mobile: String, pin: String,
                 otp: String, roomId: String?):
            l_2<HistoryEntity>
    fun verify(mobile: String, pin: String,
               otp: String): l_2<VoiceUploadResponse>

}
