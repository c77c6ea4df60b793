package app.chat2

import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.ChatPresenterView
import app.chat.ChatView
import app.ids.ChatSdk
import app.ride.ServiceInfo
import app.ride.StatusMessage
import com.ixdenix.pathaoconnect.presentation.chat.view.ChatPermissionActivity
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.pathaoconnect.presentation.widget.MessageBoxWidget
import com.ixdenix.user.R
import ixdenix.connect.ConnectServiceLocator
import ixdenix.connect.hasAudioPermission
import ixdenix.connect.isNetworkAvailable
import java.io.File
import player.AudioTrack
import player.PlaybackState
import preset.MessageEntity
import preset.PresetItem
import preset.PresetMessageItem
import preset.PresetSuggestionItem

/**
 * The chat of one order: its history, the messages that come in over the socket, and a box to send
 * text, a quick reply (the user's presets, under the box's add button) or a recorded voice message.
 * VoiceChatPresenter drives it through ChatView; the host hears of it through
 * ChatSdk.ChatViewListener (events by name through onTitleChanged, the header through
 * onFileSelected/onFileUploaded, leaving through onBackPressed/onChatLoaded).
 */
class ChatFragment : Fragment(), ChatView, ChatAdapter.ChatActionListener, MessageBoxWidget.MessageBoxListener {

    private var navigationListener: ChatSdk.ChatViewListener? = null
    private var presenter: ChatPresenterView? = null
    private var adapter: ChatAdapter? = null
    private var serviceInfo: ServiceInfo? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private lateinit var titleText: TextView
    private lateinit var callButton: ImageView
    private lateinit var chatList: RecyclerView
    private lateinit var promptText: TextView
    private lateinit var progress: ProgressBar
    private lateinit var messageBox: MessageBoxWidget
    private lateinit var presetList: RecyclerView
    /** The add-a-preset row, then the user's presets. */
    private val presets = ArrayList<PresetItem>()
    private var presetSheet: PresetInputBottomSheet? = null
    private var recorder: MediaRecorder? = null
    private var recordingPath: String? = null
    private var player: MediaPlayer? = null
    /** The id of the voice message that the player plays. */
    private var playingId: String? = null

    override val chatConfig: ChatConfig
        get() {
            val args = requireArguments()
            return (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable(KEY_CHAT_CONFIG, ChatConfig::class.java)
            else args.getParcelable<Parcelable>(KEY_CHAT_CONFIG) as? ChatConfig)!!
        }

    override val isOnline: Boolean
        get() = isNetworkAvailable(context)

    fun setNavigationListener(listener: ChatSdk.ChatViewListener) {
        navigationListener = listener
    }

    /**
     * A message pushed for this order (the app may have missed it on the socket): the history is
     * loaded again. Pushes of other orders are ignored.
     */
    fun refreshOnOrderMatch(chatMessage: StatusMessage, orderId: String) {
        if (orderId == chatConfig.orderId) {
            presenter?.onRefresh()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleText = view.findViewById(R.id.tvChatTitle)
        callButton = view.findViewById(R.id.ivChatCall)
        chatList = view.findViewById(R.id.rvChat)
        promptText = view.findViewById(R.id.tvChatPrompt)
        progress = view.findViewById(R.id.pbChat)
        messageBox = view.findViewById(R.id.messageBox)
        messageBox.setListener(this)
        // Recording is offered once the server allows voice messages (setVisible).
        messageBox.setupRecording(false)
        presetList = view.findViewById(R.id.rvPresets)
        presetList.layoutManager = LinearLayoutManager(context)
        presetList.adapter = PresetAdapter(presets, presetClickListener)

        adapter = ChatAdapter(chatConfig.orderId, this)
        chatList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)
        chatList.adapter = adapter

        view.findViewById<View>(R.id.ivChatBack).setOnClickListener { navigationListener?.onBackPressed() }
        titleText.setOnClickListener { serviceInfo?.let { navigationListener?.onFileSelected(it) } }
        view.findViewById<View>(R.id.ivChatPeer).setOnClickListener {
            serviceInfo?.let { navigationListener?.onFileUploaded(it) }
        }
        callButton.setOnClickListener { showId("ChatCallButtonClicked") }

        presenter = ConnectServiceLocator.createChatRepository().also {
            it.onResult(this)
            it.onRefresh()
        }
        showId("ChatScreenVisit")
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume()
    }

    override fun onPause() {
        presenter?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        onRecordingReset()
        onAudioStop()
        presenter?.onError(this)
        presenter = null
        super.onDestroyView()
    }

