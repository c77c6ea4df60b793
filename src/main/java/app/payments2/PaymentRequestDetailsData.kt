/*
 * Gson model of one payment request's details. getParticipants builds the list of participants to
 * display: for split-pay requests it puts an entry built from requester ahead of the parsed
 * participants, and for any other type it returns the parsed list.
 */
package app.payments2

import com.google.gson.annotations.SerializedName
import app.extensions.PayUtils

data class PaymentRequestDetailsData(
        @SerializedName("created_at")
        var createdAt: String,
        @SerializedName("expired_at")
        var expiredAt: String,
        @SerializedName("meta")
        var meta: Meta?,
        @SerializedName("request_type")
        var requestType: String,
        @SerializedName("requester")
        var requester: Requester,
        @SerializedName("requests")
        var requestParticipants: ArrayList<RequestParticipant>,
        @SerializedName("server_time")
        var serverTime: String
) {
    // For split-pay requests the requester is shown as the first participant.
    fun getParticipants(): ArrayList<RequestParticipant> {
        if (requestType == "split_pay_request") {
            // A new list leaves the parsed field unchanged, so calling this again does not add the
            // requester a second time.
            val requestParticipants = ArrayList<RequestParticipant>()
            // Paid amount fills both amount and total amount, fee is 0, the name comes from the
            // current session user, and a null profile URL becomes an empty string.
            requestParticipants.add(0, RequestParticipant(
                    requester.paidAmount,
                    0,
                    requester.mobile,
                    "",
                    "",
                    requester.paymentStatus,
                    requester.paidAmount,
                    "",
                    PayUtils.userSession.userName,
                    true,
                    requester.profileUrl ?: ""
            ))
            requestParticipants.addAll(this.requestParticipants)
            return requestParticipants
        } else {
            return requestParticipants
        }
    }
}
