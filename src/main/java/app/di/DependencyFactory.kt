/*
 * Builds one kind of object per id from the single value its wrapped provider yields, casting that
 * value to the type the branch expects. Ids 0 to 17 construct or derive an object. Any other id,
 * including 18 from the no-argument constructor, passes through whatever the provider returns. For
 * that pass-through case, provider must be assigned before get is called.
 */
package app.di

import android.app.Application
import android.content.Context
import analytics.AnalyticsReporter
import analytics.EventReporter
import app.article2.ArticleTextExtractor
import app.auth.AuthConfig
import app.config.AppConfig as FeatureFlag
import app.dashboard.Dashboard as DashboardRepository
import app.auth.SessionTimer
import app.cards.DatabaseManager
import app.cards.DriverFactory
import app.html2.AppEnvironment
import app.html2.CachedMediaPlayer
import app.html2.DateFormatter
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.network.ActivityReferenceHolder
import app.network.NetworkMonitor
import app.prefs.PreferenceStore
import app.prefs.SettingsRepository
import app.sync2.SyncStore as SyncRepository
import dagger.internal.Provider
import dict.trie.LocalSource as DictionarySource
import java.io.File
import okio.FileSystem
import okio.Path.Companion.toPath

class DependencyFactory(@JvmField var provider: Provider<out Any>?, private val id: Int) : Provider<Any> {

    // Id 18 forwards to a provider that is assigned later.
    constructor() : this(null, 18)

    /**
     * The module argument is ignored; only provider and id are kept.
     */
    constructor(module: Any?, provider: Provider<out Any>, id: Int) : this(provider, id)

    @Suppress("UNCHECKED_CAST")
    override fun get(): Any = when (id) {
        0 -> {
            val context = provider!!.get() as Context
            // The DataStore file comes from SettingsFactory id 3, which falls to its last branch,
            // filesDir/datastore/article.preferences_pb. The unchecked cast holds only because
            // that branch returns a File.
            PreferenceStore(PreferenceDataStoreFactory.create(produceFile = SettingsFactory(context, 3) as () -> File))
        }
        1 -> AppEnvironment(provider!!.get() as Context)
        // Id 2 turns the app's files directory into an okio Path.
        2 -> (provider!!.get() as Context).filesDir.absolutePath.toPath()
        3 -> FeatureFlag(provider!!.get() as Boolean)
        4 -> {
            val context = provider!!.get() as Context
            val extractor = ArticleTextExtractor()
            val flowFactory = CacheFlowFactory(29)
            val stage = PipeStage(0)
            val articlePipeline = Pipeline(flowFactory, extractor, stage)
            val shareTask = ShareFileTask(context, 0)
            val firstSwitch = SwitchFunction(25)
            val secondSwitch = SwitchFunction(26)
            // Id 4 returns a two-element array of Pipeline objects. The first is built from
            // CacheFlowFactory(29), the extractor and PipeStage(0), and the second from
            // SwitchFunction 25 and 26 around a ShareFileTask with id 0.
            arrayOf(articlePipeline, Pipeline(firstSwitch, shareTask, secondSwitch))
        }
        5 -> DriverFactory(provider!!.get() as Context)
        6 -> {
            val context = provider!!.get() as Context
            ShareHandler(ShareFileTask(context, 1))
        }
        7 -> AuthConfig(provider!!.get() as DateFormatter)
        8 -> SessionTimer(provider!!.get() as DateFormatter)
        9 -> CachedMediaPlayer(provider!!.get() as Context)
        10 -> NetworkMonitor(provider!!.get() as Application)
        11 -> ActivityReferenceHolder(provider!!.get() as Application)
        // The provider must yield an AnalyticsReporter array, such as the one-element array from
        // ModuleProvider id 0, which is copied into a list.
        12 -> EventReporter((provider!!.get() as Array<AnalyticsReporter>).toList())
        13 -> FeatureSwitch(provider!!.get() as Boolean)
        14 -> DashboardInteractor(provider!!.get() as DashboardRepository)
        15 -> SyncRepository(provider!!.get() as DatabaseManager)
        16 -> SettingsRepository(provider!!.get() as PreferenceStore)
        17 -> DictionarySource(provider!!.get() as FileSystem)
        else -> (provider ?: throw IllegalStateException()).get()
    }
}
