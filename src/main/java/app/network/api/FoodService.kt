/*
 * Declares three food-related calls that hand their typed result to a Callback; only
 * fetchFoodOffers combines a userId with a request body.
 */
package app.network.api

import io.reactivex.rxjava3.disposables.Disposable
import app.callback.Callback
import app.model2.CommonSuccessResponse
import app.wallet.limits.RequestMoneyLimit
import requestmoney.ConfirmRequestMoneyData
import melvaria.model.RequestMoneyAmountResponse
import melvaria.model.RequestMoneyParticipantAmountData

/**
 * Each call returns a Disposable for its request.
 */
interface FoodService {

    fun fetchFoodMenu(userId: String, callback: Callback<RequestMoneyLimit>): Disposable

    /**
     * The request body is the only input here, with no userId, and the result is a
     * CommonSuccessResponse.
     */
    fun fetchRestaurantList(request: ConfirmRequestMoneyData, callback: Callback<CommonSuccessResponse>): Disposable

    fun fetchFoodOffers(
        userId: String,
        request: RequestMoneyParticipantAmountData,
        callback: Callback<RequestMoneyAmountResponse>
    ): Disposable
}
