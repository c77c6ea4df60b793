package autopay.agreement

import com.google.gson.annotations.SerializedName as c_2

/**
 * Consent for one service; isAgreedTerms defaults to true.
 */
data class AutoPayAgreementRequest(

    @c_2("service")
    val service: String,

    @c_2("is_agreed_terms")
    val isAgreedTerms: Boolean = true,
)
