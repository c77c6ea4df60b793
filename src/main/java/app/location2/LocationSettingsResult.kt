package app.location2

/**
 * The outcome of a device location-settings check, as the app sees it (LocationSettingsHolder
 * wraps the Play services response).
 */
interface LocationSettingsResult
