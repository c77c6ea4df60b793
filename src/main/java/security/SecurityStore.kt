package security

/**
 * Contract of the security store that ServiceModule builds for the application component.
 */
interface SecurityStore {
    fun loadOrderHistory(page: Int)
}
