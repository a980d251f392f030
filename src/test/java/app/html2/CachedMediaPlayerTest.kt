/*
 * Plays one word's audio URL through the app component's cached media player. It checks that the
 * underlying media3 player receives that exact item and reports its playback states in order. It
 * also checks that a media cache folder exists under the app's cache directory.
 */
package app.html2

import androidx.media3.common.Player
import com.rentario.garvaren.android_app.di.AppComponentOwner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CachedMediaPlayerTest {
    @Test
    fun playingAWordsAudioHandsTheItemToThePlayerAndReportsItsStates() {
        val app = RuntimeEnvironment.getApplication()
        val mediaPlayer = (app as AppComponentOwner).appComponent().cachedMediaPlayer()
        val events = ArrayList<String>()
        // The listener is attached before playUrl, so every transition from the first one is
        // recorded.
        mediaPlayer.player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { events.add("state $playbackState") }
            override fun onIsPlayingChanged(isPlaying: Boolean) { events.add("playing $isPlaying") }
        })

        mediaPlayer.playUrl("http://127.0.0.1:8190/audio/cat.mp3")

        assertEquals("http://127.0.0.1:8190/audio/cat.mp3", mediaPlayer.player.currentMediaItem!!.uri.toString())
        // The numbers are media3 Player state constants: 1 idle, 2 buffering, 3 ready, 4 ended.
        // Playing turns true after ready and false after ended.
        assertEquals(listOf("state 1", "state 2", "state 3", "playing true", "state 4", "playing false"), events)
        // the media cache lives in the app's cache folder
        assertEquals(true, java.io.File(app.cacheDir, "media").isDirectory)
    }
}
