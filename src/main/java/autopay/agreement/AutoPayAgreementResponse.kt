package autopay.agreement

import com.google.gson.annotations.SerializedName

/**
 * Reply to a pre-authorisation (auto-pay) agreement: the services the agreement now covers.
 */
data class AutoPayAgreementResponse(
    @SerializedName("services") val services: List<String>?,
)
