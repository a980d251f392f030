package providers

import files.CacheFlowSettings
import files.CacheFlowSource
import logs.LogStore
import app.cards.DictionaryOpener
import app.cards.DriverFactory
import analytics.EventReporter
import androidx.lifecycle.O_2
import dbsetup.DatabasePreparer
import http.HttpClient
import pages.EntryContent
import pages.PageEntry
import pages.PageKind
import app.pages.PageStore
import app.prefs.PreferenceStore
import space.SpaceCardSetService
import security.SecureCodec
import inject.Provider

class ServiceProvider(
    owner: O_2,
    private val serverUrl: Provider,
    private val serviceId: Provider,
    private val prefs: Provider,
    private val switchId: Int,
) : Provider {

    /**
     * Builds a new object on each call. switchId 0, 1 and 2 pick the first three branches, and any
     * other value builds a DictionaryOpener. The three providers are cast to different types in
     * each branch.
     */
    override fun get(): Any {
        return when (switchId) {
            0 -> {
                val entryNode = serverUrl.get() as CacheFlowSettings
                val httpClientFactory = serviceId.get() as CacheFlowSource
                val dataHolder = prefs.get() as SecureCodec
                // Unlike the logs branch, this subdirectory is not created here.
                val targetDir = entryNode.child("services")
                // Default page entry with id 0, the GarvaRen kind, empty content strings and no
                // children.
                PageStore(targetDir, httpClientFactory, PageEntry(0, PageKind.GarvaRen, EntryContent("", "", ""), emptyList()), dataHolder)
            }
            1 -> {
                val entryNode = serverUrl.get() as CacheFlowSettings
                val httpClientFactory = serviceId.get() as CacheFlowSource
                val dataHolder = prefs.get() as PreferenceStore
                val targetDir = entryNode.child("logs")
                // The logs directory is created before LogStore gets it, so it already exists when
                // LogStore is built.
                if (!httpClientFactory.exists(targetDir)) {
                    httpClientFactory.mkdirs(targetDir)
                }
                LogStore(dataHolder, targetDir, httpClientFactory)
            }
            2 -> {
                val httpClientFactory = serverUrl.get() as HttpClient
                val userId = serviceId.get() as String
                val user = prefs.get() as EventReporter
                SpaceCardSetService(userId, httpClientFactory, user)
            }
            else -> {
                val entryNode = serverUrl.get() as DriverFactory
                val httpClientFactory = serviceId.get() as DatabasePreparer
                val dataHolder = prefs.get() as PreferenceStore
                DictionaryOpener(entryNode, httpClientFactory, dataHolder)
            }
        }
    }
}
