/*
 * Declares presenter operations bound to ChatView: starting, loading the chat and adding a typed,
 * timestamped message.
 */
package app.chat.view

import app.mvp.base.MvpPresenter

interface ChatPresenter : MvpPresenter<ChatView> {
    fun onStart()
    fun loadChat()
    fun addMessage(
        message: String,
        type: String,
        timestamp: Long,
        audioId: String,
        voiceMessage: Boolean
    )
}
