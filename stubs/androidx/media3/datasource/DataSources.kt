// Stand-in for Media3's data sources (media3-datasource is not on Maven Central).
package androidx.media3.datasource

import android.content.Context

interface DataSource {
    interface Factory
}

class DefaultDataSource {
    class Factory(val context: Context) : DataSource.Factory
}
