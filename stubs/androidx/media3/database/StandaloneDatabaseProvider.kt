// Stand-in for Media3's database provider (media3-database is not on Maven Central).
package androidx.media3.database

import android.content.Context

interface DatabaseProvider

class StandaloneDatabaseProvider(val context: Context) : DatabaseProvider
