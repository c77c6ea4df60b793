/*
 * Declares four lookups over pocket deal types: two take a ridesInfoId String and return
 * PocketInfo, one sends a PurchaseDealRequest for a PurchasedDeal, and one lists PocketDeals.
 */
package app.api.services

import app.callback3.ResultCallback
import io.reactivex.disposables.Disposable
import pocket.PocketDeals
import pocket.PocketInfo
import pocket.PurchasedDeal
import deals.PurchaseDealRequest

interface RideInfoApi {

    fun getRideInfoDetails(
        ridesInfoId: String,
        callback: ResultCallback<PocketInfo>
    ): Disposable

    fun getRideInfoByRequest(
        request: PurchaseDealRequest,
        callback: ResultCallback<PurchasedDeal>
    ): Disposable

    fun getRideInfo(
        ridesInfoId: String,
        callback: ResultCallback<PocketInfo>
    ): Disposable

    fun getRideList(
        callback: ResultCallback<PocketDeals>
    ): Disposable
}
