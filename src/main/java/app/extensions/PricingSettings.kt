package app.extensions

/** The wallet settings that the date helpers read: the server's current time, as the session keeps it. */
object PricingSettings {

    class Settings(val serverTime: String)

    fun getSettings(): Settings = Settings(PayUtils.userSession.serverCurrentDateTime)
}
