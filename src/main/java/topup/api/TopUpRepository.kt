/*
 * Abstracts top-up data access over unwrapped results. Most methods mirror a TopUpApiService call
 * but yield the body type instead of a Response. The interface also adds contact listing, and its
 * issue update takes an order id and an issue id rather than an acknowledgement object.
 */
package topup.api

import app.topup.model.TopUpInvoiceRequest
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.Operator
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.data.model.TopUpInvoice
import io.reactivex.Completable
import io.reactivex.Single

interface TopUpRepository {
    /**
     * type defaults to null, so callers may omit the offer type.
     */
    fun fetchOffers(
        operatorId: Int,
        from: Int,
        count: Int,
        type: String? = null
    ): Single<List<OfferPackage>>

    fun fetchHistoryItem(topUpOrderId: Long): Single<TopUpHistoryEntity>

    fun sendCancelCallback(invoice: TopUpInvoice): Completable

    fun fetchHistory(from: Int, count: Int, statuses: List<String?>?): Single<List<TopUpHistoryEntity>>

    fun createInvoice(request: TopUpInvoiceRequest): Single<TopUpInvoice>

    fun fetchOffer(operatorId: Int, offerId: Long): Single<OfferPackage>

    fun updateZenDeskIssueId(topUpId: Long, zenDeskIssueId: String): Single<Unit>

    fun fetchContacts(): Single<ArrayList<Contact>>

    fun fetchOperators(): Single<List<Operator>>
}
