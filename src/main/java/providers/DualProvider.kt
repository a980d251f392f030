/*
 * Builds one of two objects on each get(), chosen by switchId: 0 yields a ReaderViewModel and any
 * other value a CardSetSyncWorker. The six providers are positional slots whose expected types
 * differ by branch. Each value is cast only when get() runs, so a wrongly wired slot throws
 * ClassCastException at that point.
 */
package providers

import app.article2.ReaderViewModel
import app.cards.DatabaseManager
import app.di.CastingProvider
import app.html2.DateFormatter
import nlp.NlpPipeline
import app.article2.ArticleTextExtractor
import app.prefs.PreferenceStore
import app.space.SpaceRepository as SpaceCardSetService
import app.sync2.CardSetSyncWorker
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import auth.session.AuthManager
import dagger.internal.Provider
import dagger.internal.DoubleCheck

class DualProvider(
    owner: Any?,
    private val localSettings: Provider<Any>,
    private val path: Provider<Any>,
    private val s: Provider<Any>,
    private val path2: Provider<Any>,
    private val pe: Provider<Any>,
    private val collatorSettings: Provider<Any>,
    private val switchId: Int,
) : Provider<Any> {

    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val opener = localSettings.get() as DatabaseManager
                val u = path.get() as ArticleTextExtractor
                val pf = s.get() as NlpPipeline
                // DoubleCheck.lazy wraps path2 so its value is made at most once and only when
                // first requested, not now; it reaches the view model through CastingProvider with
                // 5.
                val entryNode = DoubleCheck.lazy<Any>(path2)
                val root = pe.get() as DateFormatter
                val homeNode = collatorSettings.get() as Boolean
                ReaderViewModel(opener, u, pf, CastingProvider(entryNode, 5), root, homeNode)
            }
            else -> {
                val entryNode = localSettings.get() as AuthManager
                val homeNode = path.get() as SpaceCardSetService
                val opener = s.get() as DatabaseManager
                val root = path2.get() as DataStore<Preferences>
                val id = pe.get() as DateFormatter
                val params = collatorSettings.get() as PreferenceStore
                // Each call constructs a new worker; nothing here caches it.
                CardSetSyncWorker(entryNode, homeNode, opener, root, id, params)
            }
        }
    }
}
