package app.topup.model

import com.google.gson.annotations.SerializedName

/**
 * Payload to mark issue reporting is done for a top-up
 */
data class TopUpReportIssueAck(
    @field:SerializedName("topup_id")
    val topUpId: Long,
    @field:SerializedName("zen_desk_issue_id")
    val issueId: String
)