    override fun onMessageSent(message: String) {
        showId("ChatSendMessageClicked")
        presenter?.onSearch(message)
    }

    override fun onSuggestionSelected(suggestion: String) {
        showId("ChatSuggestionClicked")
        presenter?.onSearch(suggestion)
    }

    /**
     * A tap records until the stop button, a long press until it is released. Without the
     * microphone permission, its screen asks for it instead.
     */
    override fun onRecordingTouchChanged(isTap: Boolean) {
        if (!hasAudioPermission(requireContext())) {
            startActivity(Intent(requireContext(), ChatPermissionActivity::class.java))
            return
        }
        val file = File.createTempFile("voice", ".aac", requireContext().cacheDir)
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
        recordingPath = file.absolutePath
        messageBox.showRecordingUi(isTap)
    }

    /** The recording stops; onRecordingFinished follows when it is to be sent. */
    override fun onRecordingReset() {
        val active = recorder ?: return
        recorder = null
        try {
            active.stop()
        } catch (e: RuntimeException) {
            // Stopped before any audio was taken: there is nothing to send.
            recordingPath = null
        }
        active.release()
    }

    /** The recorded file goes up through the chat's file upload and shows as a voice message. */
    override fun onRecordingFinished() {
        val path = recordingPath ?: return
        recordingPath = null
        presenter?.onTextChanged(path)
    }

    override fun onPresetsOpened() {
        presetList.visibility = View.VISIBLE
        presenter?.onSendClicked()
    }

    override fun onPresetsClosed() {
        presetList.visibility = View.GONE
    }

    private val presetClickListener = object : PresetAdapter.PresetClickListener {
        override fun onPresetSelected(message: String) {
            messageBox.closePresets()
            onMessageSent(message)
        }

        override fun onAddPresetClick() {
            showPresetSheet(null)
        }

        override fun onPresetMenuClick(view: View, presetItem: PresetMessageItem) {
            val menu = PopupMenu(requireContext(), view)
            menu.menu.add(0, 1, 0, R.string.chat_preset_edit)
            menu.menu.add(0, 2, 1, R.string.chat_preset_delete)
            menu.setOnMenuItemClickListener { item ->
                if (item.itemId == 1) showPresetSheet(presetItem) else presenter?.onTimeoutChanged(presetItem.id)
                true
            }
            menu.show()
        }
    }

    /** The sheet that writes a new preset (null) or edits the given one. */
    private fun showPresetSheet(preset: PresetMessageItem?) {
        val sheet = PresetInputBottomSheet.create(false, preset?.message, preset == null,
            object : PresetInputBottomSheet.SheetCallback {
                override fun onSubmit(message: MessageEntity) {
                    if (preset == null) presenter?.onMessageSelected(message)
                    else presenter?.onMessageEdited(message, preset.id)
                }

                override fun onCancel() {
                }
            })
        presetSheet = sheet
        sheet.show(childFragmentManager, "presetInput")
    }

    /** A preset was saved, changed or deleted: the sheet closes and the list is read again. */
    private fun onPresetsChanged() {
        presetSheet?.dismissAllowingStateLoss()
        presetSheet = null
        presenter?.onSendClicked()
    }

    /**
     * The socket's callbacks come on its own thread; what they show is done on the main thread.
     */
    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    override fun showAttachment(attachment: StatusMessage?) = onMain {
        if (attachment != null) {
            adapter?.addMessage(asSending(attachment))
            scrollToBottom()
        }
    }

    /**
     * The adapter shows a voice message as being sent while it is marked read, until replaceTempId
     * gives it the upload's id; a recorded track is listed so, and stays local until then, so a tap
     * plays its recording.
     */
    private fun asSending(message: StatusMessage): StatusMessage =
        if (message is AudioTrack && message.isLocal) {
            AudioTrack(message.silent, message.text, message.timestamp, message.type, true, message.id, message.durationMs,
                isLocal = true)
        } else {
            message
        }

    override fun showHistory(messages: ArrayList<StatusMessage>, total: Long?) {
        progress.visibility = View.GONE
        promptText.visibility = if (messages.isEmpty()) View.VISIBLE else View.GONE
        adapter?.setMessages(messages, total)
        scrollToBottom()
    }

    override fun showTimeout(timeoutMillis: Long) = onMain {
        adapter?.setLastReadTime(timeoutMillis)
    }

    override fun showDialog(title: String, message: String) {
        // A voice message's temporary id is replaced by the one the upload returned.
        adapter?.replaceTempId(title, message)
        if (playingId == title) playingId = message
    }

