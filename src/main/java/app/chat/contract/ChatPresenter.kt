package app.chat.contract

import app.common.callback.MvpPresenter
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig

/**
 * Checks whether the order behind a chat is still running and closes the chat when it is not.
 */
interface ChatPresenter : MvpPresenter<ChatOrderView> {
    fun handleChatConfig(chatConfig: ChatConfig)
    fun refreshActiveRide()
}
