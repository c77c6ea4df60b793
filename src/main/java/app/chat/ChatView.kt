/*
 * View contract for a chat screen. It shows messages and history, progress, dialogs, prompts,
 * toasts, tags, an options menu and empty or default states, and it enables or disables input and
 * the send button. It exposes online status and a ChatConfig as read-only properties, and it
 * extends ActivityProvider.
 */
package app.chat

import app.ride.ServiceInfo
import app.ride.StatusMessage
import app.socket.ActivityProvider
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import preset.PresetMessageItem

interface ChatView : ActivityProvider {

    fun showAttachment(attachment: StatusMessage?)
    fun showProgress()
    fun dismissProgress()
    fun showSuggestions()
    fun showTitle(title: String)
    fun showMessageDetail(message: PresetMessageItem)
    fun showDialog(title: String, message: String)
    fun showNoNetwork()
    /**
     * typing defaults to false, so callers may invoke this with no argument.
     */
    fun onPresetMessageInvalidId(typing: Boolean = false)
    fun scrollToBottom()
    fun disableInput()
    fun enableInput()

    val isOnline: Boolean
    fun showHistory(messages: ArrayList<StatusMessage>, total: Long?)
    fun closeChat()
    fun hideKeyboard()
    fun showPrompt(title: String, description: String)
    fun showRetry()
    fun setRefreshing(refreshing: Boolean)
    fun showConfirm()
    fun setSendEnabled(enabled: Boolean)
    fun showToast(title: String, message: String)
    fun showTimeout(timeoutMillis: Long)
    val chatConfig: ChatConfig
    fun showTags(tags: List<String?>)
    fun showOptionsMenu(supportService: ServiceInfo)
    fun clearInput()
    fun showEmptyState()
    fun setVisible(isVisible: Boolean)
    fun showId(chatId: String)
    fun showDefaultState()
    fun hideEmptyState()
    fun showMessages(messages: ArrayList<PresetMessageItem>)
}
