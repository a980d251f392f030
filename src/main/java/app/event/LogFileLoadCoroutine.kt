package app.event

import okio.Path as v_2
import kotlinx.coroutines.CoroutineScope as C_2
import kotlinx.coroutines.flow.collect
import app.resource.CacheLoadingState as Loading
import app.settings.SettingsComponent as SettingsViewModel

class LogFileLoadCoroutine(
    private val viewModel: SettingsViewModel,
    private val path: v_2
) : suspend (C_2) -> Unit {

    override suspend fun invoke(scope: C_2) {
        // Without a logs repository this does nothing.
        viewModel.logsRepository?.let {
            it.reader.read(path, Loading()).collect()
        }
    }
}
