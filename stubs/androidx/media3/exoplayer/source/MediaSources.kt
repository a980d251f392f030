// Stand-in for Media3's media source factories (media3-exoplayer is not on Maven Central).
package androidx.media3.exoplayer.source

import androidx.media3.datasource.DataSource
import androidx.media3.extractor.ExtractorsFactory

interface MediaSource {
    interface Factory
}

/** Builds media sources from items, loading their data through [dataSourceFactory]. */
class DefaultMediaSourceFactory(var dataSourceFactory: DataSource.Factory, val extractorsFactory: ExtractorsFactory) : MediaSource.Factory {
    fun setDataSourceFactory(factory: DataSource.Factory): DefaultMediaSourceFactory = apply { dataSourceFactory = factory }
}
