/*
 * Holds the reset reply's success flag, read from the capitalised Success key.
 */
package reset.pin

import com.google.gson.annotations.SerializedName

data class ResponseData (
    @SerializedName("Success")
    var success : Boolean
)
