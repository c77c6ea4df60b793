/*
 * Maps raw event names to EventType; any unrecognised string, including a different letter case,
 * falls back to OTHER.
 */
package app.events

enum class EventType {
    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER;

    companion object Factory {
        fun fromRawValue(rawValue: String): EventType {
            return if (rawValue == "MOBILE_APP_INSTALL") MOBILE_APP_INSTALL
            else if (rawValue == "CUSTOM_APP_EVENTS") CUSTOM
            else OTHER
        }
    }
}
