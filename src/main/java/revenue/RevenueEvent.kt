package revenue

/**
 * Remembers which revenue events (keyed by ride id followed by status) were already tracked, so
 * each is reported at most once.
 */
interface RevenueEvent {
    fun hasTracked(key: String): Boolean

    fun markTracked(key: String, tracked: Boolean)
}
