/*
 * Gson model carrying the nullable is_facebook_enable flag inside the config reply.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class SocialLogin(@field:SerializedName("is_facebook_enable") val isFacebookEnable: Boolean?)
