/*
 * Gson body whose only field maps the capitalised JSON key Success.
 */
package app.talroro

import com.google.gson.annotations.SerializedName

data class TalroRoSuccessData(
    @SerializedName("Success")
    var success: Boolean
)
