/*
 * Data class pairing a chat configuration with a received status message.
 */
package app.holder

import app.ride.StatusMessage
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig

data class OnChatMessageReceived(
    val chatConfig: ChatConfig,
    val chatMessage: StatusMessage
)
