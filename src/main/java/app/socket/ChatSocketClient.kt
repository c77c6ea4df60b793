/*
 * Wraps one WebSocket to run a chat session. connect() builds the socket on first use, with an
 * Authorization header and ping and pong intervals, then opens it asynchronously. Listener
 * callbacks update the disconnected flag, report ConnectionState to the ChatSocketListener and
 * hand incoming text to MessageParser. Messages sent while the socket is not open are queued, then
 * flushed on the next connect before a last-read frame. A Handler-driven pong check starts on
 * connect and reports onPongTimeout when pongs stop. disconnect() drops the socket so that the
 * next connect builds a fresh one.
 */
package app.socket

import android.os.Handler
import app.ids.ChatSdk
import app.ride.StatusMessage
import com.neovisionaries.ws.client.OpeningHandshakeException
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import ixdenix.connect.AppHelpers

/**
 * Socket client implementation. Delegates low-level callbacks to ChatSocketListener.
 */
internal class ChatSocketClient(
    private val socketUrl: String,
    userId: String,
    private val connectTimeoutSeconds: Long,
    private val pongTimeoutSeconds: Long,
    private val accessTokenResolver: ChatSdk.AccessTokenResolver,
    private val callback: ChatSocket.ChatSocketListener
) : ChatSocket {

    /**
     * This is null before the first connect, after a failed build and after disconnect(). When it
     * is non-null, connect() reuses it instead of building a new socket.
     */
    private var webSocket: WebSocket? = null
    /**
     * Set by the close, state and connect-error callbacks and cleared on connect. Sends are queued
     * while it is set or while no socket is open.
     */
    @Volatile
    private var disconnected = false
    private val logTag = "SOCKET_STATUS"
    /**
     * This is the timeout in milliseconds passed to createSocket. It is fixed at 5000 and does not
     * depend on connectTimeoutSeconds.
     */
    private val connectTimeoutMillis = 5000
    private val messageQueue: Queue<StatusMessage> = LinkedList()
    private val messageParser = MessageParser(userId)
    /**
     * Set when a socket connects and on each pong, so the first check measures from the connect.
     */
    private var lastPongTime: Long = 0

    @Synchronized
    private fun sendQueuedMessages() {
        // With nothing queued, this returns before onQueueFlushed, so the listener hears only of
        // flushes that had messages.
        if (messageQueue.isEmpty())
            return

        // Bounded by the queue's size: a message sendMessage queues again waits for the next connect.
        repeat(messageQueue.size) {
            val message = messageQueue.poll() ?: return@repeat
            sendMessage(message)
        }
        // This is reported even when some messages were queued again because the socket closed
        // during the flush.
        callback.onQueueFlushed()
    }

    /**
     * Only builds and configures the socket; connect() opens it.
     */
    private fun connectSocket() {
        try {
            webSocket = WebSocketFactory()
                .createSocket(socketUrl, connectTimeoutMillis)

            // The token is read once per build. connect() on an existing socket reuses the old
            // header, while reconnect() builds a new socket and fetches a fresh token.
            webSocket?.addHeader("Authorization", accessTokenResolver.getAccessToken())
            // The ping interval comes from connectTimeoutSeconds and the pong interval from
            // pongTimeoutSeconds, both converted to milliseconds, so 3 seconds becomes 3000.
            webSocket?.setPingInterval(TimeUnit.SECONDS.toMillis(connectTimeoutSeconds))
            webSocket?.setPongInterval(TimeUnit.SECONDS.toMillis(pongTimeoutSeconds))
            webSocket?.addListener(object : com.neovisionaries.ws.client.WebSocketAdapter() {
                override fun onConnected(websocket: WebSocket, headers: Map<String, List<String>>) {
                    // The flag is cleared before the flush, so sendMessage sends over the wire
                    // instead of queueing each message again.
                    disconnected = false
                    sendQueuedMessages()
                    sendLastRead()
                    callback.onStatusChanged(ConnectionState.CONNECTED)
                    lastPongTime = System.currentTimeMillis()
                    startPongCheck()
                    AppHelpers.logInfo(logTag, "Connected")
                }

                override fun onConnectError(websocket: WebSocket, exception: WebSocketException) {
                    // For a rejected handshake, the HTTP status line and response headers are
                    // logged before the error is reported.
                    if (exception is OpeningHandshakeException) {
                        val statusLine = exception.statusLine

                        AppHelpers.logInfo("SOCKET HTTP Version  = %s\n", statusLine.httpVersion)
                        AppHelpers.logInfo("SOCKET Status Code   = %d\n", statusLine.statusCode.toString())
                        AppHelpers.logInfo("SOCKET Reason Phrase = %s\n", statusLine.reasonPhrase)

                        val headers = exception.headers

                        AppHelpers.logInfo("SOCKET", "=== HTTP Headers ===")
                        for ((name, value) in headers) {
                            if (value == null || value.isEmpty()) {
                                AppHelpers.logInfo("SOCKET:", name)
                            } else {
                                for (v in value) {
                                    AppHelpers.logInfo("SOCKET: NAME VALUE", "$name $v")
                                }
                            }
                        }
                    }

                    AppHelpers.logInfo(logTag, "Socket Connection Status: onConnectError " + exception.message)
                    // Setting the flag makes later sends queue and lets reconnectIfDisconnected
                    // act.
                    disconnected = true
                    callback.onStatusChanged(ConnectionState.CONNECTION_ERROR)
                }

                override fun onStateChanged(websocket: WebSocket, newState: com.neovisionaries.ws.client.WebSocketState) {
                    // Events from a socket other than the current one are ignored, so a late close
                    // of a socket replaced by reconnect() cannot mark the new one disconnected.
                    // When webSocket is null after disconnect(), events still pass.
                    if (webSocket != null && websocket !== webSocket) return
                    // A close that triggers both this callback and onDisconnected reports
                    // DISCONNECTED to the listener twice.
                    if (newState.name == "CLOSED") {
                        disconnected = true
                        AppHelpers.logInfo(logTag, "Disconnected")
                        callback.onStatusChanged(ConnectionState.DISCONNECTED)
                        stopPongCheck()
                    }
                }

                override fun onDisconnected(
                    websocket: WebSocket,
                    serverCloseFrame: WebSocketFrame,
                    clientCloseFrame: WebSocketFrame,
                    closedByServer: Boolean
                ) {
                    if (webSocket != null && websocket !== webSocket) return
                    disconnected = true
                    callback.onStatusChanged(ConnectionState.DISCONNECTED)
                    stopPongCheck()
                    AppHelpers.logInfo(logTag, "Disconnected")
                }

                override fun onTextMessage(websocket: WebSocket, message: String) {
                    // Parse Message
                    messageParser.dispatchMessage(message, callback)
                    AppHelpers.logInfo(logTag, message)
                }

                override fun onPingFrame(websocket: WebSocket, frame: WebSocketFrame) {
                    AppHelpers.logInfo(logTag, "onPingFrame")
                }

                override fun onPongFrame(websocket: WebSocket, frame: WebSocketFrame) {
                    super.onPongFrame(websocket, frame)
                    AppHelpers.logInfo(logTag, "onPongFrame")
                    // Refreshing the time here is what keeps pongCheckRunnable from reporting a
                    // timeout.
                    lastPongTime = System.currentTimeMillis()
                }
            })
        } catch (e: Exception) {
            // After a failed build the socket stays null, so connect() skips connectAsynchronously
            // and only CONNECTION_ERROR is reported.
            e.printStackTrace()
            AppHelpers.logError(message = e.localizedMessage)
            webSocket = null
            disconnected = true
            callback.onStatusChanged(ConnectionState.CONNECTION_ERROR)
        }
    }

    @Synchronized
    override fun getQueuedMessages(): ArrayList<StatusMessage> {
        // Returns a copy: the messages stay queued, and changes to the list do not affect the
        // queue.
        val messages = ArrayList<StatusMessage>()
        for (message in messageQueue) {
            messages.add(message)
        }
        return messages
    }

    /**
     * Handler() binds to the Looper of the thread that constructs this client, so pong checks run
     * on that thread.
     */
    private val handler = Handler()

    private fun startPongCheck() {
        AppHelpers.logInfo(logTag, "Starting Pong checking")
        // One check runs per pongTimeoutSeconds, and the runnable posts itself again while the
        // connection stays up.
        handler.postDelayed(pongCheckRunnable, pongTimeoutSeconds * 1000)
    }

    private fun stopPongCheck() {
        AppHelpers.logInfo(logTag, "Stopping Pong checking")
        handler.removeCallbacks(pongCheckRunnable)
    }

    private val pongCheckRunnable = Runnable {
        val now = System.currentTimeMillis()
        // elapsed is in whole seconds from integer division. With pongTimeoutSeconds 10, a last
        // pong 10.9 s ago gives 10 and the check is rescheduled, while 11 s gives 11 and times
        // out. A timeout does not post again, so checking stops until the next connect.
        val elapsed = (now - lastPongTime) / 1000

        if (elapsed > pongTimeoutSeconds) {
            AppHelpers.logInfo(logTag, "Pong Timeout")
            callback.onPongTimeout()
        } else {
            if(!disconnected){
                AppHelpers.logInfo(logTag, "Starting ping wait checker")
                startPongCheck()
            }
            else{
                // A disconnect seen between checks is also reported as a pong timeout, and
                // checking stops.
                callback.onPongTimeout()
                AppHelpers.logInfo(logTag, "No pong checking as socket already disconnected")
            }
        }
    }
    override fun reconnectIfDisconnected() {
        // The flag starts false, so this does not connect a client that never connected.
        if (disconnected) {
            disconnect()
            connect()
        }
    }

    override fun reconnect() {
        AppHelpers.logInfo(logTag, "Reconnecting Socket")
        disconnect()
        connect()
    }

    override fun connect() {
        if (webSocket == null)
            connectSocket()
        // If connectSocket failed, webSocket is still null and nothing is opened.
        webSocket?.connectAsynchronously()
    }

    override fun disconnect() {
        AppHelpers.logInfo(logTag, "Force Disconnect")
        // disconnected is not set here. The close callbacks set it, and because webSocket is null
        // by then, their guard lets those events through.
        stopPongCheck()
        webSocket?.disconnect()
        webSocket = null
    }

    override fun isConnected(): Boolean {
        // All three must hold: a socket exists, it is open, and no close or error has been seen
        // since the last connect.
        return webSocket != null && webSocket!!.isOpen() && !disconnected
    }

    @Synchronized
    override fun sendMessage(statusMessage: StatusMessage): Boolean {
        // While disconnected or not open, the message is marked read, queued and reported as not
        // sent. It goes out on the next successful connect.
        if (disconnected || webSocket?.isOpen() != true) {
            AppHelpers.logInfo(logTag, "Added message to Queue. Message: " + statusMessage.text)
            statusMessage.read = true
            messageQueue.add(statusMessage)
            return false
        }

        // Send Message if Connected
        val chat = JSONObject()
        chat.put("message", statusMessage.text)

        val data = JSONObject()
        data.put("category", "chat")
        data.put("type", "message")
        data.put("chat", chat)

        AppHelpers.logInfo(logTag, "Message Sent. Message: " + statusMessage.text)
        webSocket?.sendText(data.toString())

        return true
    }

    /**
     * This frame is not queued and not checked against disconnected, so with no socket nothing is
     * sent. It reads {"category":"chat","type":"last_read"}.
     */
    override fun sendLastRead() {
        val lastRead = JSONObject()
        lastRead.put("category", "chat")
        lastRead.put("type", "last_read")

        webSocket?.sendText(lastRead.toString())
    }
}
