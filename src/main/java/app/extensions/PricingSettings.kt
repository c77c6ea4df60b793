package app.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The wallet settings that the date helpers read: the server's current time, as the session keeps it (this
 * device's clock while the session has none).
 */
object PricingSettings {

    class Settings(val serverTime: String)

    fun getSettings(): Settings = Settings(PayUtils.userSession.serverCurrentDateTime.ifEmpty {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            .apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date())
    })
}
