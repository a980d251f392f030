/*
 * Calls t0.s_2.a on the job manager first. It then suspends while collecting the component's
 * events until the flow ends or is cancelled, passing each event through a kind 0
 * FlowCollectorTask.
 */
package app.ui.lambdas

import a0.Z_2
import ui.cardsetimport.CardSetJsonImportComponent
import kotlinx.coroutines.CoroutineScope

suspend fun scopedFlowCollectorJob(
    scopedCoroutineScope: CoroutineScope,
    articleJobManager: t0.s_2,
    collectorComponent: CardSetJsonImportComponent,
    sheetStateHolder: W.u2_2,
    selectedSpeechUnitSync: (Any?, Any?) -> Any?,
    lastSelectedTextHolder: Z_2,
) {
    t0.s_2.a(articleJobManager)
    collectorComponent.events.collect(FlowCollectorTask(sheetStateHolder, scopedCoroutineScope, selectedSpeechUnitSync, lastSelectedTextHolder, 0))
}
