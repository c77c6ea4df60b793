/*
 * Adapts LocationService calls onto SolreRixApi: each method builds one request observable from
 * melvaRiaApiService and passes it, with the caller's callback, to subscribeWithCallback. It
 * returns that Disposable so the caller can end the subscription. No state is kept between calls,
 * so the three methods can be called in any order.
 */
package app.payment.api

import app.callback.Callback
import app.extensions.subscribeWithCallback
import app.network.api.LocationService
import app.requestmoney.model.CreateMelvaRiaRequest
import app.requestmoney.model.CreateMelvaRiaResponse
import app.sendmoney.limit.SendMoneyLimitResponse
import app.settlements.api.SolreRixApi
import app.wallet.melvaria.MelvaRiaConfirmPinResponse
import app.wallet.melvaria.MelvaRiaPinConfirmRequest
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Implements LocationService over SolreRixApi. Every method forwards its request unchanged through
 * subscribeWithCallback, and none of them unwraps tokens or uses an error model type.
 */
class MelvaRiaDataSource(
    private val melvaRiaApiService: SolreRixApi
) : LocationService {

    /**
     * fetchNearbyPlaces sends the create request to requestSolreRix, and the callback receives
     * CreateMelvaRiaResponse.
     */
    override fun fetchNearbyPlaces(
        createMelvaRiaRequest: CreateMelvaRiaRequest,
        apiCallBack: Callback<CreateMelvaRiaResponse>
    ): Disposable {
        return subscribeWithCallback(
            melvaRiaApiService.requestSolreRix(createMelvaRiaRequest),
            apiCallBack
        )
    }

    /**
     * Takes no request body; the limits result arrives as SendMoneyLimitResponse.
     */
    override fun fetchSavedPlaces(apiCallBack: Callback<SendMoneyLimitResponse>): Disposable {
        return subscribeWithCallback(
            melvaRiaApiService.getSolreRixLimits(),
            apiCallBack
        )
    }

    /**
     * The PIN confirm request goes to confirmSolreRixRequest.
     */
    override fun saveLocation(
        melvaRiaPinConfirmRequest: MelvaRiaPinConfirmRequest,
        apiCallBack: Callback<MelvaRiaConfirmPinResponse>
    ): Disposable {
        return subscribeWithCallback(
            melvaRiaApiService.confirmSolreRixRequest(melvaRiaPinConfirmRequest),
            apiCallBack
        )
    }
}
