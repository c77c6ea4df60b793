/*
 * Gson model of the link set that PayUtils.fetchWebLinks returns, and the add-money presenter
 * reads only userAgreementForBank. Gson does not enforce Kotlin non-null types, so a missing key
 * would still yield null.
 */
package app.model2

import com.google.gson.annotations.SerializedName

data class WebLinks(
    @SerializedName("help_support") val helpSupport: String,
    @SerializedName("privacy_policy") val privacyPolicy: String,
    @SerializedName("terms_conditions") val termsConditions: String,
    @SerializedName("user_agreement_for_bank") val userAgreementForBank: String,
    @SerializedName("atom_terms_conditions") val atomTocLink: String,
    @SerializedName("nagad_term_conditions") val nagadTocLink: String,
    @SerializedName("atom_learn_more") val atomLearnMore: String
)
