/*
 * Serves RideInfoApi from DealsService. Each override makes one DealsService call, passes it with
 * the callback to subscribeErrorMapperI2 and returns the Disposable. getRideInfo and
 * getRideInfoDetails both take lang and deliver PocketInfo, but the first calls getDealsPocket and
 * the second calls addToPocket, so choosing between them picks a different endpoint.
 */
package app.data.remote

import api.DealsService
import app.callback3.ResultCallback
import deals.PurchaseDealRequest
import io.reactivex.disposables.Disposable
import pocket.PocketDeals
import pocket.PocketInfo
import pocket.PurchasedDeal
import app.api.services.RideInfoApi
import app.ui.util.subscribeErrorMapperI2

class PocketRepositoryImpl(
    private val pocketApiService: DealsService
) : RideInfoApi {

    override fun getRideInfo(lang: String, apiCallBack: ResultCallback<PocketInfo>): Disposable {
        return subscribeErrorMapperI2(pocketApiService.getDealsPocket(lang), apiCallBack)
    }

    /**
     * Sends the PurchaseDealRequest to purchase and delivers the PurchasedDeal.
     */
    override fun getRideInfoByRequest(
        rqPurchaseDeal: PurchaseDealRequest,
        apiCallBack: ResultCallback<PurchasedDeal>
    ): Disposable {
        return subscribeErrorMapperI2(
            pocketApiService.purchase(rqPurchaseDeal),
            apiCallBack
        )
    }

    override fun getRideInfoDetails(
        lang: String,
        apiCallBack: ResultCallback<PocketInfo>
    ): Disposable {
        return subscribeErrorMapperI2(pocketApiService.addToPocket(lang), apiCallBack)
    }

    override fun getRideList(apiCallBack: ResultCallback<PocketDeals>): Disposable {
        return subscribeErrorMapperI2(pocketApiService.getMarketplaceDeals(), apiCallBack)
    }
}
