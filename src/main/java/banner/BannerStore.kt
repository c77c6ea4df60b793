package banner

/**
 * Contract the application component hands out as its rewards accessor; ServiceModule builds it.
 */
interface BannerStore {
    fun loadOrders()
}
