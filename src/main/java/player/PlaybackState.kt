/*
 * Playback status an AudioTrack holds; an AudioTrack starts as STOPPED by default.
 */
package player

enum class PlaybackState {
    PLAYING, STOPPED, LOADING
}
