package autopay.agreement

import com.google.gson.annotations.SerializedName as c_2

/**
 * The services an auto-pay pre-authorisation now covers.
 */
data class AutoPayAgreementResponse(
    @c_2("services")
    val services: ArrayList<String>,

    /** The pre-authorization's session, which the wallet verifies. */
    @c_2("session_id")
    val sessionId: String,
)
