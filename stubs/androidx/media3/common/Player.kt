// Stand-in for Media3's Player (androidx.media3:media3-common is not on Maven Central): the members the app calls.
package androidx.media3.common

/** A player's state and its listeners; the states carry Media3's values. */
interface Player {
    interface Listener {
        fun onPlaybackStateChanged(playbackState: Int) {}
        fun onIsPlayingChanged(isPlaying: Boolean) {}
    }

    val currentMediaItem: MediaItem?
    val playbackState: Int
    val isPlaying: Boolean
    fun addListener(listener: Listener)
    fun setMediaItem(mediaItem: MediaItem)
    fun prepare()
    fun play()
    fun pause()

    companion object {
        const val STATE_IDLE = 1
        const val STATE_BUFFERING = 2
        const val STATE_READY = 3
        const val STATE_ENDED = 4
    }
}
