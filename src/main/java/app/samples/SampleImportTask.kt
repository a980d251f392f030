/*
 * Refreshes the sample store, then emits each step in its list to the given collector, in order.
 */
package app.samples

import app.nlp.SampleStore
import kotlin.collections.emptyList
import kotlinx.coroutines.flow.FlowCollector

class SampleImportTask(private val sampleStore: SampleStore) : SampleStep {
    val steps = emptyList<SampleStep>()
    override suspend fun execute(runScope: FlowCollector<SampleStep>) {
        sampleStore.refresh()
        steps.forEach { runScope.emit(it) }
    }
}
