package support

import android.content.Context
import app.error.model.ApiError
import tickets.SupportTicket

/**
 * The customer-support ticket service that the Application hands out (getSessionCache) to the
 * support screens: the signed-in user's tickets, one ticket's page, and new tickets.
 */
interface SupportService {

    fun init(context: Context)

    /** Requests after this call are made as the holder of this support JWT. */
    fun setJwtIdentity(jwtToken: String?)

    fun fetchRequests(context: Context, callback: RequestListCallback)

    fun showRequest(context: Context, request: SupportRequest)

    fun createRequest3(request: TicketRequest, callback: CreateRequestCallback)

    /** Drops the requests still in flight; their callbacks are not called. */
    fun cancelPending()

    interface RequestListCallback {
        fun onRequestsLoaded(supportedTickets: ArrayList<SupportTicket>)
        fun onRequestsError(error: ApiError)
    }

    interface CreateRequestCallback {
        fun onRequestError(apiError: ApiError)
        fun onRequestCreated(ticketId: String)
    }
}
