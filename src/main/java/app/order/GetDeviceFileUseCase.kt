/*
 * Single-shot use case that passes a session, device id and file path to PaymentApi.verify for a
 * VoiceUploadResponse. setDeviceFile must run before execute, because the lateinit fields are read
 * when the Single is built.
 */
package app.order

import auth.api.PaymentApi
import app.topup.contract.ScopeProvider
import player.VoiceUploadResponse

class GetDeviceFileUseCase(
    threadExecutor: ScopeProvider,
    private val repository: PaymentApi
) : UseCase<VoiceUploadResponse>(threadExecutor) {
    private lateinit var session:String
    private lateinit var filePath:String
    private lateinit var deviceId:String
    fun setDeviceFile(session: String, deviceId:String,filePath: String) {
        this.session = session
        this.filePath = filePath
        this.deviceId=deviceId
    }
    override fun buildUseCaseObservable(): io.reactivex.Single<VoiceUploadResponse> {
        return repository.verify(session,deviceId, filePath)
    }

}