    override fun showProgress() {
        progress.visibility = View.GONE
        Toast.makeText(requireContext(), R.string.txt_could_not_connect_chat, Toast.LENGTH_SHORT).show()
    }

    override fun dismissProgress() {
        progress.visibility = View.GONE
    }

    override fun showNoNetwork() {
        progress.visibility = View.VISIBLE
    }

    override fun setRefreshing(refreshing: Boolean) {
        progress.visibility = if (refreshing) View.VISIBLE else View.GONE
    }

    override fun showSuggestions() {
        messageBox.hideSuggestions()
    }

    override fun showTags(tags: List<String?>) {
        val shown = tags.filterNotNull()
        messageBox.setSuggestions(shown, false)
        if (shown.isEmpty()) messageBox.hideSuggestions() else messageBox.showSuggestions()
    }

    override fun showPrompt(title: String, description: String) {
        promptText.text = getString(R.string.chat_prompt_format, title, description)
        promptText.visibility = View.VISIBLE
    }

    override fun showEmptyState() = onMain {
        setSendEnabled(false)
        messageBox.getInputField().setHint(R.string.chat_closed)
    }

    override fun hideEmptyState() {
        // A preset's deletion was answered.
    }

    override fun showOptionsMenu(supportService: ServiceInfo) {
        serviceInfo = supportService
        titleText.text = supportService.serviceName
    }

    /** A preset was changed to the title's text. */
    override fun showTitle(title: String) {
        onPresetsChanged()
    }

    override fun showId(chatId: String) = onMain {
        navigationListener?.onTitleChanged(chatId)
    }

    override fun setSendEnabled(enabled: Boolean) = onMain {
        messageBox.getInputField().isEnabled = enabled
    }

    /** Whether the server takes voice messages in this chat. */
    override fun setVisible(isVisible: Boolean) {
        messageBox.setupRecording(isVisible)
    }

    override fun scrollToBottom() {
        chatList.scrollToPosition(0)
    }

    override fun clearInput() {
        promptText.visibility = View.GONE
    }

    /** A preset was deleted. */
    override fun disableInput() {
        onPresetsChanged()
    }

    override fun enableInput() {
        // The server no longer takes the session's token.
        ChatSdk.instance.errorListener.onSessionExpired()
    }

    /** Also where a preset's save fails: the open preset sheet says so. */
    override fun hideKeyboard() {
        presetSheet?.showError(getString(R.string.chat_preset_failed))
        messageBox.hideKeyboard()
    }

    override fun closeChat() {
        navigationListener?.onChatLoaded()
    }

    override fun showRetry() {
        Toast.makeText(requireContext(), R.string.txt_could_not_connect_chat, Toast.LENGTH_SHORT).show()
    }

    override fun showConfirm() {
        Toast.makeText(requireContext(), R.string.txt_could_not_connect_chat, Toast.LENGTH_SHORT).show()
    }

    /** A voice message plays from its URL (or recorded path); its row reads playing until its end or a stop. */
    override fun showToast(title: String, message: String) {
        onAudioStop()
        playingId = message
        player = MediaPlayer().apply {
            setDataSource(title)
            setOnPreparedListener {
                it.start()
                playingId?.let { id -> adapter?.updateAudioState(id, PlaybackState.PLAYING) }
            }
            setOnCompletionListener { onAudioStop() }
            prepareAsync()
        }
    }

    /** The preset to change or delete is no longer on the server. */
    override fun onPresetMessageInvalidId(typing: Boolean) {
        hideKeyboard()
    }

    /** A new preset was saved. */
    override fun showMessageDetail(message: PresetMessageItem) {
        onPresetsChanged()
    }

    /** The user's presets, under the row that adds one. */
    override fun showMessages(messages: ArrayList<PresetMessageItem>) {
        presets.clear()
        presets.add(PresetSuggestionItem(getString(R.string.chat_preset_add)))
        presets.addAll(messages)
        presetList.adapter?.notifyDataSetChanged()
    }

    /** The presets could not be read. */
    override fun showDefaultState() {
        messageBox.closePresets()
    }

    override fun onAudioPlay(track: AudioTrack) {
        presenter?.onAttachmentPicked(track)
    }

    override fun onAudioStop() {
        player?.release()
        player = null
        playingId?.let { adapter?.updateAudioState(it, PlaybackState.STOPPED) }
        playingId = null
    }

    override fun onMessageLongPress(text: String, view: View) {
    }

    companion object {
        private const val KEY_CHAT_CONFIG = "chat_config"

        fun createInstance(chatConfig: ChatConfig): ChatFragment = ChatFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_CHAT_CONFIG, chatConfig) }
        }
    }
}
