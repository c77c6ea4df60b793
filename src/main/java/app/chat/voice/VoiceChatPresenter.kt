/*
 * Drives a chat screen that loads the conversation history, keeps a socket open while the
 * conversation is active and uploads recorded voice messages. Each history load runs through
 * loadHistory and then applyHistory, which records the session id, renders messages merged with
 * pending ones, opens or reuses the socket and starts draining the voice upload queue. Socket
 * callbacks and connectivity polling feed back into loadHistory, so most recovery paths end in a
 * fresh history request. The view is attached by onResult and dropped by onError, and every
 * asynchronous callback reads it again because it may be null by then. The presenter-level
 * repository calls share one CompositeDisposable that is disposed on detach.
 */
package app.chat.voice

import android.os.Handler
import app.apierror.ApiError
import app.apierror.RequestFailure
import app.chat.ChatPresenterView
import app.chat.ChatView
import app.chat.model.HistoryEntity
import app.connect.Callback
import app.ids.ChatSdk
import app.order.BaseObserver
import app.order.GetDeviceFileUseCase
import app.order.GetOrderInfoUseCase
import app.order.GetSessionFileUseCase
import app.request.RequestRepository
import app.ride.ServiceInfo
import app.ride.StatusMessage
import app.socket.ChatSocket
import app.socket.ChatSocketClient
import app.socket.ConnectionState
import app.socket.SocketConstants
import ixdenix.connect.AppHelpers
import ixdenix.connect.isNetworkAvailable
import ixdenix.connect.mapChatMessages
import ixdenix.connect.mapHistoryItem
import java.io.File
import java.util.LinkedList
import java.util.Queue
import player.AudioTrack
import player.VoiceMessageUrl
import player.VoiceUploadResponse
import preset.MessageEntity
import preset.PresetMessageItem

