package app.samples

import app.nlp.SampleStore
import kotlin.collections.emptyList

class SampleImportTask(private val sampleStore: SampleStore) : SampleStep {
    val steps = emptyList<SampleStep>()
    override suspend fun execute(runScope: L9.e_2) {
        // The refresh always happens before any step is passed to runScope.
        sampleStore.refresh()
        steps.forEach { runScope.j(it) }
    }
}
