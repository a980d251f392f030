package app.html2

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import media.CachingDataSourceFactory
import java.io.File

/**
 * SimpleCache allows only one instance per directory, so keep at most one of these players alive
 * at a time.
 */
class CachedMediaPlayer(context: Context) {
	val player = run {
		// Set up the cache for storing downloaded media data
		val cache: Cache = createSampleCache(context)
		// Set up the media source factory that reads through the cache
		val factory = build(context, cache)
		ExoPlayer.Builder(context).setMediaSourceFactory(factory).build()
	}

	private fun createSampleCache(context: Context): SimpleCache {
		val cacheDirectory = File(context.cacheDir, "media")
		return createCache(cacheDirectory, context)
	}

	/**
	 * Nothing here ever removes cached media, so this directory keeps growing with each new item
	 * played.
	 */
	private fun createCache(cacheDirectory: File, context: Context): SimpleCache {
		// Cached data is never evicted
		val cacheEvictor = NoOpCacheEvictor()
		return SimpleCache(cacheDirectory, cacheEvictor, StandaloneDatabaseProvider(context))
	}

	/**
	 * The DefaultDataSource.Factory given to the constructor is replaced below, so every load goes
	 * through the cache.
	 */
	private fun build(context: Context, cache: Cache): DefaultMediaSourceFactory {
		/**
		 * Creates media sources according to the types of the media items.
		 */
		val factory = DefaultMediaSourceFactory(DefaultDataSource.Factory(context), DefaultExtractorsFactory())

		/**
		 * Media data is loaded through a data source factory backed by the cache.
		 */
		factory.setDataSourceFactory(CachingDataSourceFactory(context, cache))
		return factory
	}

	fun playUrl(url: String) {
		val mediaItem: MediaItem = MediaItem.fromUri(url)
		// This replaces whatever item was set before.
		player.setMediaItem(mediaItem)
		// Playback starts only after prepare has loaded enough data.
		player.prepare()
		player.play()
	}
}
