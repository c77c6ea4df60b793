/*
 * Supplies fixed ping and timeout seconds and builds the chat socket URL from a system-property
 * base. A default base is used when the property is unset.
 */
package app.socket

import ixdenix.connect.AppHelpers

object SocketConstants {
    private const val PING_INTERVAL_SECONDS: Long = 3
    private const val TIMEOUT_SECONDS: Long = 10

    fun getPingIntervalSeconds(): Long = PING_INTERVAL_SECONDS

    fun getTimeoutSeconds(): Long = TIMEOUT_SECONDS

    fun buildSocketUrl(sessionId: String, deviceId: String): String {
        val baseUrl = System.getProperty("ixdenix.chat.socket.url", "wss://socket.example/v1/connect/")
        val sub = sessionId
        val platform = "android"

        // With base B, session s1 and device d1, the result is Bs1?device=d1&platform=android. The
        // base must end with its own slash, and neither value is URL-encoded.
        val url = "$baseUrl$sub?device=$deviceId&platform=$platform"

        // Environment is fixed to "live", so the URL is never logged
        when {
            "live" != "live" -> AppHelpers.logInfo("SOCKET_URL", url)
        }

        return url
    }
}
