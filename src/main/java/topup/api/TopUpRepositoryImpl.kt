/*
 * Wraps TopUpApiService so that callers get RxJava Singles of parsed bodies instead of Retrofit
 * Responses. Every call that maps a response goes through extractBody, which throws on an HTTP
 * failure or a null body; for 401 it first clears a stored token. Paged calls take zero-based page
 * numbers and shift them to one-based. Contacts are built from the two latest successful top-ups
 * plus the user's own contact. The issue acknowledgement treats an EOFException as success. One
 * shared instance is created lazily under double-checked locking.
 */
package topup.api

import app.topup.TopUpManager
import app.topup.model.Choice
import app.topup.model.TopUpInvoiceRequest
import app.topup.model.TopUpReportIssueAck
import app.topup.util.isSamePhoneNumber
import com.ixdenix.sdk.topup.data.model.Contact
import com.ixdenix.sdk.topup.data.model.OfferPackage
import com.ixdenix.sdk.topup.data.model.Operator
import com.ixdenix.sdk.topup.data.model.TopUpHistoryEntity
import com.ixdenix.sdk.topup.data.model.TopUpInvoice
import com.ixdenix.sdk.topup.data.model.api.ApiException
import com.ixdenix.sdk.topup.data.model.api.UnauthorizedException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import java.io.EOFException
import retrofit2.Response

internal class TopUpRepositoryImpl private constructor() : TopUpRepository {

    private lateinit var apiService: TopUpApiService
    private lateinit var preference: TopUpPreferences

    companion object {
        /**
         * Volatile so a thread that reads the field outside the lock sees a fully assigned
         * instance.
         */
        @Volatile
        private var instance: TopUpRepositoryImpl? = null

        fun getOrCreate(
            apiService: TopUpApiService,
            preference: TopUpPreferences
        ): TopUpRepositoryImpl {
            // Only the first call's service and preferences are used; later calls return the
            // existing instance and ignore their arguments.
            return instance ?: synchronized(this) {
                instance ?: TopUpRepositoryImpl().apply {
                    this.apiService = apiService
                    this.preference = preference
                }.also {
                    instance = it
                }
            }
        }

        private fun filterActiveOperators(
            repo: TopUpRepositoryImpl,
            response: Response<List<Operator>>
        ): List<Operator> {
            // A successful response is reduced to the operators flagged active; failures throw
            // from extractBody.
            return repo.extractBody(response).filter { it.active }
        }

        // Puts the user's own contact first and drops entries with a repeated number.
        private fun buildContactList(
            repo: TopUpRepositoryImpl,
            response: Response<List<TopUpHistoryEntity>>
        ): ArrayList<Contact> {
            val mapped = ArrayList<Contact>()
            repo.extractBody(response).forEach {
                mapped.add(Contact(it.phone, history = it))
            }

            // Example: history numbers [A, B, A], user number B; existing is B, the user copies
            // its history, B is removed, and the user goes first: [U, A, A]. Deduplication then
            // gives [U, A].
            val userContact = TopUpManager.getInstance().buildContact()
            val existing = mapped.firstOrNull {
                val value = userContact?.number
                it.number.isSamePhoneNumber(value)
            }
            if (existing != null) {
                userContact?.history = existing.history
            }
            // With no user contact, the history order is kept as mapped.
            if (userContact != null) {
                if (existing != null) mapped.remove(existing)
                mapped.add(0, userContact)
            }

            val seen = HashSet<String?>()
            val deduped = ArrayList<Contact>()

            for (contact in mapped) {
                // Duplicates are found by exact string equality on number, not by
                // isSamePhoneNumber, and the first occurrence wins.
                if (seen.add(contact.number)) {
                    deduped.add(contact)
                }
            }

            return deduped
        }

        private fun mapAcknowledge(repo: TopUpRepositoryImpl, response: Response<*>) {
            // The body is discarded; the call is made only so that failure responses throw.
            repo.extractBody(response)
        }

        // An empty body ends in EOFException; that still counts as success.
        private fun handleAcknowledgeError(throwable: Throwable): SingleSource<Unit> {
            // Any other error is rethrown so the Single still fails.
            if (throwable !is EOFException) throw throwable
            return Single.create { emitter -> onAcknowledgeSuccess(emitter) }
        }

        private fun onAcknowledgeSuccess(emitter: SingleEmitter<Unit>) {
            emitter.onSuccess(Unit)
        }
    }

    override fun fetchOffers(
        operatorId: Int,
        pageNumber: Int,
        pageSize: Int,
        mobileNumber: String?
    ): Single<List<OfferPackage>> {
        // For example, pageNumber 0 requests page 1 from the service.
        return apiService.fetchOffers(operatorId, pageNumber + 1, pageSize, mobileNumber)
            .map { response ->
                val body = extractBody(response)
                body
            }
    }

    override fun fetchHistoryItem(id: Long): Single<TopUpHistoryEntity> {
        return apiService.fetchHistoryItem(id).map { response ->
                val body = extractBody(response)
                body
            }
    }

    override fun fetchHistory(
        pageNumber: Int,
        pageSize: Int,
        status: List<String?>?
    ): Single<List<TopUpHistoryEntity>> {
        return apiService.fetchHistory(pageNumber + 1, pageSize, status)
            .map { response ->
                val body = extractBody(response)
                body
            }
    }

    override fun createInvoice(request: TopUpInvoiceRequest): Single<TopUpInvoice> {
        return apiService.createInvoice(request).map { response ->
                val body = extractBody(response)
                body
            }
    }

    override fun fetchOffer(operatorId: Int, offerId: Long): Single<OfferPackage> {
        return apiService.fetchOffer(operatorId, offerId).map { response ->
                val body = extractBody(response)
                body
            }
    }

    override fun updateZenDeskIssueId(topUpId: Long, zenDeskIssueId: String): Single<Unit> {
        // Yields Unit on success, or when the body could not be read because it was empty.
        return apiService.updateZenDeskIssueId(TopUpReportIssueAck(topUpId, zenDeskIssueId))
            .map { response ->
                mapAcknowledge(this, response)
            }
            .onErrorResumeNext { throwable: Throwable ->
                handleAcknowledgeError(throwable)
            }
    }

    override fun fetchContacts(): Single<ArrayList<Contact>> {
        // Page 1 is passed without the +1 shift used elsewhere, and at most two successful entries
        // are requested.
        return apiService.fetchHistory(1, 2, listOf("success")).map { response ->
                buildContactList(this, response)
            }
    }

    override fun fetchOperators(): Single<List<Operator>> {
        return apiService.fetchOperators().map { response ->
                filterActiveOperators(this, response)
            }
    }

    override fun sendCancelCallback(invoice: TopUpInvoice): Completable {
        // Passed straight through, without extractBody.
        return apiService.sendCancelCallback(invoice)
    }

    private fun <T> extractBody(response: Response<T>): T {
        if (!response.isSuccessful) {
            // Unauthorized: reset the stored preference state before failing.
            if (response.code() == 401) {
                // Cleared before throwing so the stored value is gone by the time subscribers see
                // the error.
                this.preference.clearReportIssueToken()
                throw UnauthorizedException()
            }
            val choice = Choice().apply {
                value = response.code()
                // The error body is read as text into the label, and the HTTP status goes into
                // value.
                label = response.errorBody()?.string()
            }
            throw ApiException(choice)
        } else {
            // A successful response with no body throws UnknownError, so callers never get null.
            return response.body() ?: throw UnknownError()
        }
    }
}
