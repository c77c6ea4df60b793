package payment.model

import com.google.gson.annotations.SerializedName

/**
 * The user's buy-now-pay-later standing (BnplApi.getBnplStatus): the dues and the account flags
 * the home screen decides on.
 */
data class BnplStatus (
    @SerializedName("due_status")
    val dueStatus: DueStatus
)
