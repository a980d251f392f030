package app.samples

import kotlinx.coroutines.flow.FlowCollector

/** One step of the first-run samples; runScope takes the steps it hands on. */
interface SampleStep {
    suspend fun execute(runScope: FlowCollector<SampleStep>)
}
