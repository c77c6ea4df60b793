package app.promo.model

import androidx.annotation.DrawableRes

/** One tip of the ride safety checklist: its text and its drawable. */
data class SafetyItem(
    val description: String,
    @DrawableRes val image: Int
)
