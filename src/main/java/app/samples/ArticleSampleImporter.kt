/*
 * Imports the sample article once: unless the preference flag is already true, it takes the
 * article from the provider, imports it under a fixed title and then sets the flag.
 */
package app.samples

import app.article2.ReaderViewModel
import app.di.SettingsFactory
import app.prefs.PreferenceStore
import app.prefs.getBoolean
import kotlinx.coroutines.flow.collect
import app.article2.importArticle
import kotlinx.coroutines.flow.FlowCollector

class ArticleSampleImporter(
    private val scope: ReaderViewModel,
    private val store: PreferenceStore,
    private val articleProvider: SettingsFactory,
) : SampleStep {

    override suspend fun execute(runScope: FlowCollector<SampleStep>) {
        if (store.data.value.getBoolean("IS_ARTICLE_SAMPLE_IMPORTED_KEY") == true) return
        val (_, text, link) = articleProvider.invoke() as ArticleSample
        scope.importArticle(
            "Article Sample. CORECURSIVE #099, Code, Kickflips and Crunch Time",
            text,
            link,
        ).collect()
        // The flag is written only after the import flow completes, so a failed import is tried
        // again on the next run.
        store.put(true, "IS_ARTICLE_SAMPLE_IMPORTED_KEY")
    }
}
