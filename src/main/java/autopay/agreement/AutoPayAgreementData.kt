/*
 * Gson-mapped agreement content: a title, its paragraph texts and a list of service names.
 */
package autopay.agreement

import com.google.gson.annotations.SerializedName

data class AutoPayAgreementData(

    @SerializedName("title")
    val title: String,

    @SerializedName("paragraphs")
    val paragraphs: ArrayList<String>,

    @SerializedName("services")
    val services: ArrayList<String>,
)
