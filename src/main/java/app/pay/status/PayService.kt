package app.pay.status

import app.res.DrawableRes
import app.res.StringRes
import com.google.gson.annotations.SerializedName

/**
 * Centralized data class representing a Pay service.
 *
 * All titles, icons, and tints are resolved via getters based on [code].
 */
data class PayService(
    @SerializedName("name") val name: String,
    @SerializedName("active") val active: Boolean,
    @SerializedName("code") val code: String,
    @SerializedName("channels") val serviceChannels: List<PayServiceChannel>
) {
    /** Resolves the title resource ID from the service [code]. */
    fun getTitleRes(): Int = when (code) {
        "make_payment" -> StringRes.title_make_payment
        "withdraw_money" -> StringRes.title_withdraw_money
        "add_money" -> StringRes.title_add_money
        "send_money" -> StringRes.title_send_money
        "request_money" -> StringRes.title_request_money
        else -> StringRes.service_fallback
    }

    /** Resolves the subtitle resource ID from the service [code]. */
    fun getSubtitleRes(): Int = when (code) {
        "make_payment" -> StringRes.subtitle_make_payment
        "withdraw_money" -> StringRes.subtitle_withdraw_money
        "add_money" -> StringRes.subtitle_add_money
        "send_money" -> StringRes.subtitle_send_money
        "request_money" -> StringRes.subtitle_request_money
        else -> StringRes.service_fallback
    }

    /** Resolves the action button text resource ID from the service [code]. */
    fun getActionRes(): Int = when (code) {
        "make_payment" -> StringRes.action_make_payment
        "withdraw_money" -> StringRes.action_withdraw_money
        "add_money" -> StringRes.action_add_money
        "send_money" -> StringRes.action_send_money
        "request_money" -> StringRes.action_request_money
        else -> StringRes.service_fallback
    }

    /** Resolves the icon drawable resource ID from the service [code] and [active] state. */
    fun getIconRes(): Int = when (code) {
        "make_payment" -> if (active) DrawableRes.ic_make_payment_active else DrawableRes.ic_make_payment_inactive
        "withdraw_money" -> if (active) DrawableRes.ic_withdraw_money_active else DrawableRes.ic_withdraw_money_inactive
        "add_money" -> if (active) DrawableRes.ic_add_money_active else DrawableRes.ic_add_money_inactive
        "send_money" -> if (active) DrawableRes.ic_send_money_active else DrawableRes.ic_send_money_inactive
        "request_money" -> if (active) DrawableRes.ic_request_money_active else DrawableRes.ic_request_money_inactive
        else -> -1
    }

    /** Resolves the tint resource ID from the service [code] and [active] state. */
    fun getTintRes(): Int = when (code) {
        "make_payment" -> if (active) DrawableRes.tint_make_payment_active else DrawableRes.tint_make_payment_inactive
        "withdraw_money" -> if (active) DrawableRes.tint_withdraw_money_active else DrawableRes.tint_withdraw_money_inactive
        "add_money" -> if (active) DrawableRes.tint_add_money_active else DrawableRes.tint_add_money_inactive
        "send_money" -> if (active) DrawableRes.tint_send_money_active else DrawableRes.tint_send_money_inactive
        "request_money" -> if (active) DrawableRes.tint_request_money_active else DrawableRes.tint_request_money_inactive
        else -> -1
    }

    /**
     * Returns true if this service has the service
     * channel with the code `serviceChannelCode` given and it's active.
     */
    fun hasChannel(serviceChannelCode: String): Boolean {
        // A channel counts only if its code matches exactly and it is active; the service's own
        // active flag is not checked here. Duplicate channel codes are fine, because any active
        // one makes this true. An empty channel list gives false.
        return serviceChannels.firstOrNull {
            it.code == serviceChannelCode && it.active
        } != null
    }

    /** Returns true if this service code is one of the supported services. */
    val isActive: Boolean get() = active

    val isSupportedCode: Boolean get() = when (code) {
        "split_money", "make_payment", "withdraw_money", "add_money", "send_money", "request_money" -> true
        else -> false
    }
}
