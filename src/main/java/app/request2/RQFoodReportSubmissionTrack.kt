package app.request2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike RQCancelOrder, the method value has no default and must be supplied.
 */
data class RQFoodReportSubmissionTrack(
        @c_2("_method")
        val method: String,
        @c_2("zendesk_id")
        val zendeskId: String
)
