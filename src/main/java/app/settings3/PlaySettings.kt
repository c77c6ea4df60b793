/*
 * Play settings from JSON; isPlayEnabled requires verticalName and landingPageUrl but ignores
 * isShowInAppWebView.
 */
package app.settings3

import com.google.gson.annotations.SerializedName

data class PlaySettings(
    @SerializedName("vertical_name")
    val verticalName: String?,

    @SerializedName("landing_page_url")
    val landingPageUrl: String?,

    @SerializedName("is_show_in_app_webview")
    val isShowInAppWebView: Boolean?
)
