package app.topup.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Payload to mark issue reporting is done for a top-up
 */
data class TopUpReportIssueAck(
    @field:c_2("topup_id")
    val topUpId: Long,
    @field:c_2("zen_desk_issue_id")
    val issueId: String
)
