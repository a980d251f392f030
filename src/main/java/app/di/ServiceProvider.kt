/*
 * Builds one of five service objects from three providers. Each get reads every provider once and
 * casts its value by position for the chosen id. Ids 2 and 3 take the same inputs, an HttpClient,
 * an endpoint string and an EventReporter, and differ only in which object they build. The module
 * constructor argument is not stored.
 */
package app.di

import analytics.EventReporter
import app.html2.AppInfo
import dagger.internal.Provider
import io.ktor.client.HttpClient
import okio.FileSystem
import okio.Path
import app.definition.WordDefinitionRepository
import app.nlp.NlpCore
import app.space.CacheRepository
import app.space.CardSetSearchService as SpaceApi
import dict.trie.CardSetImporter
import dict.trie.LocalSource as DictionarySource

class ServiceProvider(
    module: Any?,
    private val first: Provider<out Any>,
    private val second: Provider<out Any>,
    private val third: Provider<out Any>,
    private val id: Int,
) : Provider<Any> {
    /**
     * Any id other than 0 to 3 builds a WordDefinitionRepository from a ServiceRepository, a
     * CardSetImporter and an NlpCore, in provider order.
     */
    override fun get(): Any = when (id) {
        // The three strings reach AppInfo in provider order.
        0 -> AppInfo(first.get() as String, second.get() as String, third.get() as String)
        1 -> {
            // Id 1 expects a root Path, a dictionary source and a FileSystem, and ensures the root
            // exists before the importer is constructed.
            val root = first.get() as Path
            val dictionarySource = second.get() as DictionarySource
            val fileSystem = third.get() as FileSystem
            // The dictionary directory is created on first use.
            if (!fileSystem.exists(root)) {
                fileSystem.createDirectories(root)
            }
            CardSetImporter(root, dictionarySource, fileSystem)
        }
        2 -> {
            val transport = first.get() as HttpClient
            val endpoint = second.get() as String
            val dispatcher = third.get() as EventReporter
            // The constructor order differs from the provider order: the endpoint comes first,
            // then the client.
            SpaceApi(endpoint, transport, dispatcher)
        }
        3 -> {
            val transport = first.get() as HttpClient
            val endpoint = second.get() as String
            val dispatcher = third.get() as EventReporter
            CacheRepository(endpoint, transport, dispatcher)
        }
        else -> WordDefinitionRepository(
            first.get() as ServiceRepository,
            second.get() as CardSetImporter,
            third.get() as NlpCore,
        )
    }
}
