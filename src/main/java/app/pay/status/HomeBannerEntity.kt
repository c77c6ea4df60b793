package app.pay.status

/**
 * A wallet home banner with an action button (connect a source, pending source, seamless payment).
 * actionType is what a tap on the action hands back; it is also the banner's type, so the
 * connect (1) and pending-source (2) banners are the ones a completed source removes.
 */
data class HomeBannerEntity(
    val imageRes: Int,
    val titleRes: Int,
    val descriptionRes: Int,
    val actionTextRes: Int,
    val actionStartIconRes: Int,
    val actionEndIconRes: Int,
    val backgroundRes: Int,
    override val priority: Int,
    val actionType: Int
) : HomeBanner {
    override val bannerType: Int get() = actionType
    override val viewType: Int = 1
}
