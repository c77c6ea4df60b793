/*
 * Gson model of a message with an optional deep link and its link text, nested in
 * PocketInfo.textInfo; every field defaults to null.
 */
package pocket

import com.google.gson.annotations.SerializedName

data class TextInfo(
    @SerializedName("message_text")
    val messageText: String? = null,
    @SerializedName("deeplink_text")
    val deeplinkText: String? = null,
    @SerializedName("deeplink")
    val deeplink: String? = null
) {
    override fun toString(): String {
        return "TextInfo(messageText=$messageText, deeplinkText=$deeplinkText, deeplink=$deeplink)"
    }
}
