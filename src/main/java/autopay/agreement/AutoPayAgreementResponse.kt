package autopay.agreement

import com.google.gson.annotations.SerializedName

/**
 * The services an auto-pay pre-authorisation now covers.
 */
data class AutoPayAgreementResponse(
    @SerializedName("services")
    val services: ArrayList<String>,

    /** The pre-authorization's session, which the wallet verifies. */
    @SerializedName("session_id")
    val sessionId: String,
)
