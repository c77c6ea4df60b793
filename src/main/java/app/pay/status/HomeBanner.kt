package app.pay.status

/**
 * Sealed interface for all home banner types.
 *
 * Each type carries a [priority], a [bannerType]
 * and a [viewType] for determining which view to render.
 */
sealed interface HomeBanner {
    val bannerType: Int
    val priority: Int
    /**
     * Each implementation fixes its own viewType; DismissibleHomeBannerEntity always uses 2.
     */
    val viewType: Int
}
