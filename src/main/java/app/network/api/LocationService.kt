/*
 * Declares location calls that pass their typed result to a Callback; two send a request model,
 * and fetchSavedPlaces needs nothing beyond the callback.
 */
package app.network.api

import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import app.sendmoney.limit.SendMoneyLimitResponse
import app.requestmoney.model.CreateMelvaRiaRequest
import app.requestmoney.model.CreateMelvaRiaResponse
import app.wallet.melvaria.MelvaRiaConfirmPinResponse
import app.wallet.melvaria.MelvaRiaPinConfirmRequest

/**
 * Each call returns a Disposable, and its result goes to the typed Callback.
 */
interface LocationService {

    fun saveLocation(request: MelvaRiaPinConfirmRequest, callback: Callback<MelvaRiaConfirmPinResponse>): Disposable

    /**
     * Has no parameter besides the callback, and its result type is SendMoneyLimitResponse.
     */
    fun fetchSavedPlaces(callback: Callback<SendMoneyLimitResponse>): Disposable

    fun fetchNearbyPlaces(request: CreateMelvaRiaRequest, callback: Callback<CreateMelvaRiaResponse>): Disposable
}
