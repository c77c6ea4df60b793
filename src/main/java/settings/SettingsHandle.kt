package settings

/**
 * Settings contract the application component hands out through its security accessor.
 */
interface SettingsHandle {
    fun loadServiceDetails(service: String)
    fun loadServiceConfig(service: String, language: String)
}
