// Stand-in for Media3's ExoPlayer (media3-exoplayer is not on Maven Central). Nothing is decoded or
// played: prepare() reports buffering then ready, play() reports playing and, with no media to
// run through, the item's end at once; pause() stops playing.
package androidx.media3.exoplayer

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.source.MediaSource

interface ExoPlayer : Player {
    class Builder(private val context: Context) {
        private var mediaSourceFactory: MediaSource.Factory? = null

        fun setMediaSourceFactory(factory: MediaSource.Factory): Builder = apply { mediaSourceFactory = factory }

        fun build(): ExoPlayer = StandInPlayer()
    }
}

private class StandInPlayer : ExoPlayer {
    private val listeners = ArrayList<Player.Listener>()
    override var currentMediaItem: MediaItem? = null
    override var playbackState = Player.STATE_IDLE
    override var isPlaying = false

    private fun state(value: Int) {
        playbackState = value
        listeners.forEach { it.onPlaybackStateChanged(value) }
    }

    private fun playing(value: Boolean) {
        if (isPlaying == value) return
        isPlaying = value
        listeners.forEach { it.onIsPlayingChanged(value) }
    }

    override fun addListener(listener: Player.Listener) { listeners.add(listener) }

    override fun setMediaItem(mediaItem: MediaItem) {
        playing(false)
        currentMediaItem = mediaItem
        state(Player.STATE_IDLE)
    }

    override fun prepare() {
        if (currentMediaItem == null) return
        state(Player.STATE_BUFFERING)
        state(Player.STATE_READY)
    }

    override fun play() {
        if (playbackState != Player.STATE_READY) return
        playing(true)
        state(Player.STATE_ENDED)
        playing(false)
    }

    override fun pause() = playing(false)
}
