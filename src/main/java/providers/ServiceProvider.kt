/*
 * Creates one of four services on each get(), selected by switchId 0, 1, 2 or any other value. The
 * three providers are read in the same order in every branch, but what each must hold changes per
 * branch. Pages take a Path, a FileSystem and a codec, and logging takes a Path, a FileSystem and
 * preferences. The space repository takes an HttpClient, a user id and a reporter, and the
 * dictionary takes a driver factory, a preparer and preferences.
 */
package providers

import okio.Path
import okio.FileSystem
import app.logging.LoggingSettings as LogStore
import app.cards.DictionaryOpener
import app.cards.DriverFactory
import analytics.EventReporter
import dbsetup.DatabasePreparer
import io.ktor.client.HttpClient
import app.pages.EntryContent
import app.pages.Entry as PageEntry
import app.pages.PageKind
import app.pages.PageStore
import app.prefs.PreferenceStore
import app.space.SpaceRepository as SpaceCardSetService
import security.SecureCodec
import dagger.internal.Provider

class ServiceProvider(
    owner: Any?,
    private val serverUrl: Provider<out Any>,
    private val serviceId: Provider<out Any>,
    private val prefs: Provider<out Any>,
    private val switchId: Int,
) : Provider<Any> {

    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val entryNode = serverUrl.get() as Path
                val httpClientFactory = serviceId.get() as FileSystem
                val dataHolder = prefs.get() as SecureCodec
                // Pages live under the "services" subdirectory; unlike the logs branch, this
                // branch does not create it.
                val targetDir = entryNode.resolve("services")
                // Default page entry with id 0, the GarvaRen kind, empty content strings and no
                // children.
                PageStore(targetDir, httpClientFactory, PageEntry(0, PageKind.GarvaRen, EntryContent("", "", ""), emptyList()), dataHolder)
            }
            1 -> {
                val entryNode = serverUrl.get() as Path
                val httpClientFactory = serviceId.get() as FileSystem
                val dataHolder = prefs.get() as PreferenceStore
                val targetDir = entryNode.resolve("logs")
                // The logs directory is created here; the logging switch (LogStore) itself takes
                // only the preferences.
                if (!httpClientFactory.exists(targetDir)) {
                    httpClientFactory.createDirectories(targetDir)
                }
                LogStore(dataHolder)
            }
            2 -> {
                val httpClientFactory = serverUrl.get() as HttpClient
                val userId = serviceId.get() as String
                val user = prefs.get() as EventReporter
                SpaceCardSetService(userId, httpClientFactory)
            }
            else -> {
                // Any switchId other than 0, 1 or 2, including negative values, falls through to
                // the dictionary opener.
                val entryNode = serverUrl.get() as DriverFactory
                val httpClientFactory = serviceId.get() as DatabasePreparer
                val dataHolder = prefs.get() as PreferenceStore
                DictionaryOpener(entryNode, httpClientFactory, dataHolder)
            }
        }
    }
}
