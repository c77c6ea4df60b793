package player

import app.ride.StatusMessage

/**
 * Audio message; the first five arguments are forwarded to StatusMessage unchanged.
 */
class AudioTrack(
    silent: Boolean = false,
    text: String?,
    timestamp: Long,
    type: String = "audio",
    read: Boolean = false,
    var id: String,
    val durationMs: Long,
    var state: PlaybackState = PlaybackState.STOPPED,
    private val positionMs: Long = 0,
    isLocal: Boolean = false) : StatusMessage(silent, text, timestamp, type, read) {
    /** A recorded track is local until its upload's id replaces its temporary one (ChatAdapter.replaceTempId). */
    private val localId = if (isLocal) id else null
    val isLocal: Boolean get() = id == localId
}
