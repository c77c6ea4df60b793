package app.api.services

import app.callback3.ResultCallback
import io.reactivex.disposables.Disposable as b_2
import pocket.PocketDeals
import pocket.PocketInfo
import pocket.PurchasedDeal
import deals.PurchaseDealRequest

/**
 * Ride info endpoints. Details and usage share the same id and result type.
 */
interface RideInfoApi {

    fun getRideInfoDetails(
        ridesInfoId: String,
        callback: ResultCallback<PocketInfo>
    ): b_2

    fun getRideInfoByRequest(
        request: PurchaseDealRequest,
        callback: ResultCallback<PurchasedDeal>
    ): b_2

    /**
     * Same ridesInfoId and PocketInfo result as getRideInfoDetails, through a separate call.
     */
    fun getRideInfo(
        ridesInfoId: String,
        callback: ResultCallback<PocketInfo>
    ): b_2

    fun getRideList(
        callback: ResultCallback<PocketDeals>
    ): b_2
}
