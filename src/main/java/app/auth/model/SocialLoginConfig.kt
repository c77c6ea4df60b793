/*
 * Gson model of the is_facebook_enable flag as nested inside SocialStatusData.
 */
package app.auth.model

import com.google.gson.annotations.SerializedName

data class SocialLoginConfig(@SerializedName("is_facebook_enable") val isFacebookEnabled: Boolean?)
