/*
 * States that ChatSocketClient reports through onStatusChanged. CONNECTION_ERROR means a failed
 * connect or socket build.
 */
package app.socket

enum class ConnectionState {
    CONNECTED,
    DISCONNECTED,
    CONNECTION_ERROR

}
