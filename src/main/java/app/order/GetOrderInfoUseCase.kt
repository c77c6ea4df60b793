/*
 * Single-shot use case that passes order id, language, service type and optional order type to
 * PaymentApi.register for a HistoryEntity. setOrderParams must come before execute.
 */
package app.order

import auth.api.PaymentApi
import app.topup.contract.ScopeProvider
import app.chat.model.HistoryEntity

class GetOrderInfoUseCase(
    threadExecutor: ScopeProvider,
    private val repository: PaymentApi
) : UseCase<HistoryEntity>(threadExecutor) {
    private lateinit var orderId:String
    private lateinit var language:String
    private lateinit var serviceType:String
    /**
     * This is the only optional parameter and it reaches register as null when not given. The
     * three lateinit fields throw if they are read before they are set.
     */
    private var orderType:String?=null
    fun setOrderParams(orderId: String, language: String,serviceType:String,orderType:String?) {
        this.orderId = orderId
        this.serviceType=serviceType
        this.language =language
        this.orderType =orderType
    }
    override fun buildUseCaseObservable(): io.reactivex.Single<HistoryEntity> {
        return repository.register(orderId, language,serviceType,orderType)
    }

}
