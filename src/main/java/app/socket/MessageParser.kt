/*
 * Turns each incoming socket text frame into at most one listener call, with the frame's category
 * and type choosing the handler. Chat messages and audio become a StatusMessage or AudioTrack sent
 * to onMessageReceived. Their silent flag is true when the frame's user_id differs from the userId
 * given at construction. Order status becomes a non-silent StatusMessage, last_read goes to
 * onLastRead after conversion, and session close goes to onSessionClosed. Unmatched frames are
 * only logged.
 */
package app.socket

import app.ride.StatusMessage
import org.json.JSONObject
import player.AudioTrack
import ixdenix.connect.AppHelpers
import ixdenix.connect.toMillis

class MessageParser(private val userId: String) {

    // Extension property for checking message type
    private val JSONObject.isMessageEvent: Boolean
        get() = has("category") && getString("category") == "chat"
                && has("type") && getString("type") == "message"

    private val JSONObject.isReadReceiptEvent: Boolean
        get() = has("category") && getString("category") == "chat"
                && has("type") && getString("type") == "last_read"

    private val JSONObject.isSessionCloseEvent: Boolean
        get() = has("category") && getString("category") == "session"
                && has("type") && getString("type") == "close"

    private val JSONObject.isStatusEvent: Boolean
        get() = has("category") && getString("category") == "chat"
                && has("type") && getString("type") == "status"

    private val JSONObject.isAudioEvent: Boolean
        get() = has("category") && getString("category") == "chat"
                && has("type") && getString("type") == "audio"

    /**
     * JSONObject throws JSONException when the text is not a JSON object, and nothing here catches
     * it. The five checks pair distinct category and type values, so their order does not change
     * which handler runs.
     */
    fun dispatchMessage(message: String, callback: ChatSocket.ChatSocketListener) {
        val jsonObject = JSONObject(message)

        when {
            jsonObject.isMessageEvent -> parseMessageEvent(jsonObject, callback)
            jsonObject.isAudioEvent -> parseAudioEvent(jsonObject, callback)
            jsonObject.isStatusEvent -> parseStatusEvent(jsonObject, callback)
            jsonObject.isReadReceiptEvent -> parseReadReceiptEvent(jsonObject, callback)
            jsonObject.isSessionCloseEvent -> callback.onSessionClosed()
            else -> AppHelpers.logInfo("SOCKET_MESSAGE", message)
        }
    }

    /**
     * This needs user_id, type, server_time and chat.audio.id and duration, and a missing one
     * throws JSONException. The text is always Voice message, and server_time is passed on
     * unconverted.
     */
    private fun parseAudioEvent(jsonObject: JSONObject, callback: ChatSocket.ChatSocketListener) {
        val sender = jsonObject.getString("user_id")
        val type = jsonObject.getString("type")
        val serverTime = jsonObject.getLong("server_time")
        val audioObj = jsonObject
            .getJSONObject("chat")
            .getJSONObject("audio")
        val id = audioObj.getString("id")
        val duration = audioObj.getLong("duration")
        val isReceivedByMe = userId != sender

        callback.onMessageReceived(AudioTrack(
            id = id,
            silent = isReceivedByMe,
            text = "Voice message",
            timestamp = serverTime,
            durationMs = duration
        ))
    }

    /**
     * type is always message here, since dispatchMessage routes only that type to this method.
     */
    private fun parseMessageEvent(jsonObject: JSONObject, callback: ChatSocket.ChatSocketListener) {
        val sender = jsonObject.getString("user_id")
        val type = jsonObject.getString("type")
        val serverTime = jsonObject.getLong("server_time")
        val text = jsonObject.getJSONObject("chat").getString("message")
        // With userId u1, a frame with user_id u2 and chat.message hi yields silent true and text
        // hi. A user_id of u1 yields silent false.
        val isReceivedByMe = userId != sender

        callback.onMessageReceived(
            StatusMessage(
                silent = isReceivedByMe,
                text = text,
                timestamp = serverTime,
                type = type
            )
        )
    }

    /**
     * No user_id is read, so silent is always false. The timestamp comes from chat.order_status
     * rather than server_time, and the type is fixed as order_status.
     */
    private fun parseStatusEvent(jsonObject: JSONObject, callback: ChatSocket.ChatSocketListener) {
        val statusObject = jsonObject
            .getJSONObject("chat")
            .getJSONObject("order_status")
        val text = statusObject.getString("message")
        val timestamp = statusObject.getLong("timestamp")

        callback.onMessageReceived(
            StatusMessage(
                silent = false,
                text = text,
                timestamp = timestamp,
                type = "order_status"
            )
        )
    }

    private fun parseReadReceiptEvent(jsonObject: JSONObject, callback: ChatSocket.ChatSocketListener) {
        val chat = jsonObject.getJSONObject("chat")
        // last_read sits inside chat and goes through toMillis before reaching the listener,
        // unlike the server_time values above.
        callback.onLastRead(toMillis(chat.getLong("last_read")))
    }
}
