/*
 * Maps FoodService methods onto SettlementRequestApi: each wraps exactly one api call with
 * subscribeWithCallback and returns its Disposable, with no unwrapping step or error model class.
 */
package app.payment.api

import app.callback.Callback
import app.extensions.subscribeWithCallback
import app.model2.CommonSuccessResponse
import app.network.api.FoodService
import app.settlements.api.SettlementRequestApi
import app.wallet.limits.RequestMoneyLimit
import io.reactivex.rxjava3.disposables.Disposable
import requestmoney.ConfirmRequestMoneyData
import melvaria.model.RequestMoneyAmountResponse
import melvaria.model.RequestMoneyParticipantAmountData

class RequestMoneyDataSource(
    private val requestMoneyApiService: SettlementRequestApi
) : FoodService {

    /**
     * requestType goes unchanged to getSettlementLimits, and the result arrives as
     * RequestMoneyLimit.
     */
    override fun fetchFoodMenu(requestType: String, apiCallBack: Callback<RequestMoneyLimit>): Disposable {
        return subscribeWithCallback(
            requestMoneyApiService.getSettlementLimits(requestType),
            apiCallBack
        )
    }

    /**
     * The confirmation data is sent to confirmSettlementRequest, and the callback receives
     * CommonSuccessResponse.
     */
    override fun fetchRestaurantList(
        confirmRequestMoneyData: ConfirmRequestMoneyData,
        apiCallBack: Callback<CommonSuccessResponse>
    ): Disposable {
        return subscribeWithCallback(
            requestMoneyApiService.confirmSettlementRequest(confirmRequestMoneyData),
            apiCallBack
        )
    }

    /**
     * requestType and the amount data are passed to submitSettlementRequest in that order.
     */
    override fun fetchFoodOffers(
        requestType: String,
        amountNoteData: RequestMoneyParticipantAmountData,
        apiCallBack: Callback<RequestMoneyAmountResponse>
    ): Disposable {
        return subscribeWithCallback(
            requestMoneyApiService.submitSettlementRequest(requestType, amountNoteData),
            apiCallBack
        )
    }
}
