/*
 * Describes a home banner built from resource IDs, shown with the fixed view type 2.
 */
package app.pay.status

data class DismissibleHomeBannerEntity(
    val bannerBackground: Int,
    val bannerTitle: Int,
    val bannerDescription: Int,
    val bannerThumbnailImage: Int,
    override val priority: Int,
    override val bannerType: Int = 0
) : HomeBanner {
    override val viewType: Int = 2
}
