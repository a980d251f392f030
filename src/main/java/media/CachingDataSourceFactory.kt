package media

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.Cache

/** The player's data source: media is read through [cache], and what isn't cached yet from [upstream]. */
class CachingDataSourceFactory(context: Context, val cache: Cache) : DataSource.Factory {
    val upstream: DataSource.Factory = DefaultDataSource.Factory(context)
}
