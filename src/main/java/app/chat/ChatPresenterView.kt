/*
 * Contract for the chat screen's presenter, covering input edits, sending, attachments, message
 * selection and editing, paging, refresh, search, option toggling and pause/resume, plus a lookup
 * for a nullable ServiceInfo. It also extends ResultCallback typed on ChatView.
 */
package app.chat

import app.ride.ServiceInfo
import app.socket.ResultCallback
import player.AudioTrack
import preset.MessageEntity

interface ChatPresenterView : ResultCallback<ChatView> {
    fun onAttachmentPicked(attachment: AudioTrack)
    fun onMessageSelected(message: MessageEntity)
    fun onTimeoutChanged(timeoutMillis: Long)
    fun onTextChanged(text: String)
    fun onMessageEdited(message: MessageEntity, oldTimestamp: Long)
    fun onSendClicked()
    fun onAttachClicked()
    fun onLoadMore()
    fun getChatConfig(): ServiceInfo?
    fun onRefresh()
    fun onSearch(query: String)
    fun onToggleOption(isVisible: Boolean)
    fun onPause()
    fun onResume()
}
