package tickets

import java.util.Date

/**
 * One of the user's support tickets as the ticket list shows it. The category is the ticket's
 * subject, which starts with the service's tag (e.g. "IXDENIX_RIDE : Trip Id ...").
 */
data class SupportTicket(
    val ticketId: String?,
    val title: String?,
    val category: String?,
    val details: String?,
    val status: String?,
    val createdAt: Date,
    val tripId: String?,
)
