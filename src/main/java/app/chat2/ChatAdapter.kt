/*
 * Shows a chat as a RecyclerView list of StatusMessage items, picking one of six layouts per item
 * from its type string and silent flag and binding each to a message, status, text or voice
 * holder. setMessages fills the list and addMessage inserts at index 0, while updateAudioState and
 * replaceTempId patch voice items by id. Playback selection is shared state: during binding, the
 * first unread, non-silent item at or before lastReadTime becomes selected, and autoPlayed blocks
 * any further pick until resetPlayback runs. Every list or read-time change calls resetPlayback
 * before refreshing, and taps on voice items go out through ChatActionListener.
 */
package app.chat2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ids.LayoutRes
import app.ride.StatusMessage
import player.AudioTrack
import player.PlaybackState

class ChatAdapter(
    private val conversationId: String?,
    private val changeListener: ChatActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable; index 0 is where addMessage inserts and where the last element passed to
     * setMessages lands.
     */
    val chatList: ArrayList<StatusMessage> = ArrayList()
    /**
     * An unread item whose timestamp is at most this value can be auto-selected during binding; it
     * stays 0 until set.
     */
    private var lastReadTime: Long = 0
    /**
     * Set once an item has been auto-selected, so later binds select nothing more; cleared by
     * resetPlayback.
     */
    private var autoPlayed = false
    private var showDelivered = false
    /**
     * Holds the most recently bound voice holder; onBindViewHolder assigns it before reading it.
     */
    private lateinit var audioViewHolder: VoiceMessageViewHolder
    /**
     * Adapter position of the auto-selected item, or -1 for none; bind receives true only for this
     * position.
     */
    private var selectedPosition = -1

    /**
     * Callbacks for starting and stopping playback of voice items, and for long presses on plain
     * messages, which pass the text and the message view as an anchor.
     */
    interface ChatActionListener {
        fun onAudioPlay(track: AudioTrack)
        fun onAudioStop()
        fun onMessageLongPress(text: String, view: View)
    }

    private fun resetPlayback() {
        autoPlayed = false
        selectedPosition = -1
    }

    /**
     * Returns false only when an AudioTrack with the same id is already listed, and any other
     * message counts as unique. Example: with audio id "a1" in the list, a second "a1" returns
     * false.
     */
    private fun isUniqueAudio(chatMessage: StatusMessage): Boolean {
        if (chatMessage is AudioTrack) {
            for (item in chatList) {
                if (item is AudioTrack && item.id == chatMessage.id) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Rules are checked in order, and additional_notes counts only when conversationId is
     * non-null; otherwise such an item falls through to 2 or 1 by its silent flag. Example: a
     * silent audio message gives 6 and a non-silent plain one gives 1.
     */
    override fun getItemViewType(position: Int): Int {
        val chatMessage = chatList[position]
        return when {
            conversationId != null && chatMessage.type == "additional_notes" -> 4
            chatMessage.type == "order_status" -> 3
            chatMessage.type == "audio" && chatMessage.silent -> 6
            chatMessage.type == "audio" && !chatMessage.silent -> 5
            chatMessage.silent -> 2
            else -> 1
        }
    }

    /**
     * Maps the codes from getItemViewType to layouts; 5 and 6 differ only in layout, and so do 1
     * and 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            5 -> VoiceMessageViewHolder(inflater.inflate(LayoutRes.audioItem, parent, false))
            6 -> VoiceMessageViewHolder(inflater.inflate(LayoutRes.silentAudioItem, parent, false))
            1 -> MessageViewHolder(inflater.inflate(LayoutRes.messageItem, parent, false))
            2 -> MessageViewHolder(inflater.inflate(LayoutRes.silentMessageItem, parent, false))
            3 -> StatusViewHolder(inflater.inflate(LayoutRes.statusItem, parent, false))
            4 -> TextMessageViewHolder(inflater.inflate(LayoutRes.additionalNotesItem, parent, false))
            else -> StatusViewHolder(inflater.inflate(LayoutRes.statusItem, parent, false))
        }
    }

    /**
     * Branch order matters: additional-notes holders are matched by class first, then order_status
     * by type, then voice holders, and everything else is cast to MessageViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val chatMessage = chatList[position]

        when {
            holder is TextMessageViewHolder -> {
                holder.bind(chatMessage, showDelivered)
            }

            chatMessage.type == "order_status" -> {
                (holder as StatusViewHolder).bindStatus(chatMessage)
            }

            holder is VoiceMessageViewHolder -> {
                audioViewHolder = holder
                val track = chatList[position] as AudioTrack

                // An unread, non-silent item with a timestamp at or before lastReadTime becomes
                // the selected one if none was picked yet. Read items also show the sending label.
                when {
                    !chatMessage.read &&
                            chatMessage.timestamp <= lastReadTime &&
                            !chatMessage.silent &&
                            !autoPlayed -> {
                        selectedPosition = position
                        autoPlayed = true
                        holder.bind(track, true)
                    }
                    chatMessage.read -> {
                        audioViewHolder.bind(track, position == selectedPosition)
                        audioViewHolder.setSendingVisible(true)
                    }
                    else -> {
                        audioViewHolder.bind(track, position == selectedPosition)
                    }
                }

                // Handle audio play/stop on item click
                holder.itemView.setOnClickListener {
                    // LOADING taps only refresh the holder. STOPPED becomes LOADING and asks the
                    // listener to play, and any other state becomes STOPPED and asks it to stop;
                    // the row is then rebound.
                    val audio = chatList[position] as AudioTrack
                    if (audio.state == PlaybackState.LOADING) {
                        holder.updateState(PlaybackState.LOADING)
                        return@setOnClickListener
                    }

                    audio.state =
                        if (audio.state == PlaybackState.STOPPED) PlaybackState.LOADING else PlaybackState.STOPPED
                    if (audio.state == PlaybackState.LOADING) {
                        changeListener.onAudioPlay(chatList[position] as AudioTrack)
                    } else {
                        changeListener.onAudioStop()
                    }
                    notifyItemChanged(position)
                }
            }

            else -> {
                val messageHolder = holder as MessageViewHolder
                when {
                    !chatMessage.read &&
                            chatMessage.timestamp <= lastReadTime &&
                            !chatMessage.silent &&
                            !autoPlayed -> {
                        selectedPosition = position
                        autoPlayed = true
                        messageHolder.bind(chatList[position], true)
                    }

                    chatMessage.read -> {
                        messageHolder.bind(chatList[position], position == selectedPosition)
                        messageHolder.setSendingVisible(true)
                    }

                    else -> {
                        messageHolder.bind(chatList[position], position == selectedPosition)
                    }
                }

                // Reports the text only when it is non-null, but always returns true so the press
                // is consumed.
                messageHolder.itemView.setOnLongClickListener {
                    chatList[position].text?.let { it1 ->
                        changeListener.onMessageLongPress(
                            it1,
                            messageHolder.messageView
                        )
                    }
                    true
                }
            }
        }
    }

    /**
     * The caller's list is reversed in place before it is copied, so its last element ends at
     * index 0; a null lastRead keeps the previous read time.
     */
    fun setMessages(chatMessages: ArrayList<StatusMessage>, lastRead: Long?) {
        resetPlayback()
        lastRead?.let { lastReadTime = it }

        chatMessages.reverse()
        chatList.clear()
        chatList.addAll(chatMessages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = chatList.size

    /**
     * Rebinding everything after the reset reapplies the auto-select rule against the new time.
     */
    fun setLastReadTime(readTime: Long) {
        resetPlayback()
        this.lastReadTime = readTime
        notifyDataSetChanged()
    }

    /**
     * Duplicate audio ids are dropped without a refresh, yet the playback selection is reset even
     * then.
     */
    fun addMessage(chatMessage: StatusMessage) {
        resetPlayback()
        if (isUniqueAudio(chatMessage)) {
            chatList.add(0, chatMessage)
            notifyDataSetChanged()
        }
    }

    /**
     * Refreshes only the item at index itemCount - 1.
     */
    fun setShowDelivered(value: Boolean) {
        this.showDelivered = value
        notifyItemChanged(itemCount - 1)
    }

    /**
     * Returns null when indexOfAudio gives -1; otherwise the item found is an AudioTrack, as
     * indexOfAudio matches only those.
     */
    fun findAudioById(id: String): AudioTrack? {
        val index = indexOfAudio(id)
        return if (index >= 0) chatList[index] as AudioTrack else null
    }

    fun indexOfAudio(id: String): Int {
        return chatList.indexOfFirst { it is AudioTrack && it.id == id }
    }

    /**
     * Updates only the first item with the id and rebinds it only when the state actually changes;
     * an unknown id does nothing.
     */
    fun updateAudioState(id: String, state: PlaybackState) {
        for (i in chatList.indices) {
            val item = chatList[i]
            if (item is AudioTrack && item.id == id) {
                if (item.state != state) {
                    item.state = state
                    notifyItemChanged(i)
                }
                return
            }
        }
    }

    // Replace a temporary audio ID, or drop that item if the new ID is already listed
    fun replaceTempId(tempId: String, id: String) {
        // Only the first item carrying tempId is touched. Example: with items "t1" and "s9",
        // replaceTempId("t1", "s9") removes "t1", while replaceTempId("t1", "s10") renames it and
        // marks it unread.
        val serverIdExists = chatList.any { it is AudioTrack && it.id == id }

        for (i in chatList.indices) {
            val item = chatList[i]
            if (item is AudioTrack && item.id == tempId) {
                if (serverIdExists) {
                    chatList.removeAt(i)
                    notifyDataSetChanged()
                } else {
                    item.id = id
                    // Marking it unread lets onBindViewHolder auto-select it again if it is
                    // non-silent and its timestamp is at or before lastReadTime.
                    item.read = false
                    notifyItemChanged(i)
                }
                return
            }
        }
    }
}
