/*
 * Defines a chat connection: connect, disconnect and reconnect calls, sending that queues on
 * failure, and last-read notices. A nested listener receives state changes, parsed messages, read
 * receipts, session close, queue flushes and pong timeouts.
 */
package app.socket

import app.ride.StatusMessage

interface ChatSocket {
    fun connect()

    fun disconnect()

    fun reconnect()

    fun reconnectIfDisconnected()

    fun isConnected(): Boolean

    /**
     * @return whether real time sending happened. If not, the message was queued.
     */
    fun sendMessage(statusMessage: StatusMessage): Boolean

    fun sendLastRead()

    fun getQueuedMessages(): ArrayList<StatusMessage>

    interface ChatSocketListener {
        fun onStatusChanged(status: ConnectionState)

        fun onMessageReceived(message: StatusMessage)

        fun onLastRead(timestamp: Long)

        fun onSessionClosed()

        fun onQueueFlushed()

        fun onPongTimeout()
    }
}
