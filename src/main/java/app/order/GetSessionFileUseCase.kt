/*
 * Single-shot use case that passes a session and file id to PaymentApi.login for a
 * VoiceMessageUrl. setSessionFile must come before execute.
 */
package app.order

import auth.api.PaymentApi
import app.topup.contract.ScopeProvider
import player.VoiceMessageUrl

class GetSessionFileUseCase(
    threadExecutor: ScopeProvider,
    private val repository: PaymentApi
) : UseCase<VoiceMessageUrl>(threadExecutor) {
    private lateinit var session:String
    private lateinit var fileId:String
    fun setSessionFile(session: String, fileId: String) {
        this.session = session
        this.fileId = fileId
    }
    override fun buildUseCaseObservable(): io.reactivex.Single<VoiceMessageUrl> {
        return repository.login(session, fileId)
    }

}
