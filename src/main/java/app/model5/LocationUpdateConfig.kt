/*
 * Top-level Gson model grouping the location configs; every nested block and the active flag is
 * optional in JSON, and each getter substitutes a default so callers never receive null.
 */
package app.model5

import com.google.gson.annotations.SerializedName

data class LocationUpdateConfig(
    @SerializedName("is_config_active")
    private val _isConfigActive: Boolean? = null,
    @SerializedName("app_settings_fetch")
    private val _appSettingsFetchConfig: AppSettingsFetchConfig? = null,
    @SerializedName("platform_location")
    private val _platformLocationConfig: PlatformLocationConfig? = null,
    @SerializedName("rides_location")
    private val _ridesLocationConfig: RidesLocationConfig? = null,
    @SerializedName("location_service_manager")
    private val _locationServiceManagerConfig: LocationServiceManagerConfig? = null,
) {
    /**
     * A missing block becomes a new instance built with no arguments, whose own getters then
     * supply per-field defaults, e.g. getAppSettingsFetch().getDistanceDiffInMeter() yields 1000.
     */
    fun getAppSettingsFetch(): AppSettingsFetchConfig = _appSettingsFetchConfig ?: AppSettingsFetchConfig()
    fun getLocationServiceManager(): LocationServiceManagerConfig = _locationServiceManagerConfig ?: LocationServiceManagerConfig()
    fun getPlatformLocation(): PlatformLocationConfig = _platformLocationConfig ?: PlatformLocationConfig()
    fun getRidesLocation(): RidesLocationConfig = _ridesLocationConfig ?: RidesLocationConfig()
    /**
     * An absent flag counts as active.
     */
    fun isConfigActive(): Boolean = _isConfigActive ?: true
}
