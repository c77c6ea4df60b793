/*
 * Gson model holding the success flag read from JSON key success.
 */
package response

import com.google.gson.annotations.SerializedName

data class ResponseData (


	@SerializedName("success") val success : Boolean
)
