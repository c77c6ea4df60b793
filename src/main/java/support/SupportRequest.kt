package support

/**
 * The ticket a user picked in the ticket list, handed to SupportService.showRequest.
 */
class SupportRequest {
    var ticketId: String? = null
    var category: String? = null
    var details: String? = null
}
