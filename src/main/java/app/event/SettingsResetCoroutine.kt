/*
 * Waits for the session state and then the sync state to stop meeting their conditions, then
 * starts an UpdateTask with the given request in the updater's own scope without waiting for it to
 * finish.
 */
package app.event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import account.AccountRequest
import session.SessionStateCondition
import session.SyncStateCondition
import updates.UpdateTask
import app.settings.SettingsComponent as SettingsViewModel

class SettingsResetCoroutine(
    private val viewModel: SettingsViewModel,
    private val params: AccountRequest
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = viewModel
        val sessionManager = viewModel.sessionManager
        // collect returns at the first value that fails the condition, or when the flow completes.
        sessionManager.state.takeWhile(SessionStateCondition()).collect()
        sessionManager.syncer.state.takeWhile(SyncStateCondition()).collect()
        val updater = viewModel.updater
        updater.scope.launch(block = UpdateTask(updater, params))
    }
}