class VoiceChatPresenter(
    private val getHistoryUseCase: GetOrderInfoUseCase,
    private val getVoiceMessageUrlUseCase: GetSessionFileUseCase,
    private val sendVoiceMessageUseCase: GetDeviceFileUseCase,
    private val garmeFenHelper: RequestRepository,
    private val accessTokenResolver: ChatSdk.AccessTokenResolver,
) : ChatPresenterView {

    /**
     * Tag shared by the socket status and connectivity polling log lines.
     */
    private val logTag = "SOCKET_STATUS"
    /**
     * Upper bound on how many successful history responses are discarded and re-requested because
     * of historyRetry.
     */
    private val maxRetries = 3

    private var view: ChatView? = null
    /**
     * Created lazily by openSocket on the first active history and reused afterwards, so later
     * openSocket calls never change its URL or timeouts; cleared by onError.
     */
    private var socket: ChatSocket? = null
    /**
     * Taken from the last applied history; uploads and voice URL lookups pass an empty string
     * until one has arrived.
     */
    private var conversationId: String? = null
    /**
     * Built only when a history response carries a peer user; getChatConfig returns it as is.
     */
    private var presetMessage: ServiceInfo? = null

    /**
     * Set by onPause and cleared by onResume; while set, CONNECTION_ERROR no longer disables
     * sending.
     */
    private var paused = false
    /**
     * Set by onLoadMore; makes the next successful history response be thrown away and requested
     * again, counted by retryCount and capped by maxRetries.
     */
    private var historyRetry = false
    private var retryCount = 0
    /**
     * Wait before the next retryRunnable run; checkConnectionAndRetry doubles it on failure and
     * resets it on success.
     */
    private var retryDelayMs = 2000L

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * retryRunnable runs there.
     */
    private val handler = Handler()
    /**
     * FIFO of voice tracks waiting for upload, filled when recording offline or when an upload
     * fails, and drained one track at a time.
     */
    private val voiceQueue: Queue<AudioTrack> = LinkedList()
    /**
     * Maps a local track id to its recorded file path; the entry is removed once the upload
     * succeeds, so its presence means the track still only exists locally.
     */
    private val localVoiceMap = HashMap<String, String>()
    /**
     * Holds the repository calls made from the preset message actions; disposed in onError, after
     * which RxJava disposes anything added at once.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    // Polls connectivity, doubling the delay each time, until the history can be reloaded
    private val retryRunnable = Runnable { checkConnectionAndRetry() }

    /**
     * Adds, in this order, the socket's unsent messages and the queued voice tracks, then puts the
     * additional note at index 0. Nothing from the socket or voice queue is added while no socket
     * exists.
     */
    private fun addPendingMessages(target: ArrayList<StatusMessage>) {
        socket?.let { activeSocket ->
            activeSocket.getQueuedMessages().takeIf { it.isNotEmpty() }?.let { target.addAll(it) }
            if (voiceQueue.isNotEmpty()) {
                voiceQueue.forEach { target.add(it) }
            }
        }

        // The note goes first in the list and takes a time of 0 when the config has none.
        view?.chatConfig?.additionalNote?.takeIf { it.isNotEmpty() }?.let {
            target.add(
                0,
                StatusMessage(true, view?.chatConfig?.additionalNote, view!!.chatConfig.additionalNoteTime ?: 0L, "additional_notes")
            )
        }
    }

    /**
     * Covers three cases. With no socket it builds a client, disables sending until CONNECTED
     * arrives and connects. With an existing socket that is down, or when forceRefresh is true, it
     * reconnects with sending disabled. Otherwise it just enables sending.
     */
    private fun openSocket(sessionId: String, userId: Long, pingIntervalSeconds: Long, pongWaitSeconds: Long, forceRefresh: Boolean) {
        val activeView = view ?: return
        val activeSocket = socket
        if (activeSocket == null) {
            val url = SocketConstants.buildSocketUrl(sessionId, activeView.chatConfig.deviceId)
            activeView.setSendEnabled(false)
            socket = ChatSocketClient(
                socketUrl = url,
                userId = userId.toString(),
                connectTimeoutSeconds = pingIntervalSeconds,
                pongTimeoutSeconds = pongWaitSeconds,
                accessTokenResolver = accessTokenResolver,
                callback = object : ChatSocket.ChatSocketListener {
                    // Reloads history with progress; applyHistory then receives forceHistory true,
                    // so the existing socket is reconnected.
                    override fun onPongTimeout() {
                        if (view != null) {
                            loadHistory(true)
                        }
                    }

                    override fun onStatusChanged(status: ConnectionState) {
                        handleSocketStatus(status)
                    }

                    // Acknowledges each incoming message as read before showing it.
                    override fun onMessageReceived(message: StatusMessage) {
                        socket?.sendLastRead()
                        view?.showAttachment(message)
                    }

                    override fun onLastRead(timeMillis: Long) {
                        view?.showTimeout(timeMillis)
                    }

                    override fun onSessionClosed() {
                        view?.showEmptyState()
                    }

                    // Waits one second on the UI thread before reloading history; the Handler is
                    // created inside runOnUiThread so it binds to the main looper, and the view is
                    // checked again once the delay has passed.
                    override fun onQueueFlushed() {
                        val host = view ?: return
                        AppHelpers.logInfo(logTag, "Message cleared. Fetching Updated data")
                        host.getActivity()?.runOnUiThread {
                            Handler().postDelayed({
                                if (view != null) {
                                    loadHistory(false)
                                }
                            }, 1000L)
                        }
                    }
                },
            )
            // Returns so the connected and forced checks below only apply to a socket that already
            // existed.
            socket?.connect()
            return
        }

        if (!activeSocket.isConnected() || forceRefresh) {
            activeView.setSendEnabled(false)
            activeSocket.reconnect()
        } else {
            activeView.setSendEnabled(true)
        }
    }

    /**
     * Maps socket states to the send control. If CONNECTION_ERROR arrives while paused, it falls
     * past all three checks and leaves the state unchanged; any other state is ignored.
     */
    private fun handleSocketStatus(status: ConnectionState) {
        if (status == ConnectionState.CONNECTION_ERROR && !paused) {
            AppHelpers.logInfo(logTag, "Could not connect Socket")
            view?.setSendEnabled(false)
            return
        }
        if (status == ConnectionState.CONNECTED) {
            view?.setSendEnabled(true)
            return
        }
        if (status == ConnectionState.DISCONNECTED) {
            view?.showId("ChatSocketFailed")
            view?.setSendEnabled(false)
        }
    }

    /**
     * Stops polling for good once the view is detached, since nothing schedules the runnable
     * again.
     */
    private fun checkConnectionAndRetry() {
        val hostView = view ?: run {
            AppHelpers.logInfo(logTag, "View null. Stoping checking")
            return
        }
        if (isNetworkAvailable(hostView.getActivity())) {
            AppHelpers.logInfo(logTag, "Connection OK. Calling history")
            retryDelayMs = 2000L
            loadHistory(false)
            return
        }
        AppHelpers.logInfo(logTag, "No internet. Check again")
        // Starting at 2000 ms, successive failed checks wait 4000, 8000, then 16000 ms. The delay
        // goes back to 2000 ms once the connection is available again.
        retryDelayMs = minOf(retryDelayMs * 2, 16000L)
        // Schedules itself again with the doubled delay.
        startInternetChecking()
    }

    /**
     * True when at least one message has its silent flag unset, which hides the suggestion tags;
     * an empty list gives false.
     */
    private fun hasUnsentMessage(messages: ArrayList<StatusMessage>): Boolean =
        messages.any { !it.silent }

    /**
     * Drops any pending connectivity retry first, so a scheduled poll does not fire a second load.
     * The order parameters are stored on the use case before execute, so they must be set on every
     * call.
     */
    private fun loadHistory(showProgress: Boolean) {
        val activeView = view ?: return
        if (showProgress) {
            activeView.showNoNetwork()
        }
        handler.removeCallbacks(retryRunnable)
        activeView.setRefreshing(true)

        val config = activeView.chatConfig
        getHistoryUseCase.setOrderParams(config.orderId, config.language, config.serviceType, config.driverId)
        getHistoryUseCase.execute(object : BaseObserver<HistoryEntity>() {
            override fun onSuccess(historyEntity: HistoryEntity) {
                // Example: onLoadMore sets the flag with retryCount 0. The first success is
                // discarded, retryCount becomes 1 and the flag is cleared, so the re-issued
                // request's success is applied and retryCount goes back to 0. Once retryCount
                // reaches 3, the flag is ignored.
                if (historyRetry && retryCount < maxRetries) {
                    historyRetry = false
                    retryCount++
                    loadHistory(showProgress)
                    return
                }

                retryCount = 0
                applyHistory(historyEntity, showProgress)
            }

            override fun onError(error: Throwable) {
                val host = view ?: return
                host.setRefreshing(false)
                host.showNoNetwork()

                // Errors that are not RequestFailure show progress on the view captured when the
                // load started.
                if (error !is RequestFailure) {
                    activeView.showProgress()
                    return
                }

                // Codes 401, 406 and 418 map to the same actions as handleHttpError; 404 and all
                // other codes show progress.
                when (error.code) {
                    401 -> host.enableInput()
                    404 -> host.showProgress()
                    406 -> host.showConfirm()
                    418 -> host.closeChat()
                    else -> host.showProgress()
                }
            }
        })
    }

    /**
     * The status decides the rest. "active" clears the input and continues. "close" shows the
     * empty state and returns before any rendering or socket work. Any other status shows
     * suggestions, enables sending and disconnects the socket, but still renders history and
     * updates voice visibility.
     */
    private fun applyHistory(historyEntity: HistoryEntity, forceHistory: Boolean) {
        val host = view ?: return
        conversationId = historyEntity.sessionId
        host.setRefreshing(false)
        val config = host.chatConfig

        if (historyEntity.peerUser != null) {
            presetMessage = mapHistoryItem(historyEntity, config.orderId, config.countryId)
            host.showOptionsMenu(presetMessage!!)
        }

        when (historyEntity.status) {
            "active" -> host.clearInput()
            "close" -> {
                host.showEmptyState()
                return
            }

            else -> {
                host.showSuggestions()
                host.setSendEnabled(true)
                socket?.disconnect()
            }
        }

        // There are three cases. Existing history is mapped and merged with pending items. With no
        // history but an additional note, only the pending items and the note are shown. With
        // neither, the empty prompt is shown.
        val chatHistory = historyEntity.chatHistory
        if (!chatHistory.isNullOrEmpty()) {
            val messages = mapChatMessages(historyEntity.userId, chatHistory)
            addPendingMessages(messages)
            host.showHistory(messages, historyEntity.lastSeen)
            // Tags appear only when no message in the merged list is non-silent.
            historyEntity.suggestion?.message?.takeIf { !hasUnsentMessage(messages) }?.let { host.showTags(it) }
        } else if (!config.additionalNote.isNullOrEmpty()) {
            val messages = ArrayList<StatusMessage>()
            addPendingMessages(messages)
            host.showHistory(messages, historyEntity.lastSeen)
            historyEntity.suggestion?.takeIf { !hasUnsentMessage(messages) }?.message?.let { host.showTags(it) }
        } else {
            val suggestion = historyEntity.suggestion
            val empty = suggestion?.emptyViewMessage
            // Needs at least two entries and uses the first and last; for example ["a","b","c"]
            // gives the prompt ("a","c"). With a single entry neither the prompt nor the tags are
            // shown.
            if (suggestion != null && empty != null && empty.size > 1) {
                host.showPrompt(empty.first(), empty.last())
                suggestion.message?.let { host.showTags(it) }
            }
        }

        // The socket is only opened or reused for an active conversation; forceHistory is true
        // only for loads started with progress, such as after a pong timeout.
        if (historyEntity.status == "active") {
            openSocket(
                historyEntity.sessionId,
                historyEntity.userId,
                orDefault(historyEntity.pingIntervalInSeconds),
                orDefaultStart(historyEntity.pongWaitInSeconds),
                forceHistory,
            )
            // Only one track is taken here; the rest follow from each successful upload in
            // uploadQueuedVoice.
            if (voiceQueue.isNotEmpty()) {
                uploadQueuedVoice(voiceQueue.remove())
            }
        }

        // Voice input visibility is refreshed on every applied history except a closed one.
        host.setVisible(historyEntity.voiceMessageEnabled)
    }

    private fun startInternetChecking() {
        AppHelpers.logInfo(logTag, "Start internet checking")
        // Posts a single run of retryRunnable with the current delay.
        handler.postDelayed(retryRunnable, retryDelayMs)
    }

    /**
     * Points the use case at the track's local file when the path and config are known. On success
     * it clears the mapping, gives the view the remote URL and, if online, uploads the next queued
     * track. On failure the track goes back to the tail of the queue and the chain stops until the
     * next active history.
     */
    private fun uploadQueuedVoice(track: AudioTrack) {
        val path = localVoiceMap[track.id]
        val config = view?.chatConfig
        if (path != null && config != null) {
            sendVoiceMessageUseCase.setDeviceFile(conversationId ?: "", config.deviceId, path)
        }
        sendVoiceMessageUseCase.execute(object : io.reactivex.observers.DisposableSingleObserver<VoiceUploadResponse>() {
            override fun onSuccess(response: VoiceUploadResponse) {
                AppHelpers.logInfo("RESPONSE", "audio uploaded " + response.url)
                if (localVoiceMap.containsKey(track.id)) {
                    localVoiceMap.remove(track.id)
                }
                view?.showDialog(track.id, response.url)
                val host = view
                // Example: with a queue of [A,B,C], applyHistory takes A; A succeeds, so B is
                // taken; B fails and is appended, leaving [C,B] until the next active history.
                if (isNetworkAvailable(host?.getActivity()) && voiceQueue.isNotEmpty()) {
                    uploadQueuedVoice(voiceQueue.remove())
                }
            }

            override fun onError(error: Throwable) {
                val message = error.localizedMessage
                AppHelpers.logInfo("RESPONSE_ERROR", message)
                voiceQueue.add(track)
            }
        })
    }

    override fun onResult(view: ChatView) {
        this.view = view
    }

    /**
     * Acts as detach: closes the socket, drops the view and socket and disposes both use cases and
     * all repository calls.
     */
    override fun onError(view: ChatView) {
        socket?.disconnect()
        this.view = null
        socket = null
        getHistoryUseCase.dispose()
        getVoiceMessageUrlUseCase.dispose()
        disposables.dispose()
    }

    /**
     * Fetches the preset list; any error resets the view to its default state, and only ApiError
     * statuses go through handleHttpError.
     */
    override fun onSendClicked() {
        disposables.add(
            garmeFenHelper.fetchRequests(object : Callback<ArrayList<PresetMessageItem>> {
                override fun onSuccess(items: ArrayList<PresetMessageItem>) {
                    view?.showMessages(items)
                }

                override fun onError(error: Throwable) {
                    val host = view ?: return
                    host.showDefaultState()
                    if (error is ApiError) {
                        handleHttpError(error.status, host)
                    }
                }
            }),
        )
    }

    /**
     * Receives the path of a recorded file, shows it at once as a local track and keeps its path
     * by id. It uploads right away when online; otherwise, or when the upload fails, the track
     * waits in voiceQueue for the next active history.
     */
    override fun onTextChanged(path: String) {
        val config = view?.chatConfig
        if (config != null) {
            sendVoiceMessageUseCase.setDeviceFile(conversationId ?: "", config.deviceId, path)
        }
        val attachment = AudioTrack(
            text = "Voice Message",
            timestamp = System.currentTimeMillis(),
            isLocal = true,
            id = System.currentTimeMillis().toString(),
            durationMs = AppHelpers.getAudioDurationSeconds(File(path)),
        )
        view?.showAttachment(attachment)
        localVoiceMap[attachment.id] = path

        if (isNetworkAvailable(view?.getActivity())) {
            sendVoiceMessageUseCase.execute(object : io.reactivex.observers.DisposableSingleObserver<VoiceUploadResponse>() {
                override fun onSuccess(response: VoiceUploadResponse) {
                    AppHelpers.logInfo("RESPONSE", "audio uploaded " + response.url)
                    if (localVoiceMap.containsKey(attachment.id)) {
                        localVoiceMap.remove(attachment.id)
                    }
                    view?.showDialog(attachment.id, response.url)
                }

                override fun onError(error: Throwable) {
                    voiceQueue.add(attachment)
                }
            })
        } else {
            voiceQueue.add(attachment)
        }
    }

    override fun onAttachClicked() {
        loadHistory(false)
    }

    /**
     * Closing (open false) always starts connectivity polling. Opening with a connected socket
     * does nothing. Opening while the socket is down or missing cancels polling and reloads
     * history.
     */
    override fun onToggleOption(open: Boolean) {
        val isConnected = socket?.isConnected() == true
        if (isConnected || !open) {
            if (!open) {
                startInternetChecking()
            }
            return
        }
        handler.removeCallbacks(retryRunnable)
        loadHistory(false)
    }

    /**
     * Does nothing without a socket. If the send fails, it marks the message read, disables
     * sending and either reconnects when online or starts polling; the message is shown in both
     * cases.
     */
    override fun onSearch(text: String) {
        val activeSocket = socket ?: return
        val outgoing = StatusMessage(false, text, System.currentTimeMillis())
        if (!activeSocket.sendMessage(outgoing)) {
            view?.let { host ->
                outgoing.read = true
                host.setSendEnabled(false)
                if (isNetworkAvailable(host.getActivity())) {
                    activeSocket.reconnectIfDisconnected()
                } else {
                    startInternetChecking()
                }
            }
        }
        view?.showAttachment(outgoing)
    }

    override fun onRefresh() {
        loadHistory(false)
    }

    /**
     * While online it only sets the flag, so the next successful load is discarded once. While
     * offline it clears the flag, counts a retry and loads at once.
     */
    override fun onLoadMore() {
        val activeView = view ?: return
        if (activeView.isOnline) {
            historyRetry = true
        } else {
            historyRetry = false
            retryCount++
            loadHistory(false)
        }
    }

    /**
     * Also stops connectivity polling so nothing reloads while paused.
     */
    override fun onPause() {
        socket?.disconnect()
        paused = true
        handler.removeCallbacks(retryRunnable)
    }

    override fun onResume() {
        // Reloads only after a real pause, so the first resume after attaching triggers no load.
        if (paused) {
            paused = false
            loadHistory(false)
        }
    }

    /**
     * Errors that are not ApiError hide the keyboard. Statuses handled by handleHttpError end
     * there; otherwise code 6002 shows retry and every other code hides the keyboard.
     */
    override fun onMessageSelected(entity: MessageEntity) {
        disposables.add(
            garmeFenHelper.respondToRequest(entity, object : Callback<PresetMessageItem> {
                override fun onSuccess(item: PresetMessageItem) {
                    view?.showMessageDetail(item)
                }

                override fun onError(error: Throwable) {
                    val host = view ?: return
                    if (error !is ApiError) {
                        host.hideKeyboard()
                        return
                    }
                    if (handleHttpError(error.status, host)) {
                        return
                    }
                    when (error.code) {
                        1103 -> host.hideKeyboard()
                        6002 -> host.showRetry()
                        else -> host.hideKeyboard()
                    }
                }
            }),
        )
    }

    override fun onMessageEdited(entity: MessageEntity, id: Long) {
        disposables.add(
            garmeFenHelper.updateRequest(id, entity, object : Callback<okhttp3.ResponseBody> {
                override fun onSuccess(response: okhttp3.ResponseBody) {
                    // On success the edited message text becomes the title.
                    view?.showTitle(entity.message)
                }

                override fun onError(error: Throwable) {
                    val host = view ?: return
                    if (error !is ApiError) {
                        host.hideKeyboard()
                        return
                    }
                    if (handleHttpError(error.status, host)) {
                        return
                    }
                    when (error.code) {
                        1103 -> host.hideKeyboard()
                        // 6001 is reported without the flag used by onTimeoutChanged.
                        6001 -> host.onPresetMessageInvalidId()
                        else -> host.hideKeyboard()
                    }
                }
            }),
        )
    }

    override fun onTimeoutChanged(time: Long) {
        // Scrolls before the request is made, whatever its outcome.
        view?.scrollToBottom()
        disposables.add(
            garmeFenHelper.cancelRequest(time, object : Callback<okhttp3.ResponseBody> {
                override fun onSuccess(response: okhttp3.ResponseBody) {
                    view?.let {
                        it.hideEmptyState()
                        it.disableInput()
                    }
                }

                override fun onError(error: Throwable) {
                    val host = view ?: return
                    // The empty state is hidden on every error path, before the error type is
                    // checked.
                    host.hideEmptyState()
                    if (error !is ApiError) {
                        host.dismissProgress()
                        return
                    }
                    if (handleHttpError(error.status, host)) {
                        return
                    }
                    when (error.code) {
                        6001 -> host.onPresetMessageInvalidId(true)
                        else -> host.dismissProgress()
                    }
                }
            }),
        )
    }

    /**
     * A local track plays from its stored path only while that path is still mapped; after its
     * upload succeeds, nothing happens. A remote track's URL is fetched by session and track id.
     */
    override fun onAttachmentPicked(track: AudioTrack) {
        if (track.isLocal) {
            if (localVoiceMap.containsKey(track.id)) {
                view?.let { host ->
                    host.showToast(localVoiceMap[track.id]!!, track.id)
                }
            }
            return
        }

        val activeView = view ?: return
        if (activeView.chatConfig == null) return

        getVoiceMessageUrlUseCase.setSessionFile(conversationId ?: "", track.id)
        getVoiceMessageUrlUseCase.execute(object : io.reactivex.observers.DisposableSingleObserver<VoiceMessageUrl>() {
            override fun onSuccess(url: VoiceMessageUrl) {
                view?.showToast(url.url, track.id)
            }

            override fun onError(error: Throwable) {
                AppHelpers.logInfo("ERROR", error.localizedMessage.toString())
            }
        })
    }

    /**
     * Null until a history with a peer user has been applied.
     */
    override fun getChatConfig(): ServiceInfo? = presetMessage

    // Returns true when the status code was handled by the view
    private fun handleHttpError(httpCode: Int, host: ChatView): Boolean {
        // Covers only the shared statuses 401, 406 and 418; the false result lets callers go on to
        // their own code checks.
        return when (httpCode) {
            401 -> {
                host.enableInput()
                true
            }
            406 -> {
                host.showConfirm()
                true
            }
            418 -> {
                host.closeChat()
                true
            }
            else -> false
        }
    }

    /**
     * A non-positive ping interval falls back to the default: 0 gives the SocketConstants value,
     * while 30 stays 30.
     */
    private fun orDefault(value: Long): Long =
        if (value > 0) value else SocketConstants.getPingIntervalSeconds()

    /**
     * Same fallback for the pong wait, using the SocketConstants timeout.
     */
    private fun orDefaultStart(value: Long): Long =
        if (value > 0) value else SocketConstants.getTimeoutSeconds()

}
