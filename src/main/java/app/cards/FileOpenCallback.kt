/*
 * Handles a successfully opened file in one of three ways chosen by variant, and every path
 * returns true. Variant 0 reports the file name and resets term frequencies in the card table.
 * Variant 1 replaces the word-frequency database driver and its queries, then reloads the opener.
 * Any other variant reports the name and runs the card set importer.
 */
package app.cards

import analytics.AnalyticEvent
import analytics.AnalyticsService
import analytics.EventReporter
import app.database.WordFrequencyQueries
import dict.trie.CardSetImporter
import okio.Path
import app.html2.EventFilter
import app.core.AnalyticsReporter
import java.io.IOException

/**
 * What data holds depends on variant: the DatabaseManager for 0, the DictionaryOpener for 1 and
 * the dictionaries loader (CardSetImporter) for any other.
 */
internal class FileOpenCallback(
    private val data: Any?,
    private val analytics: EventReporter?,
    private val variant: Int
) : EventFilter {

    @Throws(IOException::class)
    override fun matches(ref: Path): Boolean {
        return when (variant) {
            0 -> {
                val properties = mapOf("name" to ref.name).filterValues { it != null }
                AnalyticsService.AppMetrica
                // This path passes the nullable reporter straight on. The other two paths call
                // analytics!!, so they throw when no reporter was given.
                AnalyticsReporter.sendEvent("FileOpenController.success.wordFrequencyDB", properties, null, analytics)
                (data as DatabaseManager).database.cardQueries.resetTermFrequency()
                true
            }

            1 -> {
                val dictionaryOpener = data as DictionaryOpener
                // The old driver is closed before the new one is created. The queries are rebuilt
                // on the new driver so nothing keeps using the closed one, and reload runs only
                // after both are replaced.
                dictionaryOpener.driver.close()
                val driver = dictionaryOpener.driverFactory
                    .createDriver("word_frequency.db")
                dictionaryOpener.driver = driver
                dictionaryOpener.queries = WordFrequencyQueries(driver)
                val properties = mapOf("name" to ref.name).filterValues { it != null }
                AnalyticsService.AppMetrica
                analytics!!.report(AnalyticEvent("FileOpenController.success.wordFrequencyDB", properties, null))
                dictionaryOpener.reload()
                true
            }

            else -> {
                val properties = mapOf("name" to ref.name).filterValues { it != null }
                AnalyticsService.AppMetrica
                // Unlike the two paths above, this one reports under the dict event name.
                analytics!!.report(AnalyticEvent("FileOpenController.success.dict", properties, null))
                (data as CardSetImporter).run()
                true
            }
        }
    }
}
