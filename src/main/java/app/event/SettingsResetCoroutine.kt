package app.event

import J9.C_2
import J9.F_2
import M9.O_2
import account.AccountRequest
import session.SessionStateCondition
import session.SyncStateCondition
import updates.UpdateTask
import viewmodel.SettingsViewModel

class SettingsResetCoroutine(
    private val viewModel: SettingsViewModel,
    private val params: AccountRequest
) : suspend (C_2) -> Unit {

    override suspend fun invoke(scope: C_2) {
        val viewModel = viewModel
        val sessionManager = viewModel.sessionManager
        // The session state is handled before the sync state. Only after both does the update task
        // start in the updater's scope.
        O_2.g(M9.p_2(sessionManager.state, SessionStateCondition(2, null), 1))
        O_2.g(M9.p_2(sessionManager.syncer.state, SyncStateCondition(2, null), 1))
        val updater = viewModel.updater
        F_2.z(updater.scope, null, UpdateTask(updater, params, null), 3)
    }
}
