/*
 * A Dagger Provider that builds one of seven services, chosen by index, from four dependency
 * providers. Each branch reads every provider it needs once and casts the result to a fixed type.
 * Providers wired to a given index must therefore supply exactly those types, or the cast throws
 * ClassCastException. Two branches first make sure a subdirectory exists, then hand the resolved
 * path to the service they build.
 */
package app.di

import android.content.Context
import analytics.EventReporter
import app.auth.AuthStateHolder
import app.cards.DatabaseManager
import app.cards.DictionaryOpener
import app.cards.FileOpenCallback
import app.core.ImportState
import okio.Path
import okio.FileSystem
import app.html2.AllFilter
import app.html2.DateFormatter
import app.html2.FileLogWriter
import dagger.internal.Provider
import io.ktor.client.HttpClient
import app.logging.LoggingSettings
import app.nlp.NlpCore
import okio.Path.Companion.toOkioPath
import app.prefs.PreferenceStore
import app.prefs.PreferenceUtils
import security.SecureCodec
import app.space.AuthRepository
import app.space.CacheRepository
import app.sync.CacheSyncService
import app.sync2.CardLoader
import app.sync2.CardSetStore
import app.sync2.CardSetSyncWorker
import app.sync2.CardSyncController
import app.toggles.TogglesLoader
import app.transcription.CardRepository

class ServiceProvider2(
    owner: Any?,
    val providerA: Provider<*>,
    val providerB: Provider<*>,
    val providerC: Provider<*>,
    val providerD: Provider<*>,
    val index: Int,
) : Provider<Any?> {
    /**
     * Each call builds a new instance, and nothing is cached here. Any index outside 0 to 5 falls
     * through to TogglesLoader.
     */
    override fun get(): Any? = when (this.index) {
        0 -> {
            // WordFrequencyFileOpener
            val context = providerA.get() as Context
            val wordFrequencyDb = providerB.get() as DictionaryOpener
            val databaseManager = providerC.get() as DatabaseManager
            val eventReporter = providerD.get() as EventReporter

            // The importer is given a temporary database path and the final one, both from
            // Context.getDatabasePath as okio paths. It accepts only the application/octet-stream
            // type.
            val tmpPath = context.getDatabasePath("word_frequency_tmp.db")
            val tmpFile = tmpPath.toOkioPath()

            val dbPath = context.getDatabasePath("word_frequency.db")
            val dbFile = dbPath.toOkioPath()

            // AllFilter wraps two FileOpenCallbacks, one for the word frequency database and one
            // for the database manager, both reporting through the same EventReporter.
            AuthStateHolder(
                "WordFrequencyFileOpener",
                listOf("application/octet-stream"),
                tmpFile,
                dbFile,
                null,
                ImportState(4, wordFrequencyDb),
                AllFilter(
                    listOf(
                        FileOpenCallback(wordFrequencyDb, eventReporter, 1),
                        FileOpenCallback(databaseManager, eventReporter, 0),
                    )
                ),
            )
        }

        1 -> {
            // CardRepository
            // The repository takes the database and the clock; providerC and providerD (the NLP
            // core and the sentence step) are not read.
            CardRepository(
                providerA.get() as DatabaseManager,
                providerB.get() as DateFormatter,
            )
        }

        2 -> {
            // CacheSyncService
            val repository = providerA.get() as CacheRepository
            // Read in the order A to D: cache repository, base directory, file system, then date
            // formatter.
            val dirProvider = providerB.get() as Path
            val fileSystem = providerC.get() as FileSystem
            val timeSource = providerD.get() as DateFormatter

            // okio's createDirectory makes only the last directory, so the base directory must
            // already exist. The exists check keeps an existing space directory from being created
            // again.
            val spaceDir = dirProvider.resolve("space")
            if (!fileSystem.exists(spaceDir)) {
                fileSystem.createDirectory(spaceDir)
            }

            // The service's settings file is space/dashboard under the base directory.
            CacheSyncService(
                repository = repository,
                clock = timeSource,
                flowSettings = spaceDir.resolve("dashboard"),
                flowSource = fileSystem,
            )
        }

        // Each of the four dependencies is read from its own provider and passed by name.
        3 -> {
            // CardSetStore
            CardSetStore(
                databaseWorker = providerA.get() as DatabaseManager,
                syncController = providerB.get() as CardSyncController,
                cardSetImporter = providerC.get() as CardSetSyncWorker,
                cardLoader = providerD.get() as CardLoader,
            )
        }

        4 -> {
            // FileLogWriter
            val dirProvider = providerA.get() as Path
            val fileSystem = providerB.get() as FileSystem
            val timeSource = providerC.get() as DateFormatter
            val storage = providerD.get() as LoggingSettings

            // Same pattern as the space directory: logs is created under the base directory only
            // when missing.
            val logsDir = dirProvider.resolve("logs")
            if (!fileSystem.exists(logsDir)) {
                fileSystem.createDirectory(logsDir)
            }

            FileLogWriter(
                path = logsDir,
                fileSystem = fileSystem,
                dateFormatter = timeSource,
                enabled = { storage.isLoggingEnabled.value },
            )
        }

        5 -> {
            // AuthRepository
            val service = providerA.get() as HttpClient
            // The base URL comes in as a String from providerB rather than being fixed here.
            val baseUrl = providerB.get() as String
            val hydrator = providerC.get() as SecureCodec
            val eventReporter = providerD.get() as EventReporter

            AuthRepository(
                baseUrl = baseUrl,
                httpClient = service,
                oauthClient = hydrator,
                authEventReporter = eventReporter,
            )
        }

        else -> {
            // TogglesLoader
            val toggleUrl = providerA.get() as String
            // Both toggle URLs come from providers as Strings, in the order the loader's
            // constructor takes them.
            val toggleUrl2 = providerB.get() as String
            val httpClient = providerC.get() as HttpClient
            val settings = providerD.get() as PreferenceStore

            // The preferences serializer is passed alongside the settings store.
            TogglesLoader(toggleUrl, toggleUrl2, httpClient, settings, PreferenceUtils.SERIALIZER)
        }
    }
}
