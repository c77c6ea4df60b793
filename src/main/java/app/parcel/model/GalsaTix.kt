/*
 * Gson model of a rating with a comment. Only parcelId lacks both @Expose and a key, so Expose
 * filtering leaves it out.
 */
package app.parcel.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GalsaTix(
  var parcelId: String? = null,
  @SerializedName("user_type") @Expose var userType: String = "user",
  @SerializedName("rating") @Expose var rating: Int = 0,
  @SerializedName("comment") @Expose var comment: String? = null
)
