package app.event

import Ea.v_2
import J9.C_2
import M9.O_2
import resource.Loading
import viewmodel.SettingsViewModel

class LogFileLoadCoroutine(
    private val viewModel: SettingsViewModel,
    private val path: v_2
) : suspend (C_2) -> Unit {

    override suspend fun invoke(scope: C_2) {
        // Without a logs repository this does nothing.
        viewModel.logsRepository?.let {
            O_2.g(it.reader.read(path, Loading()))
        }
    }
}
