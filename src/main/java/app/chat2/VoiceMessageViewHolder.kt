/*
 * Holds one voice-message chat row and keeps its labels, icons and progress bar in step with
 * playback. bind fills in the fixed parts, stores durationMs as an Int in the seconds field, then
 * calls updateState. updateState switches the play, pause and loading widgets for each
 * PlaybackState. updateProgress, called repeatedly during playback, moves the bar and counts down
 * from the stored value. The duration text is split across two views: a prefix ending in 0: or
 * 0:0, and a number followed by the closing parenthesis.
 */
package app.chat2

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ids.IdRes
import app.ids.StringRes
import ixdenix.connect.AppHelpers
import player.AudioTrack
import player.PlaybackState

internal class VoiceMessageViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val messageText: TextView = itemView.findViewById(IdRes.tvMessage)
    private val timeText: TextView = itemView.findViewById(IdRes.tvTime)
    private val deliveredText: TextView = itemView.findViewById(IdRes.tvDelivered)
    private val sendingText: TextView = itemView.findViewById(IdRes.tvSending)
    private val durationPartOneText: TextView = itemView.findViewById(IdRes.tvDurationPartOne)
    private val durationPartTwoText: TextView = itemView.findViewById(IdRes.tvDurationPartTwo)
    private val progressBar: ProgressBar = itemView.findViewById(IdRes.audioProgressBar)
    private val loadingProgress: ProgressBar = itemView.findViewById(IdRes.progressLoading)

    private val pauseIcon: ImageView = itemView.findViewById(IdRes.ivPause)
    private val playIcon: ImageView = itemView.findViewById(IdRes.ivPlayArrow)

    /**
     * Shown as the full duration and used as the start of the countdown; it is set in bind and
     * read by updateState and updateProgress, so bind must run before them.
     */
    private var seconds = 0

    fun bind(voiceMessage: AudioTrack, isDelivered: Boolean) {

        messageText.text = itemView.context.getString(StringRes.voiceMessage)
        timeText.text = AppHelpers.formatTimestamp(voiceMessage.timestamp, "hh:mm a")

        if (isDelivered) {
            deliveredText.visibility = View.VISIBLE
        } else {
            deliveredText.visibility = View.GONE
        }

        if (voiceMessage.isLocal) {
            sendingText.visibility = View.VISIBLE
        } else {
            sendingText.visibility = View.GONE
        }

        seconds = voiceMessage.durationMs.toInt()
        // Values below 10 get a zero pad in the prefix: 7 shows as ( 0:07 ) and 42 as ( 0:42 ).
        if (seconds < 10) {
            durationPartOneText.text = "( 0:0"
        } else {
            durationPartOneText.text = "( 0:"
        }

        durationPartTwoText.text = "$seconds )"

        // Set max duration
        progressBar.max = seconds * 1000

        // Resets the bar on every bind, so a recycled holder does not keep the previous row's
        // position.
        progressBar.progress = 0

        updateState(voiceMessage.state)
    }

    fun updateState(voiceMessageState: PlaybackState) {
        when (voiceMessageState) {
            PlaybackState.LOADING -> {
                messageText.text = itemView.context.getString(StringRes.loading)
                // LOADING shows 0 in the second duration view while the spinner replaces both
                // icons and the bar; the prefix keeps whatever was set earlier.
                durationPartTwoText.text = "0 )"
                progressBar.visibility = View.INVISIBLE
                playIcon.visibility = View.INVISIBLE
                pauseIcon.visibility = View.INVISIBLE
                loadingProgress.visibility = View.VISIBLE
            }

            PlaybackState.STOPPED -> {
                messageText.text = itemView.context.getString(StringRes.voiceMessage)
                durationPartTwoText.text = "$seconds )"
                progressBar.visibility = View.INVISIBLE
                playIcon.visibility = View.VISIBLE
                pauseIcon.visibility = View.INVISIBLE
                loadingProgress.visibility = View.INVISIBLE
            }

            PlaybackState.PLAYING -> {
                // PLAYING leaves the duration text alone, so updateProgress owns the countdown.
                messageText.text = itemView.context.getString(StringRes.playing)
                progressBar.visibility = View.VISIBLE
                playIcon.visibility = View.INVISIBLE
                pauseIcon.visibility = View.VISIBLE
                loadingProgress.visibility = View.INVISIBLE
            }

            else -> {
            }
        }
    }

    fun updateProgress(progress: Int) {
        progressBar.progress = progress
        // Progress uses the same units as max (seconds * 1000), and integer division drops partial
        // seconds: seconds 25 and progress 16500 give 25 - 16 = 9, shown as ( 0:09 ).
        val remainingSeconds = seconds - progress / 1000
        if (remainingSeconds < 10) {
            durationPartOneText.text = "( 0:0"
        } else {
            durationPartOneText.text = "( 0:"
        }
        durationPartTwoText.text = "$remainingSeconds )"
    }

    fun setSendingVisible(visible: Boolean) {
        sendingText.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
