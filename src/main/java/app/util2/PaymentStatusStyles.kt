/*
 * Translates a payment or appeal status string into Android color, background drawable and label
 * resource ids. When a status is unknown, its "default" entry is used instead. Each table is built
 * lazily on first access and is only read through the matching accessor below. Only the string
 * table has the three "APPEAL ..." keys, so those statuses get a label but the default white color
 * and white background.
 */
package app.util2

import com.ixdenix.user.R

object PaymentStatusStyles {
    private val colorMap by lazy {
        hashMapOf(
            "UNPAID" to ColorResId(R.color.sub_text_color),
            "PAID" to ColorResId(R.color.text_color_green),
            "REFUNDED" to ColorResId(R.color.text_color_green),
            "RAISED" to ColorResId(R.color.sub_text_color),
            "REJECTED" to ColorResId(R.color.text_color_red),
            "ACCEPTED" to ColorResId(R.color.text_color_green),
            "default" to ColorResId(R.color.colorWhite)
        )
    }

    private val drawableMap by lazy {
        hashMapOf(
            "UNPAID" to DrawableResId(R.drawable.bg_border_round_4dp_light_gray),
            "PAID" to DrawableResId(R.drawable.bg_green_border),
            "REFUNDED" to DrawableResId(R.drawable.bg_green_border),
            "RAISED" to DrawableResId(R.drawable.bg_border_round_4dp_light_gray),
            "REJECTED" to DrawableResId(R.drawable.bg_border_red),
            "ACCEPTED" to DrawableResId(R.drawable.bg_green_border),
            "default" to DrawableResId(R.drawable.bg_white)
        )
    }

    private val stringMap by lazy {
        hashMapOf(
            "UNPAID" to StringResId(R.string.txt_unpaid),
            "PAID" to StringResId(R.string.txt_paid),
            "REFUNDED" to StringResId(R.string.txt_refunded),
            "RAISED" to StringResId(R.string.txt_raised),
            "REJECTED" to StringResId(R.string.txt_rejected),
            "ACCEPTED" to StringResId(R.string.txt_accepted),
            "APPEAL RAISED" to StringResId(R.string.txt_appeal_raised),
            "APPEAL REJECTED" to StringResId(R.string.txt_appeal_rejected),
            "APPEAL ACCEPTED" to StringResId(R.string.txt_appeal_accepted),
            "default" to StringResId(R.string.empty_string_pay)
        )
    }

    /**
     * Lookup is exact and case-sensitive: "paid" misses "PAID" and yields colorWhite. The !!
     * relies on every table keeping its "default" key.
     */
    fun colorFor(key: String): Int = (colorMap[key] ?: colorMap["default"]!!).colorResId
    fun drawableFor(key: String): Int = (drawableMap[key] ?: drawableMap["default"]!!).drawableResId
    fun stringFor(key: String): Int = (stringMap[key] ?: stringMap["default"]!!).stringResId

    /**
     * Single-field wrappers that tag each Int as a color, drawable or string id inside the tables.
     */
    data class ColorResId(val colorResId: Int)
    data class DrawableResId(val drawableResId: Int)
    data class StringResId(val stringResId: Int)
}
