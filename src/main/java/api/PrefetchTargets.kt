package api

/**
 * Path keys of the requests the app sends on its own in the background (service checks made
 * before the user asks for them). Their failures are expected now and then and are not reported.
 */
object PrefetchTargets {

    private val prefetchKeys = listOf(
        "v1/is_service_available",
        "v1/ondemand/is_service_available",
        "v1/profile/referrals"
    )

    fun getPrefetchKeys(): List<String> = prefetchKeys
}
