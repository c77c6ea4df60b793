package autopay.agreement

import com.google.gson.annotations.SerializedName as c_2

/**
 * Agreement text: a title, body paragraphs and the services it covers.
 */
data class AutoPayAgreementData(

    @c_2("title")
    val title: String,

    @c_2("paragraphs")
    val paragraphs: ArrayList<String>,

    @c_2("services")
    val services: ArrayList<String>,
)
