package app.chat2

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
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.pathaoconnect.presentation.widget.MessageBoxWidget
import com.ixdenix.user.R
import ixdenix.connect.ConnectServiceLocator
import ixdenix.connect.isNetworkAvailable
import player.AudioTrack
import preset.PresetMessageItem

/**
 * The chat of one order: its history, the messages that come in over the socket, and a box to send
 * text. VoiceChatPresenter drives it through ChatView; the host hears of it through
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

    override val chatConfig: ChatConfig
        get() {
            val args = requireArguments()
            return (if (Build.VERSION.SDK_INT >= 33) args.getParcelable(KEY_CHAT_CONFIG, ChatConfig::class.java)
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
        // Quick replies (presets) and voice messages are not offered by this screen.
        messageBox.hideAddButton()
        messageBox.setupRecording(false)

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

    override fun onRecordingTouchChanged(isTap: Boolean) {
    }

    override fun onRecordingReset() {
    }

    override fun onRecordingFinished() {
    }

    override fun onPresetsOpened() {
    }

    override fun onPresetsClosed() {
    }

    /**
     * The socket's callbacks come on its own thread; what they show is done on the main thread.
     */
    private fun onMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post(action)
    }

    override fun showAttachment(attachment: StatusMessage?) = onMain {
        if (attachment != null) {
            adapter?.addMessage(attachment)
            scrollToBottom()
        }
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
        messageBox.getInputField().isEnabled = true
    }

    override fun showOptionsMenu(supportService: ServiceInfo) {
        serviceInfo = supportService
        titleText.text = supportService.serviceName
    }

    override fun showTitle(title: String) {
        Toast.makeText(requireContext(), title, Toast.LENGTH_SHORT).show()
    }

    override fun showId(chatId: String) = onMain {
        navigationListener?.onTitleChanged(chatId)
    }

    override fun setSendEnabled(enabled: Boolean) = onMain {
        messageBox.getInputField().isEnabled = enabled
    }

    override fun setVisible(isVisible: Boolean) {
        // Voice messages are not offered by this screen, whatever the server allows.
    }

    override fun scrollToBottom() {
        chatList.scrollToPosition(0)
    }

    override fun clearInput() {
        promptText.visibility = View.GONE
    }

    override fun disableInput() {
        messageBox.getInputField().isEnabled = false
    }

    override fun enableInput() {
        // The server no longer takes the session's token.
        ChatSdk.instance.errorListener.onSessionExpired()
    }

    override fun hideKeyboard() {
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

    override fun showToast(title: String, message: String) {
        // Playback of voice messages is not offered by this screen.
    }

    override fun onPresetMessageInvalidId(typing: Boolean) {
        hideKeyboard()
    }

    override fun showMessageDetail(message: PresetMessageItem) {
        messageBox.getInputField().setText(message.message)
    }

    override fun showMessages(messages: ArrayList<PresetMessageItem>) {
        showTags(messages.map { it.message })
    }

    override fun showDefaultState() {
        messageBox.hideSuggestions()
    }

    override fun onAudioPlay(track: AudioTrack) {
        presenter?.onAttachmentPicked(track)
    }

    override fun onAudioStop() {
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
