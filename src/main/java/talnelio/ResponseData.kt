/*
 * Serializable holder of a success flag that defaults to false, and isValid returns it.
 */
package talnelio

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseData(
    @SerializedName("success")
    var success: Boolean = false
) : Serializable {
    fun isValid(): Boolean = success
}
