package app.promo.model

/** The ride safety checklist: heading, tips in display order, and the confirm button's text. */
data class SafetyEntity(
    val title: String,
    val subTitle: String,
    val safetyItems: ArrayList<SafetyItem>,
    val actionTitle: String
)
